/*
 * Runs each settings screen inside a newly started home activity, after Session has signed a user
 * up against StandInBackend on port 8765, the same port Session.buy posts to. Each test opens the
 * settings tab and may click one of its rows. It then drives the fragment that the tab's
 * NavHostFragment shows and uses Session.waitFor for results that arrive later. Activities the
 * screens start are read back one at a time from the application's queue of started intents.
 */
package com.tordelio.modules.home.settings

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.tordelio.R
import com.tordelio.modules.authentication.AuthenticationActivity
import com.tordelio.modules.authentication.onboarding.OnboardingActivity
import com.tordelio.modules.authentication.onboarding.profile.OnboardingProfileFragment
import com.tordelio.modules.home.deals.product.ProductDetailFragment
import com.tordelio.modules.home.rewards.Session
import com.tordelio.modules.home.settings.liked.LikedFragment
import com.tordelio.modules.home.settings.profile.EditAddressFragment
import com.tordelio.modules.home.settings.profile.EditNameFragment
import com.tordelio.modules.home.settings.profile.ProfileFragment
import com.tordelio.modules.home.settings.transactions.GoldenHistoryFragment
import com.tordelio.modules.home.settings.transactions.PurchaseHistoryFragment
import com.tordelio.modules.tools.ProfileItemView
import com.tordelio.stubs.backend.StandInBackend
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import com.tordelio.system.TordeLioManagers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The settings tab's screens, from the home screen, for a logged-in user against the stand-in backend. */
@RunWith(ManifestProvidersRunner::class)
class SettingsTabTest {
    /**
     * Started by setUp before every test and stopped by tearDown after it.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend.start(8765)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Row 0 means staying on the settings hub. Any other id is clicked on the hub, and the looper
     * is idled so the chosen screen is shown before the host is returned.
     */
    private fun open(row: Int): androidx.navigation.fragment.NavHostFragment {
        val host = Session.openTab(R.id.settings_nav)
        if (row != 0) {
            Session.current(host).requireView().findViewById<View>(row).performClick()
            Session.idle()
        }
        return host
    }

    /**
     * Looks the view up in whatever fragment the host shows at that moment, so it follows
     * navigation; the caller's type argument decides the cast.
     */
    private fun <T : View> find(host: androidx.navigation.fragment.NavHostFragment, id: Int): T =
        Session.current(host).requireView().findViewById(id)

