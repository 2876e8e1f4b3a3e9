package com.tordelio.modules.home.rewards

import android.os.Looper
import androidx.lifecycle.LiveData
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.user.SignUpDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Test support for the rewards, locate and settings tests: a logged-in user, and waiting on the app. */
object Session {
    /** Signs a new user up through the app's AuthenticationManager (which stores its token). */
    fun logIn(email: String, points: Boolean = false) = runBlocking(Dispatchers.IO) {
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
