/*
 * A singleton that logs Firebase Analytics events and turns Firebase Remote Config values into a
 * RemoteConfig snapshot published through LiveData. Call init with a Context before any logging
 * method, because every one of them reads the lateinit firebaseAnalytics and throws if it is
 * unset. The Remote Config instance is built lazily on the first fetchRemoteConfig, gets its fetch
 * interval and XML defaults, and each fetch completion posts a fresh snapshot to mutableConfig.
 * Event names join the screen name, an action constant and an entity or element name with
 * underscores.
 */
package com.tordelio.system.managers

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.tordelio.BuildConfig
import com.tordelio.R
import com.tordelio.modules.tools.getConfigVersion
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.user.UserDto
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.Locale
import timber.log.Timber

//TODO GET FIREBASE INSTANCE FROM TordelioManager
object FirebaseManager {
    /**
     * Assigned only in init.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Action words placed between the screen name and the entity or element name in logged event
     * names.
     */
    private const val VIEW_EVENT = "VIEW"
    private const val DISPLAY_EVENT = "DISPLAY"
    private const val CLICKON_EVENT = "CLICKON"
    private const val GOTO_EVENT = "GOTO"
    private const val POSITION_EVENT = "POSITION"
    private const val SUBMIT_EVENT = "SUBMIT"
    private const val ADD_EVENT = "ADD"
    private const val REMOVE_EVENT = "REMOVE"
    private const val DELETE_EVENT = "DELETE"
    private const val CANCEL_REDEMPTION_EVENT = "CANCEL_REDEMPTION"

    /**
     * Remote Config keys read by setConfigState; the fetched values or the XML defaults must use
     * these exact keys.
     */
    private const val REMOTE_MIN_VERSION = "minimum_version_android"
    private const val REMOTE_ON_MAINTENANCE = "maintenance_mode_active"
    private const val REMOTE_ON_SCRATCH = "scratch_active"
    private const val REMOTE_ON_REDEMPTION = "redemption_active"
    private const val REMOTE_CHRISTMAS_RAFFLE = "chistmas_raffle_ids"
    private const val REMOTE_ENCOURAGEMENT_TEXT = "encouragement_message"
    private const val REMOTE_ENCOURAGEMENT_TEXT_FR = "encouragement_message_fr"

    // Minimum fetch intervals in seconds. The Firebase default is 12 hours;
    // a shorter interval is used so the config can be refreshed more often.
    private const val DELAY_DEBUG: Long = 5
    /**
     * Passed to setMinimumFetchIntervalInSeconds, so a fetch within 120 seconds of the last one is
     * answered from cached values.
     */
    private const val DELAY_RELEASE: Long = 120

    /**
     * entityName becomes the event-name suffix and toBundle supplies the event parameters.
     */
    interface AnalyticBundle {
        val entityName: String
        fun toBundle(): Bundle
    }

    /**
     * screenName is the prefix of every screen-scoped event name.
     */
    interface AnalyticView {
        val screenName: String
    }

    /**
     * Versions are ranked by maj*1000000 + min*1000 + patch, so 2.1.5 gives 2001005 and ranks above
     * 1.10.9 at 1010009.
     */
    data class ConfigVersion(val maj: Int, val min: Int, val patch: Int) {
        /**
         * Minor and patch must stay below 1000 or they spill into the next rank, e.g. 1.1000.0
         * gives 2000000, equal to 2.0.0.
         */
        val compareValue: Int by lazy { (maj * 1000000) + (min * 1000) + patch }
        /**
         * Not an operator and not Comparable, so callers compare the result with zero instead of
         * using < or >.
         */
        fun compareTo(other: ConfigVersion): Int {
            return compareValue.compareTo(other.compareValue)
        }
    }

    /**
     * setConfigState passes every field, so these defaults apply only where the class is built
     * with missing arguments.
     */
    data class RemoteConfig(
        val isOnMaintenance: Boolean = false,
        val isObsolete: Boolean = false,
        val scratchActive: Boolean = true,
        val redemptionActive: Boolean = true,
        val christmasIDs: List<Long>? = ArrayList(),
        val encouragementText: String = ""
    )