    /**
     * Takes the next started activity off the application's queue, so each call returns a later
     * start, or null when none is left.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun hubShowsPointsAndOpensOnboardingNotificationsAndLinks() {
        Session.logIn("hub@example.com", points = true)
        val host = open(0)
        // Waits because the toolbar points fill in after loading; 350 is the total that logIn with
        // points = true awards.
        Session.waitFor("points") { find<TextView>(host, R.id.toolbar_title).text == "350" }
        assertEquals("Version 3.0.6 (#245)", find<TextView>(host, R.id.build_version_text).text.toString())
        find<View>(host, R.id.settings_restart_onboarding).performClick()
        // Each extra's default is the opposite of the expected value, so these asserts pass only
        // if the extra is actually set.
        started().let {
            assertEquals(OnboardingActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("from_settings", false))
            assertFalse(it.getBooleanExtra("for_streak", true))
        }
        find<View>(host, R.id.settings_notifications).performClick()
        // The notifications row opens the system notification settings for the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().action)
        find<View>(host, R.id.settings_privacy_policy).performClick()
        assertEquals("https://example.com/privacy", started().dataString)
        // with a mail app for mailto, the feedback row writes to the app's address
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        // Registers a compose activity that accepts ACTION_SENDTO with the mailto scheme in the
        // default category.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        }
        find<View>(host, R.id.settings_feedback).performClick()
        started().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            // The address comes back as a one-element EXTRA_EMAIL array.
            assertEquals(listOf("feedback@company.example"), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        }
    }

    @Test
    fun logoutAsksFirstThenClearsTheUserAndGoesToLogin() {
        Session.logIn("logout@example.com")
        val host = open(0)
        // The click only opens a confirmation dialog; the lines below press its positive button
        // whether it is an AppCompat or a platform AlertDialog.
        find<View>(host, R.id.settings_logout).performClick()
        (ShadowAlertDialog.getLatestDialog() as android.app.Dialog).let {
            (it as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
                ?: (it as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        Session.idle()
        // Confirming the dialog starts the login screen.
        assertEquals(AuthenticationActivity::class.java.name, started().component!!.className)
        // The local user is read on IO and polled, because clearing it may finish after the new
        // activity has started.
        Session.waitFor("local user cleared") { runBlocking(Dispatchers.IO) { TordeLioManagers.userManager.getMyUser() } == null }
    }

    @Test
    fun profileShowsTheUserAndSavesANewNameAndAddress() {
        Session.logIn("profile@example.com", points = true)
        val host = open(R.id.settings_my_profile)
        assertTrue(Session.current(host) is ProfileFragment)
        // Waits for the profile to show the user before asserting on its rows.
        Session.waitFor("profile") { find<ProfileItemView>(host, R.id.profile_email).value == "profile@example.com" }
        // Only the start of the header text is compared with the 350 points.
        Session.waitFor("points") { find<TextView>(host, R.id.profile_header_points).text.startsWith("350") }

        // The name row opens EditNameFragment in the same host, and idling lets that navigation
        // finish.
        find<View>(host, R.id.profile_name).performClick(); Session.idle()
        assertTrue(Session.current(host) is EditNameFragment)
        find<TextInputEditText>(host, R.id.edit_first_name_input).setText("Ann")
        find<TextInputEditText>(host, R.id.edit_last_name_input).setText("Lee")
        find<Button>(host, R.id.edit_save_button).performClick()
        // Saving navigates back to the profile, which then shows the first and last name joined by
        // a space.
        Session.waitFor("back on profile") { Session.current(host) is ProfileFragment }
        Session.waitFor("new name") { find<ProfileItemView>(host, R.id.profile_name).value == "Ann Lee" }

        find<View>(host, R.id.profile_address).performClick(); Session.idle()
        assertTrue(Session.current(host) is EditAddressFragment)
        find<TextInputEditText>(host, R.id.edit_street_input).setText("4500 rue Saint-Denis")
        find<TextInputEditText>(host, R.id.edit_city_input).setText("Montreal")
        find<TextInputEditText>(host, R.id.edit_province_input).setText("Quebec")
        find<TextInputEditText>(host, R.id.edit_postal_input).setText("H2J 2L3")
        // The address save also returns to the profile before the stored user is checked.
        find<Button>(host, R.id.edit_address_save_button).performClick()
        Session.waitFor("back on profile") { Session.current(host) is ProfileFragment }
        // retrieveUser runs before the local user is read, so the asserted name and city are the
        // values stored after both saves.
        val user = runBlocking(Dispatchers.IO) { TordeLioManagers.authenticationManager.retrieveUser(); TordeLioManagers.userManager.getMyUser()!! }
        assertEquals("Ann", user.firstName)
        assertEquals("Montreal", user.city)
    }

    @Test
    fun editNameNeedsBothNames() {
        Session.logIn("name@example.com")
        val host = open(R.id.settings_my_profile)
        Session.waitFor("profile") { find<ProfileItemView>(host, R.id.profile_email).value == "name@example.com" }
        find<View>(host, R.id.profile_name).performClick(); Session.idle()
        find<TextInputEditText>(host, R.id.edit_first_name_input).setText("Ann")
        // Typing and then clearing the last name leaves it empty while the first name is set; the
        // save button is then disabled and the field shows Required.
        find<TextInputEditText>(host, R.id.edit_last_name_input).setText("x")
        find<TextInputEditText>(host, R.id.edit_last_name_input).setText("")
        assertFalse(find<Button>(host, R.id.edit_save_button).isEnabled)
        assertEquals("Required", find<TextInputEditText>(host, R.id.edit_last_name_input).error?.toString())
    }

    @Test
    fun likedProductsOpenAProductAndTheEmptyListOpensTheTasteProfile() {
        Session.logIn("liked@example.com")
        var host = open(R.id.settings_liked_product)
        assertTrue(Session.current(host) is LikedFragment)
        // With no liked products the list shows its empty state, and that state's preference
        // button leads to the taste profile.
        Session.waitFor("empty state") { find<View>(host, R.id.preference_button).visibility == View.VISIBLE }
        find<View>(host, R.id.preference_button).performClick()
        Session.waitFor("taste profile") { Session.current(host) is OnboardingProfileFragment }

        runBlocking(Dispatchers.IO) { TordeLioManagers.userManager.likeProduct(5, false) /* false: not liked yet */ }
        // A new activity is opened so the liked list loads again, now with product 5 in it.
        host = open(R.id.settings_liked_product)
        val list = find<RecyclerView>(host, R.id.liked_list)
        Session.waitFor("liked list") { list.adapter?.itemCount == 1 }
        // Measuring and laying out the list gives it a size, so its first row is bound before it
        // is clicked.
        list.measure(0, 0); list.layout(0, 0, 320, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Session.waitFor("product") { Session.current(host) is ProductDetailFragment }
    }

    @Test
    fun historiesPageTheirPointAndCapRows() {
        Session.logIn("history@example.com", points = true)
        // Session.buy posts a one-product cart; the two history screens then split the rows by
        // kind, alongside the two bonuses from logIn.
        Session.buy(1)
        var host = open(R.id.settings_purchase_history)
        assertTrue(Session.current(host) is PurchaseHistoryFragment)
        val rows = find<RecyclerView>(host, R.id.transactions_recyclerview)
        Session.waitFor("point rows") { rows.adapter?.itemCount == 2 } // postal bonus and connection bonus; the caps row stays out
        // The golden-caps screen uses the same list id and shows only the one caps row.
        host = open(R.id.settings_golden_history)
        assertTrue(Session.current(host) is GoldenHistoryFragment)
        val caps = find<RecyclerView>(host, R.id.transactions_recyclerview)
        Session.waitFor("cap rows") { caps.adapter?.itemCount == 1 }
        assertEquals("Golden caps history", find<TextView>(host, R.id.transaction_list_title).text.toString())
    }
}
