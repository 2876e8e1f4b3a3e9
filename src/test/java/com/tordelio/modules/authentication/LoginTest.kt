/*
 * Covers manual login and the stored-login retry on AuthenticationActivity, with accounts created
 * through signUp. logIn builds a fresh login activity on each call, then fills and submits the
 * form. One test can therefore log in several times and see the routing change as preference flags
 * are set.
 */
package com.tordelio.modules.authentication

import android.content.DialogInterface
import android.content.Intent
import com.tordelio.R
import com.tordelio.modules.authentication.onboarding.OnboardingActivity
import com.tordelio.modules.authentication.onboarding.OnboardingActivityArgs
import com.tordelio.modules.home.MainActivity
import com.tordelio.system.TordeLioManagers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Manual login, its rules and routes, and the retry of the stored login. */
class LoginTest : AuthScreens() {
    /**
     * A getter, so each use reads the manager's current preferences.
     */
    private val prefs get() = TordeLioManagers.sharedPreferencesManager

    private fun logIn(email: String, password: String): AuthenticationActivity = launchLogin().apply {
        type(R.id.email, email)
        type(R.id.password, password)
        click(R.id.email_login_button)
    }

    @Test
    fun manualLoginKeepsTheCredentialsAndRoutesLikeTheSplash() {
        signUp("login@example.com")
        // A first login with neither flag set goes to onboarding with both arguments false.
        val onboarding = startedBy(logIn("login@example.com", "secret1"))
        assertEquals(OnboardingActivity::class.java.name, onboarding.component!!.className)
        OnboardingActivityArgs.fromBundle(onboarding.extras!!).let { assertFalse(it.fromSettings || it.forStreak) }
        assertEquals("login@example.com", prefs.getUserName())
        assertEquals("secret1", prefs.getUserPass())

        // Onboarding seen but not the streak tutorial: the same login now opens onboarding for the
        // streak.
        prefs.setOnboardingDisplayed()
        val tutorial = startedBy(logIn("login@example.com", "secret1"))
        assertTrue(OnboardingActivityArgs.fromBundle(tutorial.extras!!).forStreak)

        // With both flags set, login goes home.
        prefs.setStreakTutorialDisplayed()
        assertEquals(MainActivity::class.java.name, startedBy(logIn("login@example.com", "secret1")).component!!.className)
    }

    @Test
    fun wrongPasswordOrMalformedEmailIsRefused() {
        signUp("wrong@example.com")
        val login = logIn("wrong@example.com", "not-it")
        waitUntil("the credentials error") { login.shows(login.getString(R.string.error_incorrect_credential)) }
        assertNull(shadowOf(login).nextStartedActivity)

        // An address such as wrong@example, with no domain suffix, is enough to disable the
        // button.
        login.type(R.id.email, "wrong@example")
        assertFalse(login.findViewById<android.view.View>(R.id.email_login_button).isEnabled)
        // The focus listener is called directly to simulate leaving the field; leaving it with a
        // bad address switches the field to the error background.
        login.findViewById<android.view.View>(R.id.email).onFocusChangeListener.onFocusChange(login.findViewById(R.id.email), false)
        assertEquals(R.drawable.input_error_background,
            shadowOf(login.findViewById<android.view.View>(R.id.email).background).createdFromResId)
    }

    @Test
    fun retryLoginUsesTheStoredCredentials() {
        signUp("retry@example.com")
        // Stored credentials plus both flags, so the retried login must route straight home.
        prefs.setUserName("retry@example.com")
        prefs.setUserPass("secret1")
        prefs.setOnboardingDisplayed()
        prefs.setStreakTutorialDisplayed()
        val intent = Intent(app, AuthenticationActivity::class.java).putExtra(AuthenticationActivity.CAN_RETRY, true)
        val login = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        // The field shows the stored name once the retry screen is ready; the positive button of
        // its dialog then retries.
        waitUntil("the retry dialog") { login.findViewById<android.widget.EditText>(R.id.email).text.toString() == "retry@example.com" }
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(MainActivity::class.java.name, startedBy(login).component!!.className)
    }
}
