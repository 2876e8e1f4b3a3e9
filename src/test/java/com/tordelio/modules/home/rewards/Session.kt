package com.tordelio.modules.home.rewards

import android.os.Looper
import androidx.lifecycle.LiveData
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.user.SignUpDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.room.RoomDatabase
import com.tordelio.R
import com.tordelio.modules.home.MainActivity
import com.tordelio.system.managers.DBManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test support for the rewards, locate and settings tests: a logged-in user, and waiting on the app (all tests). */
object Session {
    /**
     * Signs a new user up through the app's AuthenticationManager (which stores its token), on a clean
     * local database and preferences (the managers are singletons that outlive one test).
     */
    fun logIn(email: String, points: Boolean = false) = runBlocking(Dispatchers.IO) {
        val db = DBManager::class.java.getDeclaredField("tordeLioDB").apply { isAccessible = true }
        (db.get(TordeLioManagers.tordeLioDatabase) as RoomDatabase).clearAllTables()
        TordeLioManagers.sharedPreferencesManager.cleanPreferences()
        TordeLioManagers.authenticationManager.signup(SignUpDto(email, "1990-01-01T00:00:00Z", "secret"))
        if (points) {
            // postal-code bonus (250) and connection reward (100): confirmed points
            val user = TordeLioManagers.userManager.getMyUser()!!
            user.postalCode = "H2J 1A1"
            TordeLioManagers.authenticationManager.setUserOnboardingInfo(user)
            TordeLioManagers.userManager.connectionReward()
        }
        TordeLioManagers.authenticationManager.retrieveUser()
    }

    /** Starts the home screen (MainActivity) and selects a tab of its bottom navigation. */
    fun openTab(tab: Int): NavHostFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("home") { host(activity)?.navController?.graph?.id == R.id.deals_nav }
        activity.navigateTo(tab)
        waitFor("tab") { host(activity)?.navController?.graph?.id == tab }
        return host(activity)!!
    }

    fun host(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull { !it.isDetached }

    fun current(host: NavHostFragment): Fragment = host.childFragmentManager.primaryNavigationFragment!!

    /** A purchase of one product, as the redeem flow submits it (its cart), straight to the backend. */
    fun buy(productId: Long) {
        val body = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("products", "{\"productID\": $productId, \"quantity\": 1}").build()
        val request = okhttp3.Request.Builder().url("http://127.0.0.1:8765/api/cart").post(body)
            .header("Authorization", "Bearer " + TordeLioManagers.sharedPreferencesManager.getAccessToken()).build()
        okhttp3.OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { it.toString() } }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds (20 s at most). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Waits until no other thread has run the app's code for half a second (its reloads delete, then insert). */
    fun settle() {
        var quietSince = System.currentTimeMillis()
        waitFor("the app's background work") {
            val busy = Thread.getAllStackTraces().any { (thread, trace) ->
                thread != Thread.currentThread() && trace.any { it.className.startsWith("com.tordelio.") && !it.className.startsWith("com.tordelio.stubs.") }
            }
            if (busy) quietSince = System.currentTimeMillis()
            System.currentTimeMillis() - quietSince > 500
        }
    }

    fun <T> value(liveData: LiveData<T>): T {
        var result: Any? = NONE
        val observer = androidx.lifecycle.Observer<T> { result = it }
        liveData.observeForever(observer)
        waitFor("a value") { result !== NONE }
        liveData.removeObserver(observer)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private val NONE = Any()
}
