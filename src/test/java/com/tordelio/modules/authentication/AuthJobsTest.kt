/*
 * Walks each authentication job through the real screens with the AuthScreens helpers and their
 * backend. Outcomes are checked through the next started intent, through stored preferences, or by
 * logging in again through the manager. Where a test needs an existing user, signUp creates it
 * before the UI runs. Onboarding tests launch OnboardingActivity directly and reach later steps
 * through toLocationStep and toNotificationStep, each built on the one before.
 */
package com.tordelio.modules.authentication

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.authentication.bonus_postal_code.PostalCodeBonusActivity
import com.tordelio.modules.authentication.forgot_password.ForgotFragment
import com.tordelio.modules.authentication.forgot_password.ResetPasswordActivity
import com.tordelio.modules.authentication.onboarding.OnboardingActivity
import com.tordelio.modules.authentication.onboarding.OnboardingActivityArgs
import com.tordelio.modules.authentication.onboarding.OnboardingGeolocationFragment
import com.tordelio.modules.authentication.onboarding.OnboardingNotificationFragment
import com.tordelio.modules.authentication.onboarding.OnboardingPersonalizeFragment
import com.tordelio.modules.authentication.onboarding.profile.OnboardingProfileFragment
import com.tordelio.modules.authentication.signup.SignUpFragment
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.AuthenticationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The sign-up, password and onboarding jobs, one each, through the app's screens. */
class AuthJobsTest : AuthScreens() {

    @Test
    fun forgotPasswordMailsAResetLink() {
        // Creates the account whose address the form then asks a link for.
        signUp("forgot@example.com")
        val login = launchLogin()
        login.click(R.id.recover_password)
        login.waitFor<ForgotFragment>()
        login.type(R.id.email_input, "forgot@example.com")
        login.click(R.id.forgot_password_button)
        waitUntil("the success message") { login.shows("A reset link was sent to forgot@example.com") }
        // The backend records the link it would mail; the link must start with
        // AuthenticationManager.URL, the reset path and a token query.
        assertTrue(backend.resetLink("forgot@example.com")!!.startsWith(AuthenticationManager.URL + "resetPassword?token="))
    }

    @Test
    fun resetLinkSetsTheNewPasswordAndStartsAFirstOnboarding() {
        signUp("reset@example.com")
        // Requested through the manager; the screen path is covered by the test above.
        requestReset("reset@example.com")
        // Built as a browser would open the mailed link, so resolveActivity checks that the
        // manifest routes it to ResetPasswordActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(backend.resetLink("reset@example.com")))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(ResetPasswordActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, link).setup().get()
        reset.type(R.id.password_input, "newpass1")
        reset.type(R.id.password_confirm_input, "newpass1")
        reset.click(R.id.reset_password_button)
        val next = startedBy(reset)
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        assertFalse(OnboardingActivityArgs.fromBundle(next.extras!!).fromSettings)
        // Logging in with the new password proves the backend stored it.
        assertNotNull(login("reset@example.com", "newpass1"))
    }

    @Test
    fun birthDateStepKeepsItsStateAndHandsTheDateOn() {
        // The controller is kept so the same activity can be recreated below.
        val controller = Robolectric.buildActivity(AuthenticationActivity::class.java).setup()
        birthdate(controller.get(), 30)
        controller.get().click(R.id.privacyRadio)
        controller.get().click(R.id.termsRadio)
        // Destroys and rebuilds the activity as a configuration change would; the chosen date and
        // both ticked boxes must come back from saved state.
        controller.recreate()
        val login = controller.get()
        // The safe call covers the moments before the restored screen has its button; the wait
        // ends once the button is enabled again.
        waitUntil("the restored birth date screen") { login.findViewById<Button>(R.id.set_birthdate)?.isEnabled == true }
        assertTrue(login.findViewById<CheckBox>(R.id.termsRadio).isChecked)
        login.click(R.id.set_birthdate)
        // Same arithmetic as the birthdate helper, current year minus 30, so the birthday handed
        // to sign-up must start with that year and a dash.
        val year = java.util.Calendar.getInstance()[java.util.Calendar.YEAR] - 30
        assertTrue(login.waitFor<SignUpFragment>().signUpDto.birthday!!.startsWith("$year-"))
    }

    @Test
    fun signUpCreatesTheAccountAndStartsOnboarding() {
        val login = launchLogin()
        toSignUp(login)
        login.type(R.id.email, "new@example.com")
        login.type(R.id.password, "secret1")
        login.type(R.id.confirm_password, "secret1")
        login.click(R.id.create_account)
        // Account creation starts the next activity asynchronously; startedBy polls until one is
        // queued.
        val next = startedBy(login)
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        assertFalse(OnboardingActivityArgs.fromBundle(next.extras!!).fromSettings)
        // A non-empty access token shows that sign-up also left the app logged in.
        assertTrue(TordeLioManagers.sharedPreferencesManager.getAccessToken()!!.isNotEmpty())
        assertNotNull(login("new@example.com", "secret1"))
    }