    /**
     * Returns the object itself via apply so the call can be chained.
     */
    fun init(context: Context) = this.apply {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Holds no value until the first fetch completes; each completion, successful or not, posts a
     * new snapshot.
     */
    val mutableConfig = MutableLiveData<RemoteConfig>()


    /**
     * Built on first use, with the fetch interval and defaults applied before the first fetch.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        TordeLioManagers.firebaseManager.remoteConfigSettings(
            FirebaseRemoteConfig.getInstance()
        )
    }


    private fun setConfigState(config: FirebaseRemoteConfig) : RemoteConfig {
        // The remote string is parsed with getConfigVersion.
        var remoteMinimumVersion = config.getString(REMOTE_MIN_VERSION).getConfigVersion()
        // A version name with exactly one space, e.g. "beta 2.1.5", is parsed from its second part
        // "2.1.5"; any other name, including "2.1.5", is parsed whole.
        val localVersion =
            BuildConfig.VERSION_NAME.split(" ").let { if (it.size == 2) it[1].getConfigVersion() else BuildConfig.VERSION_NAME.getConfigVersion() }
        // An empty value gives null rather than an empty list; "12,34" gives [12, 34], while a
        // spaced or non-numeric entry such as "12, 34" makes toLong throw.
        val christmasRaffleIDs: List<Long>? =
            if (config.getString(REMOTE_CHRISTMAS_RAFFLE).isNullOrEmpty()) null else
                config.getString(REMOTE_CHRISTMAS_RAFFLE)
                    .split(",").map { it.toLong() }
        // The English text is used only on an "en" device and the French only on "fr"; other
        // languages, or an empty value for the device language, give "" even if the other text is
        // set.
        val encouragementText: String =
            if(!config.getString(REMOTE_ENCOURAGEMENT_TEXT).isNullOrEmpty() && Locale.getDefault().language == "en") { config.getString(REMOTE_ENCOURAGEMENT_TEXT) }
        else if(!config.getString(REMOTE_ENCOURAGEMENT_TEXT_FR).isNullOrEmpty() && Locale.getDefault().language == "fr") { config.getString(REMOTE_ENCOURAGEMENT_TEXT_FR) }
        else ""

        // getBoolean returns the activated remote value, or the XML default when none was fetched.
        return RemoteConfig(
            isOnMaintenance = config.getBoolean(REMOTE_ON_MAINTENANCE),
            // the app is obsolete when the remote minimum version is above the installed one
            isObsolete = remoteMinimumVersion.compareTo(localVersion) > 0,
            scratchActive = config.getBoolean(REMOTE_ON_SCRATCH),
            redemptionActive = config.getBoolean(REMOTE_ON_REDEMPTION),
            christmasIDs = christmasRaffleIDs,
            encouragementText = encouragementText
        )
    }

    /**
     * The listener runs on failure too, so the snapshot then reflects previously activated values
     * or the defaults, and only an error is logged.
     */
    fun fetchRemoteConfig(){
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                mutableConfig.postValue(setConfigState(remoteConfig))
                // postValue lets the listener publish from any thread; if several posts happen
                // before the main thread runs, observers get only the last.
                if (!task.isSuccessful) Timber.e("Config params update error")
            }
    }

    /**
     * Returns the same instance via apply, so the lazy property receives the configured object.
     */
    private fun remoteConfigSettings(remote: FirebaseRemoteConfig) =
        remote.apply {
            setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(DELAY_RELEASE)
                    .build()
            )
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    /**
     * user_guid,
     * user_postal_code,
     * user_city,
     * user_sex,
     * user_birthdate
     */
    fun setUserProperties(user: UserDto) {
        // The id comes from the JWT unique name in shared preferences, not from the UserDto.
        firebaseAnalytics.setUserProperty(
            "user_guid",
            TordeLioManagers.sharedPreferencesManager.getJWTUniqueName()
        )
        firebaseAnalytics.setUserProperty("user_postal_code", user.postalCode)
        firebaseAnalytics.setUserProperty("user_city", user.city)
        // A null sex passes null, which clears the property in Firebase Analytics.
        firebaseAnalytics.setUserProperty("user_sex", user.sex?.name)
        firebaseAnalytics.setUserProperty("user_birthdate", user.birthday)
    }

    fun screenViewEvent(screen: AnalyticView, entity: AnalyticBundle? = null) {
        // A screen named HOME logs "HOME_VIEW", with no parameters when entity is null.
        firebaseAnalytics.logEvent("${screen.screenName}_$VIEW_EVENT", entity?.toBundle())
    }

    /**
     * here we log the fact that the [entity] was displayed to the user
     */
    fun displayEntityEvent(
        screen: AnalyticView,
        entity: AnalyticBundle
    ) {
        // E.g. screen HOME and entity OFFER give "HOME_DISPLAY_OFFER".
        firebaseAnalytics.logEvent(
            "${screen.screenName}_${DISPLAY_EVENT}_${entity.entityName}",
            entity.toBundle()
        )
    }


