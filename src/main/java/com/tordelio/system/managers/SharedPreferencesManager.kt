/*
 * Keeps the app's persistent state as key-value pairs in two preference files: a plain private
 * file and an encrypted one whose keys are encrypted with AES256-SIV and values with AES256-GCM
 * under a master key held in the Android keystore. The companion extends SingletonHolder with a
 * factory that builds the manager from a Context. Every getter reads with a fixed fallback
 * default, and every setter writes through apply(), which updates the in-memory map at once and
 * saves to disk in the background. Only the login user name and password go to the encrypted file,
 * and cleanPreferences empties both files.
 */
package com.tordelio.system.managers

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import talvanor.com.llfoundation.utils.SingletonHolder

class SharedPreferencesManager(context: Context) {
    /**
     * Private file named by APP_SHARED_PREFS_ID; it holds every value except LOGIN_USER and
     * LOGIN_PASS.
     */
    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(APP_SHARED_PREFS_ID, Context.MODE_PRIVATE)

    /**
     * getOrCreate returns the alias of the AES-256 GCM keystore key, creating the key on the first
     * call and reusing it afterwards.
     */
    private val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    /**
     * Property initializers run in declaration order, so masterKeyAlias must stay declared above
     * this one; the encrypted data lives in a separate file named "Preferences".
     */
    private val secureSharedPrefs: SharedPreferences = EncryptedSharedPreferences.create(
        "Preferences",
        masterKeyAlias,
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )


    companion object :
        SingletonHolder<SharedPreferencesManager, Context>({ context -> SharedPreferencesManager(context) }) {
        // Renaming this file name leaves all previously saved plain values unread, and every
        // getter falls back to its default.
        const val APP_SHARED_PREFS_ID = "BIRRE&CO_SHARED_PREFS"

        const val GOLDEN_CAPS = "GOLDEN_CAPS"
        const val PENDING_GOLDEN_CAPS = "PENDING_GOLDEN_CAPS"
        const val PENDING_CART_POINTS = "PENDING_CART_POINTS"
        const val PREVIOUS_GOLDEN_CAPS = "PREVIOUS_GOLDEN_CAPS"
        const val SCRATCH = "SCRATCH"
        const val REDEEM_PENDING = "REDEEM_PENDING"
        const val VERSION_CODE = "VERSION_CODE"
        const val CURRENT_STORE = "CURRENT_STORE"
        const val LAST_STORE = "LAST_STORE"
        const val CURRENT_PURCHASE_SLICE = "CURRENT_PURCHASE_SLICE"
        const val NOTIFICATION_ENABLED = "NOTIFICATION_ENABLED"

        const val ONBOARDING_DISPLAYED = "ONBOARDING_DISPLAYED"

        const val STREAK_TUTORIAL_DISPLAYED = "STREAK_TUTORIAL_DISPLAYED"
        const val ACCESS_TOKEN = "ACCESS_TOKEN"
        const val JWT_UNIQUE_NAME = "JWT_UNIQUE_NAME"
        const val REFRESH_TOKEN = "REFRESH_TOKEN"
        const val LAST_LOGIN_TIME = "LAST_LOGIN_TIME"
        const val EMAIL = "EMAIL"
        const val FAVORITE_REWARD = "FAVORITE_REWARD"
        // Because of the suffix in the key, a different suffix reads as never saved: getLong gives
        // 0 and getProductsModifiedVersion turns that into null.
        const val PRODUCTS_MODIFIED_VERSION = "PRODUCTS_MODIFIED_VERSION_4"
        const val RECOMMENDED_PRODUCTS_MODIFIED_VERSION = "RECOMMENDED_PRODUCTS_MODIFIED_VERSION"
        const val DEFAULT_BILL_REWARD = "DEFAULT_BILL_REWARD"

        const val LOGIN_USER = "LOGIN_USER"
        const val LOGIN_PASS = "LOGIN_PASS"
    }

    /**
     * -1 stands for no store saved yet; the ids written here are plain longs with no range check.
     */
    var lastUsedStore: Long
        get() = sharedPrefs.getLong(LAST_STORE, -1L)
        set(id) = sharedPrefs.edit().putLong(LAST_STORE, id).apply()

    var purchaseSlice: Int
        get() = sharedPrefs.getInt(CURRENT_PURCHASE_SLICE, 0)
        set(id) = sharedPrefs.edit().putInt(CURRENT_PURCHASE_SLICE, id).apply()

    var goldenCaps: Int
        get() = sharedPrefs.getInt(GOLDEN_CAPS, 0)
        set(
            id
        ) = sharedPrefs.edit().putInt(GOLDEN_CAPS, id).apply()

    var totalPendingGoldenCaps: Int
        get() = sharedPrefs.getInt(PENDING_GOLDEN_CAPS, 0)
        set(
            id
        ) = sharedPrefs.edit().putInt(PENDING_GOLDEN_CAPS, id).apply()

    var totalPendingPoints: Int
        get() = sharedPrefs.getInt(PENDING_CART_POINTS, 0)
        set(
            id
        ) = sharedPrefs.edit().putInt(PENDING_CART_POINTS, id).apply()

    var previousGoldenCaps: Int
        get() = sharedPrefs.getInt(PREVIOUS_GOLDEN_CAPS, 0)
        set(
            id
        ) = sharedPrefs.edit().putInt(PREVIOUS_GOLDEN_CAPS, id).apply()

    var isAlreadyScratch: Boolean
        get() = sharedPrefs.getBoolean(SCRATCH, false)
        set(
            status
        ) = sharedPrefs.edit().putBoolean(SCRATCH, status).apply()