    @Test
    fun streakTutorialShowsItsSlidesThenHome() {
        val onboarding = launchOnboarding(forStreak = true)
        // Two advances reach the last slide; 500 ms of looper time per step lets each page change
        // settle before the next click.
        repeat(2) {
            onboarding.click(R.id.to_next_slide)
            idle(500)
        }
        val close = onboarding.findViewById<TextView>(R.id.skip_slide)
        // On the last slide the skip button reads Close, and clicking it ends the tutorial.
        assertEquals("Close", close.text.toString())
        close.performClick()
        assertEquals(MAIN_ACTIVITY, startedBy(onboarding).component!!.className)
        assertTrue(TordeLioManagers.sharedPreferencesManager.isStreakTutorialDisplayed())
    }

    @Test
    fun introSlidesLeadToTheLocationStep() {
        val onboarding = launchOnboarding()
        // Skipping from the first intro slide goes straight to the location step.
        onboarding.click(R.id.skip_slide)
        onboarding.waitFor<OnboardingGeolocationFragment>()
    }

    @Test
    fun locationDeclinedAsksOnceThenMovesOn() {
        val onboarding = toLocationStep()
        onboarding.click(R.id.not_now)
        // single() also asserts that exactly one dialog fragment asked; its negative button
        // declines.
        val asked = onboarding.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        (asked.dialog as androidx.appcompat.app.AlertDialog).getButton(Dialog.BUTTON_NEGATIVE).performClick()
        onboarding.waitFor<OnboardingNotificationFragment>()
    }

    @Test
    fun notificationChoiceIsKept() {
        val onboarding = toNotificationStep()
        onboarding.click(R.id.not_now)
        onboarding.waitFor<OnboardingPersonalizeFragment>()
        // Not now on this step is stored as notifications disabled.
        assertFalse(TordeLioManagers.sharedPreferencesManager.isNotificationEnabled)
    }

    @Test
    fun personalizeMarksOnboardingSeen() {
        signUp("seen@example.com")
        val onboarding = toNotificationStep()
        onboarding.click(R.id.allow_notification_button)
        onboarding.waitFor<OnboardingPersonalizeFragment>()
        onboarding.click(R.id.awesome_button)
        onboarding.waitFor<OnboardingProfileFragment>()
        // By the time the profile step shows, the onboarding flag is already saved.
        assertTrue(TordeLioManagers.sharedPreferencesManager.isOnboardingDisplayed())
    }

    @Test
    fun tasteProfileWantsFiveBeersThenOffersThePostalBonus() {
        signUp("taste@example.com")
        val onboarding = toNotificationStep()
        onboarding.click(R.id.allow_notification_button)
        onboarding.waitFor<OnboardingPersonalizeFragment>()
        onboarding.click(R.id.awesome_button)
        onboarding.waitFor<OnboardingProfileFragment>()
        val list = onboarding.findViewById<RecyclerView>(R.id.onboarding_beer_recyclerview)
        waitUntil("the sex choice") { onboarding.findViewById<android.view.View>(R.id.onboarding_female) != null }
        onboarding.click(R.id.onboarding_female)
        // More than 7 items guarantees that positions 1 to 5 exist; picks start at position 1.
        waitUntil("the beers") { list.adapter!!.itemCount > 7 }
        (1..4).forEach { list.clickItem(it) }
        onboarding.click(R.id.onboarding_done_button)
        assertTrue(texts(dialog().window!!.decorView).contains("Fewer than 5 beers picked. Continue anyway?"))
        // Declining keeps the user on the profile step, where a fifth pick lets Done go through
        // without asking.
        dialogButton(Dialog.BUTTON_NEGATIVE).performClick()
        list.clickItem(5)
        onboarding.click(R.id.onboarding_done_button)
        assertEquals(PostalCodeBonusActivity::class.java.name, startedBy(onboarding).component!!.className)
    }

    @Test
    fun postalBonusGivesItsPointsAndGoesHome() {
        signUp("bonus@example.com")
        val bonus = Robolectric.buildActivity(PostalCodeBonusActivity::class.java).setup().get()
        // The value comes from the backend; 250 is also what the account must be credited below.
        waitUntil("the bonus value") { bonus.findViewById<TextView>(R.id.points_value).text.toString() == "250" }
        // A code the app accepts without asking first, so the bonus screen moves straight on.
        bonus.type(R.id.postal_code_input, "H2X 1Y4")
        bonus.click(R.id.get_my_points_button)
        assertEquals(MAIN_ACTIVITY, startedBy(bonus).component!!.className)
        // The user JSON of a fresh login shows the 250 points confirmed.
        assertEquals(250, login("bonus@example.com", "secret1")!!.getInt("rewardPointConfirmed"))
    }

    private fun toLocationStep(): OnboardingActivity = launchOnboarding().also {
        it.click(R.id.skip_slide)
        it.waitFor<OnboardingGeolocationFragment>()
    }

    private fun toNotificationStep(): OnboardingActivity = toLocationStep().also {
        it.click(R.id.not_now)
        // The latest dialog is the location question raised by Not now.
        dialogButton(Dialog.BUTTON_NEGATIVE).performClick()
        it.waitFor<OnboardingNotificationFragment>()
    }
}

private const val MAIN_ACTIVITY = "com.tordelio.modules.home.MainActivity"