    fun clickOnEntityEvent(
        screen: AnalyticView,
        entity: AnalyticBundle
    ) {
        // The suffix comes from the entity's own name.
        firebaseAnalytics.logEvent(
            "${screen.screenName}_${CLICKON_EVENT}_${entity.entityName}",
            entity.toBundle()
        )
    }

    fun clickOnElementEvent(
        screen: AnalyticView,
        elementName: String,
        entity: AnalyticBundle? = null
    ) {
        // Uses a free element name instead of an entity name, so the parameter bundle is optional.
        firebaseAnalytics.logEvent(
            "${screen.screenName}_${CLICKON_EVENT}_${elementName}",
            entity?.toBundle()
        )
    }

    fun gotoEntityEvent(
        screen: AnalyticView,
        entity: AnalyticBundle,
        entityName: String = entity.entityName
    ) {
        // entityName defaults to the entity's name but can override the suffix while keeping the
        // entity's bundle.
        firebaseAnalytics
            .logEvent("${screen.screenName}_${GOTO_EVENT}_$entityName", entity.toBundle())
    }

    /**
     * Here we log a navigation from [screen] to a named [destination]; more data can be added via [entity]
     */
    fun gotoScreenEvent(
        screen: AnalyticView,
        destination: String,
        entity: AnalyticBundle? = null
    ) {
        // The destination string is the suffix, e.g. "HOME_GOTO_SETTINGS".
        firebaseAnalytics.logEvent(
            "${screen.screenName}_${GOTO_EVENT}_$destination",
            entity?.toBundle()
        )
    }

    /**
     * Here you can log user location or add more data via [entity]
     */
    fun geolocationEvent(
        geolocEventName: String,
        entity: AnalyticBundle? = null
    ) {
        // Has no screen prefix; the given name comes before POSITION.
        firebaseAnalytics.logEvent(
            "${geolocEventName}_${POSITION_EVENT}",
            entity?.toBundle()
        )
    }

    /**
     * here we log the fact that the user has submitted the [entity]
     */
    fun submitEntityEvent(
        screen: AnalyticView,
        entity: AnalyticBundle
    ) {
        // Logged as screen_SUBMIT_entity with the entity's parameters.
        firebaseAnalytics.logEvent(
            "${screen.screenName}_${SUBMIT_EVENT}_${entity.entityName}",
            entity.toBundle()
        )
    }

    /**
     * here we log the fact that the user has add [entity] to the [screen]
     */
    fun addEntityItemEvent(
        screen: AnalyticView,
        entity: AnalyticBundle
    ) {
        // Logged as screen_ADD_entity.
        firebaseAnalytics.logEvent(
            "${screen.screenName}_${ADD_EVENT}_${entity.entityName}",
            entity.toBundle()
        )
    }

    /**
     * here we log the fact that the user has remove [entity] to the [screen]
     */
    fun removeEntityItemEvent(
        screen: AnalyticView,
        entity: AnalyticBundle
    ) {
        // Logged as screen_REMOVE_entity.
        firebaseAnalytics.logEvent(
            "${screen.screenName}_${REMOVE_EVENT}_${entity.entityName}",
            entity.toBundle()
        )
    }


    /**
     * here we log the fact that the user has delete [entity] to the [screen]
     */
    fun deleteEntityEvent(
        screen: AnalyticView,
        entity: AnalyticBundle
    ) {
        // Logged as screen_DELETE_entity.
        firebaseAnalytics.logEvent(
            "${screen.screenName}_${DELETE_EVENT}_${entity.entityName}",
            entity.toBundle()
        )
    }

    fun logSpecificEventEntity(
        eventName: String,
        entity: AnalyticBundle? = null
    ) {
        // Logs eventName verbatim, with no prefix or action word.
        firebaseAnalytics.logEvent(
            "${eventName}",
            entity?.toBundle()
        )
    }

    fun logSpecificAnalyticEvent(
        eventName: String,
        entity: AnalyticBundle? = null
    ) {
        // Same output as logSpecificEventEntity for the same arguments.
        firebaseAnalytics
            .logEvent(
                "${eventName}",
                entity?.toBundle()
            )
    }

    fun logSpecificEvent(
        eventName: String,
        entity: Bundle? = null
    ) {
        // Takes a ready-made Bundle rather than an AnalyticBundle, for parameters without an
        // entity type.
        firebaseAnalytics
            .logEvent(
                "${eventName}",
                entity
            )
    }

    /**
     * Here we log when an user cancel his current redemption process
     */
    fun redemptionCancelEvent(
        screen: AnalyticView
    ) {
        // Logs screen_CANCEL_REDEMPTION with no parameters.
        firebaseAnalytics.logEvent(
            "${screen.screenName}_$CANCEL_REDEMPTION_EVENT",
            null
        )
    }
}