    var isRedeemPending: Boolean
        get() = sharedPrefs.getBoolean(REDEEM_PENDING, false)
        set(
            state
        ) = sharedPrefs.edit().putBoolean(REDEEM_PENDING, state).apply()

    var previousVersionCode: Int
        get() = sharedPrefs.getInt(VERSION_CODE, 0)
        set(
            id
        ) = sharedPrefs.edit().putInt(VERSION_CODE, id).apply()

    var redemptionStoreID: Long
        get() = sharedPrefs.getLong(CURRENT_STORE, -1L)
        set(id) = sharedPrefs.edit().putLong(CURRENT_STORE, id).apply()

    /**
     * Defaults to true, so notifications count as enabled until false is written once.
     */
    var isNotificationEnabled: Boolean
        get() = sharedPrefs.getBoolean(NOTIFICATION_ENABLED, true)
        set(state) = sharedPrefs.edit().putBoolean(NOTIFICATION_ENABLED, state).apply()

    /**
     * Calling it with no argument marks the onboarding as shown; passing false resets it so
     * isOnboardingDisplayed reads false again.
     */
    fun setOnboardingDisplayed(state: Boolean = true) =
        sharedPrefs.edit().putBoolean(ONBOARDING_DISPLAYED, state).apply()

    fun isOnboardingDisplayed() = sharedPrefs.getBoolean(ONBOARDING_DISPLAYED, false)

    fun setStreakTutorialDisplayed(state: Boolean = true) =
        sharedPrefs.edit().putBoolean(STREAK_TUTORIAL_DISPLAYED, state).apply()

    fun isStreakTutorialDisplayed() = sharedPrefs.getBoolean(STREAK_TUTORIAL_DISPLAYED, false)

    fun setUserName(name: String) = secureSharedPrefs.edit().putString(LOGIN_USER, name).apply()

    /**
     * A missing key returns "" rather than null, so callers must treat an empty string as no user
     * saved.
     */
    fun getUserName(): String? = secureSharedPrefs.getString(LOGIN_USER, "")

    fun setUserPass(pass: String) = secureSharedPrefs.edit().putString(LOGIN_PASS, pass).apply()

    fun getUserPass(): String? = secureSharedPrefs.getString(LOGIN_PASS, "")

    fun setAccessToken(token: String) = sharedPrefs.edit().putString(ACCESS_TOKEN, token).apply()

    fun getAccessToken(): String? = sharedPrefs.getString(ACCESS_TOKEN, "")

    fun setJWTUniqueName(uniqueName: String) =
        sharedPrefs.edit().putString(JWT_UNIQUE_NAME, uniqueName).apply()

    fun getJWTUniqueName(): String? = sharedPrefs.getString(JWT_UNIQUE_NAME, "")

    /**
     * The default "" is non-null and the setter only accepts non-null strings, so the !! never
     * sees null from this code's own writes.
     */
    var refreshToken: String
        get() = sharedPrefs.getString(REFRESH_TOKEN, "")!!
        set(token) = sharedPrefs.edit().putString(REFRESH_TOKEN, token).apply()

    /**
     * Also clears the onboarding and tutorial flags and both modified versions, so the next reads
     * return their defaults. Both apply() calls return before the data reaches disk.
     */
    fun cleanPreferences() {
        sharedPrefs.edit().clear().apply()
        secureSharedPrefs.edit().clear().apply()
    }

    var lastLoginTime: Long
        get() = sharedPrefs.getLong(LAST_LOGIN_TIME, 0L)
        set(time) = sharedPrefs.edit().putLong(LAST_LOGIN_TIME, time).apply()

    var email: String
        get() = sharedPrefs.getString(EMAIL, "")!!
        set(email) = sharedPrefs.edit().putString(EMAIL, email).apply()

    /**
     * Read-only here; writes go through setFavoriteReward, and 0 is returned when nothing is
     * saved.
     */
    val favoriteRewardId: Long
        get() = sharedPrefs.getLong(FAVORITE_REWARD, 0L)

    fun setFavoriteReward(id: Long) = sharedPrefs.edit().putLong(FAVORITE_REWARD, id).apply()

    // A stored 0 means no version has been saved yet
    fun getProductsModifiedVersion(): Long? {
        val value = sharedPrefs.getLong(PRODUCTS_MODIFIED_VERSION, 0L)
        return if (value == 0L) null else value
    }

    fun setProductsModifiedVersion(version: Long) =
        sharedPrefs.edit().putLong(PRODUCTS_MODIFIED_VERSION, version).apply()

    /**
     * Same rule as the products version: saving 5 reads back as 5, but saving 0 reads back as
     * null, just like a missing key.
     */
    fun getRecommendedProductsModifiedVersion(): Long? {
        val value = sharedPrefs.getLong(RECOMMENDED_PRODUCTS_MODIFIED_VERSION, 0L)
        return if (value == 0L) null else value
    }

    fun setRecommendedProductsModifiedVersion(version: Long) =
        sharedPrefs.edit().putLong(RECOMMENDED_PRODUCTS_MODIFIED_VERSION,
            version).apply()

    /**
     * Falls back to 20 until a value is written, so a reader can't tell a saved 20 from an unset
     * one.
     */
    var defaultBillReward: Int
        get() = sharedPrefs.getInt(DEFAULT_BILL_REWARD, 20)
        set(value) = sharedPrefs.edit().putInt(DEFAULT_BILL_REWARD, value).apply()
}
