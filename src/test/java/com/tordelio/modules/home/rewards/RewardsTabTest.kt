/*
 * Drives the fragments of the rewards tab end to end under Robolectric. Each test logs a user in
 * through Session and opens the rewards graph. It then moves between RewardsFragment, the reward,
 * streak and milestone details, the order screen and the on-site dialogs, either by calling the
 * hub's handlers or by clicking views. After each step it waits on Session for data from
 * StandInBackend to show up. The private helpers hold the shared routes: order reaches the order
 * screen and submits the form that fillShipping fills; streakRows opens streak 401 and lays out
 * its three milestone rows; confirmOnSite presses the on-site confirmation and returns the claim
 * dialog. Each test sets its starting points and purchases with logIn's points flag and
 * Session.buy before the tab opens.
 */
package com.tordelio.modules.home.rewards

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tordelio.R
import com.tordelio.modules.home.rewards.rewards.RewardDetailFragment
import com.tordelio.modules.home.rewards.streaks.StreakDetailFragment
import com.tordelio.modules.home.rewards.streaks.milestones.OnSiteMilestoneClaimDialogFragment
import com.tordelio.modules.home.rewards.streaks.milestones.OnSiteMilestoneConfirmDialogFragment
import com.tordelio.system.db.streak.MilestoneDto
import android.content.DialogInterface
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import com.tordelio.modules.home.rewards.streaks.milestones.MilestoneDetailFragment
import com.tordelio.stubs.backend.StandInBackend
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import com.tordelio.system.TordeLioManagers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rewards tab's screens, from its graph, for a logged-in user against the stand-in backend. */
@RunWith(ManifestProvidersRunner::class)
class RewardsTabTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend.start(8765)
        TordeLioManagers.firebaseManager.fetchRemoteConfig()
    }

    @After
    fun tearDown() = backend.stop()

    private fun list(view: View, id: Int) = view.findViewById<RecyclerView>(id)

    @Test
    fun hubShowsStreaksThenRewardsAndOpensAllOfOneType() {
        Session.logIn("hub@example.com", points = true)
        val host = Session.openTab(R.id.rewards_nav)
        val hub = Session.current(host) as RewardsFragment
        val view = hub.requireView()
        // streaks tab first: both active streaks, unseen, counted on the available sub-tab and the top tab
        Session.waitFor("streaks") { list(view, R.id.streak_recyclerview).adapter!!.itemCount == 2 }
        // The unseen count sits in the custom view of the first top tab; waiting on its text lets
        // the count arrive after the streak list loads.
        val badge = view.findViewById<TabLayout>(R.id.rewards_top_tabs).getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tab_badge)
        Session.waitFor("badge") { badge.text.toString() == "2" }
        // The app bar title shows the confirmed point balance: 350 for a user logged in with
        // points.
        assertEquals("350", view.findViewById<View>(R.id.rewards_appbar).findViewById<TextView>(R.id.toolbar_title).text.toString())
        // rewards tab: one list per type, sorted by points
        view.findViewById<TabLayout>(R.id.rewards_top_tabs).getTabAt(1)!!.select()
        Session.waitFor("rewards") { hub.itemAdapter.itemCount == 3 }
        assertEquals(listOf(507L, 501L, 504L), hub.itemAdapter.currentList.map { it.id }) // streak rewards stay out
        // Interac and golden-caps rewards have their own adapters; the golden-caps ids are
        // compared as a set, so their order does not matter.
        assertEquals(3, hub.interacAdapter.itemCount)
        assertEquals(setOf(503L, 508L), hub.goldenCapsAdapter.currentList.map { it.id }.toSet())
        // The all-gift-cards button opens AllRewardsFragment, which is expected to list exactly
        // one reward.
        view.findViewById<Button>(R.id.all_gift_cards_button).performClick()
        Session.idle()
        val all = Session.current(host) as AllRewardsFragment
        Session.waitFor("gift cards") { list(all.requireView(), R.id.rewards_list).adapter!!.itemCount == 1 }
    }

    @Test
    fun rewardDetailEnablesOrderByPointsAndStock() {
        Session.logIn("detail@example.com", points = true)
        val host = Session.openTab(R.id.rewards_nav)
        val hub = Session.current(host) as RewardsFragment
        // Waits until more than three rewards have loaded so that the ids looked up below exist; a
        // null list counts as zero.
        Session.waitFor("rewards") { Session.value(hub.rewardsViewModel.availableRewards)?.size ?: 0 > 3 }
        fun open(id: Long): View {
            // The reward is selected in the view model before the hub's click handler runs, and
            // the detail view is returned only once its title is filled.
            hub.rewardsViewModel.selectReward(Session.value(hub.rewardsViewModel.availableRewards)!!.first { it!!.id == id }!!)
            hub.onRewardClick(Session.value(hub.rewardsViewModel.selectedReward)!!)
            Session.idle()
            val detail = Session.current(host) as RewardDetailFragment
            Session.waitFor("detail") { detail.requireView().findViewById<TextView>(R.id.reward_detail_title).text.isNotEmpty() }
            return detail.requireView()
        }
        val sticker = open(507)
        assertTrue(sticker.findViewById<Button>(R.id.reward_detail_order).isEnabled)
        sticker.findViewById<TextView>(R.id.reward_detail_favorite).performClick()
        // Tapping favourite stores the reward's id in shared preferences.
        assertEquals(507L, TordeLioManagers.sharedPreferencesManager.favoriteRewardId)
        // The detail is popped before the next open, so each new detail is pushed from the hub.
        host.navController.popBackStack()
        assertFalse(open(501).findViewById<Button>(R.id.reward_detail_order).isEnabled) // 3000 points
        host.navController.popBackStack()
        assertFalse(open(504).findViewById<Button>(R.id.reward_detail_order).isEnabled) // sold out
    }

    @Test
    fun streakDetailListsMilestonesAndOpensOne() {
        Session.logIn("streak@example.com")
        val host = Session.openTab(R.id.rewards_nav)
        val hub = Session.current(host) as RewardsFragment
        Session.waitFor("streaks") { list(hub.requireView(), R.id.streak_recyclerview).adapter!!.itemCount == 2 }
        Session.settle()
        // Streak 401 is opened by id through the hub's handler rather than by clicking its row.
        hub.onStreakClick(401)
        Session.idle()
        val detail = Session.current(host) as StreakDetailFragment
        val milestones = list(detail.requireView(), R.id.milestones_recyclerview)
        Session.waitFor("milestones") { milestones.adapter!!.itemCount == 3 }
        assertEquals("Tour du Plateau", detail.requireView().findViewById<TextView>(R.id.streak_detail_title).text.toString())
        // The rows exist only after this manual layout; position 1 is the second milestone.
        milestones.measure(0, 0); milestones.layout(0, 0, 320, 2000)
        milestones.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Session.idle()
        val milestone = Session.current(host) as MilestoneDetailFragment
        val title = milestone.requireView().findViewById<TextView>(R.id.milestone_detail_title)
        Session.waitFor("milestone") { title.text.contains("Free pint") }
        // locked: no steps yet
        assertFalse(milestone.requireView().findViewById<Button>(R.id.milestone_detail_order).isEnabled)
    }

    /**
     * Opens the order screen of a reward from its detail (or, without points to pass the detail, as the
     * raffle deep link does), fills the shipping form and submits.
     */
    private fun order(host: androidx.navigation.fragment.NavHostFragment, rewardId: Long, fromDetail: Boolean): View {
        val hub = Session.current(host) as RewardsFragment
        // Waits for this exact id, not just any list, so that selectReward(rewardId) can find it.
        Session.waitFor("rewards") { Session.value(hub.rewardsViewModel.availableRewards)?.any { it?.id == rewardId } == true }
        hub.rewardsViewModel.selectReward(rewardId)
        // From the detail, the order button must first become enabled, which needs enough points.
        // Otherwise the route goes straight to the order screen through the navigation action, so
        // a user without points still reaches the form.
        if (fromDetail) {
            hub.onRewardClick(Session.value(hub.rewardsViewModel.selectedReward)!!)
            Session.idle()
            val order = Session.current(host).requireView().findViewById<Button>(R.id.reward_detail_order)
            Session.waitFor("order button") { order.isEnabled }
            order.performClick()
        } else {
            host.navController.navigate(RewardsFragmentDirections.actionRewardsFragmentToRewardOrderFragment())
        }
        Session.idle()
        val view = Session.current(host).requireView()
        // The form is filled only after the order screen's title shows the selected reward.
        Session.waitFor("order screen") { view.findViewById<TextView>(R.id.order_reward_title).text.isNotEmpty() }
        fillShipping(view)
        val button = view.findViewById<Button>(R.id.order_reward_button)
        // With the name and address filled, the submit button must be enabled before it is
        // pressed.
        assertTrue(button.isEnabled)
        button.performClick()
        return view
    }

    /** The order screen's name and shipping address fields. */
    private fun fillShipping(view: View) =
        mapOf(R.id.order_reward_edit_first_name_input to "Ann", R.id.order_reward_edit_last_name_input to "Lee",
            R.id.edit_street_input to "4500 rue Saint-Denis", R.id.edit_city_input to "Montreal",
            R.id.edit_province_input to "Quebec", R.id.edit_postal_input to "H2J 2L3")
            .forEach { (id, text) -> view.findViewById<TextView>(id).text = text }

    @Test
    fun orderingAnItemSpendsThePointsAndLeavesForTheDealsTab() {
        Session.logIn("order@example.com", points = true)
        val host = Session.openTab(R.id.rewards_nav)
        // The order screen's button text reports the outcome of the order.
        val button = order(host, 507, fromDetail = true).findViewById<Button>(R.id.order_reward_button)
        Session.waitFor("success") { button.text.toString() == "Order sent" }
        // The user is fetched again on the IO dispatcher, so the balance read is the one after the
        // order.
        val user = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            TordeLioManagers.authenticationManager.retrieveUser(); TordeLioManagers.userManager.getMyUser()!! }
        // 350 confirmed points minus 300 for reward 507 leaves 50.
        assertEquals(50, user.rewardPointConfirmed)
        val activity = host.requireActivity()
        // After success the activity shows the deals graph, so the host is read again from the
        // activity rather than from the old host.
        Session.waitFor("deals tab") { Session.host(activity)?.navController?.graph?.id == R.id.deals_nav }
    }

    @Test
    fun orderWithoutEnoughPointsFailsAndCanBeRetried() {
        // Logged in without points, so the detail could not be passed; order() takes the direct
        // route to the order screen.
        Session.logIn("poor@example.com")
        val host = Session.openTab(R.id.rewards_nav)
        val view = order(host, 507, fromDetail = false)
        val button = view.findViewById<Button>(R.id.order_reward_button)
        // A failed order brings the button back, enabled and with its original label, so the order
        // can be sent again; the cancel action stays visible.
        Session.waitFor("failure") { button.isEnabled && button.text.toString() == "Confirm order" }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.reward_order_appbar).findViewById<View>(R.id.toolbar_cancel).visibility)
    }

    /** The streak 401 detail with its milestone rows laid out, after the given purchases. */
    private fun streakRows(host: androidx.navigation.fragment.NavHostFragment): RecyclerView {
        val hub = Session.current(host) as RewardsFragment
        // Both streaks must be loaded before streak 401 can be opened.
        Session.waitFor("streaks") { Session.value(hub.rewardsViewModel.allStreaks).size == 2 }
        Session.settle()
        hub.onStreakClick(401)
        // The test waits on the fragment type because the navigation to the detail can finish on a
        // later loop.
        Session.waitFor("streak detail") { Session.current(host) is StreakDetailFragment }
        val rows = list(Session.current(host).requireView(), R.id.milestones_recyclerview)
        Session.waitFor("milestones") { rows.adapter!!.itemCount == 3 }
        // The milestone rows get views only after this manual layout, so callers can look up rows
        // by position.
        rows.measure(0, 0); rows.layout(0, 0, 320, 2000)
        return rows
    }

    /** Confirms the first open on-site confirmation; returns the view of the claim dialog it opens. */
    private fun confirmOnSite(host: androidx.navigation.fragment.NavHostFragment): View {
        // The dialogs are looked up in the activity's fragment manager, not in the nav host's.
        val fm = host.requireActivity().supportFragmentManager
        // first() takes the earliest confirmation, so when two are open only one is confirmed.
        fm.fragments.filterIsInstance<OnSiteMilestoneConfirmDialogFragment>().first()
            .requireView().findViewById<Button>(R.id.on_site_confirm_button).performClick()
        Session.waitFor("claim dialog") { fm.fragments.any { it is OnSiteMilestoneClaimDialogFragment } }
        // single() fails the test if pressing confirm left more than one claim dialog.
        return fm.fragments.filterIsInstance<OnSiteMilestoneClaimDialogFragment>().single().requireView()
    }

    @Test
    fun onSiteMilestoneIsClaimedShownWithItsCodeAndCompleted() {
        Session.logIn("onsite@example.com")
        repeat(4) { Session.buy(1) } // Plateau Blonde: four steps of "Tour du Plateau"
        val host = Session.openTab(R.id.rewards_nav)
        val points = Session.current(host).requireView().findViewById<View>(R.id.rewards_appbar).findViewById<TextView>(R.id.toolbar_title)
        Session.waitFor("the 200-point milestone (step 2) paid") { points.text.toString() == "200" }
        val rows = streakRows(host)
        // Row 1 is the on-site milestone; its order button must be enabled after the four
        // purchases.
        val button = rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<Button>(R.id.order_milestone_button)
        assertTrue(button.isEnabled)
        button.performClick()
        Session.idle()
        val claim = confirmOnSite(host)
        // The claim starts a ten-minute timer; the pattern accepts 10:00 or 09:50 to 09:59, which
        // allows up to ten seconds to pass before the check.
        Session.waitFor("countdown") { claim.findViewById<TextView>(R.id.on_site_milestone_timer).text.matches(Regex("(10:00|09:5\\d)")) }
        assertEquals(View.VISIBLE, claim.findViewById<View>(R.id.on_site_milestone_barcode).visibility)
        // Completing asks for confirmation in an AlertDialog; pressing its positive button
        // finishes the claim.
        claim.findViewById<Button>(R.id.on_site_complete_button).performClick()
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The activity-scoped RewardsViewModel is read, and the milestone counts as consumed once
        // its remainingTime is 0.
        val viewModel = androidx.lifecycle.ViewModelProvider(host.requireActivity()).get(com.tordelio.modules.viewmodels.RewardsViewModel::class.java)
        Session.waitFor("consumed") { (Session.value(viewModel.selectedMilestone)?.type as? MilestoneDto.MilestoneType.OnSite)?.remainingTime == 0 }
    }

    @Test
    fun onSiteMilestoneDialogsAreRestoredAfterARotation() {
        Session.logIn("rotation@example.com")
        repeat(4) { Session.buy(1) }
        val host = Session.openTab(R.id.rewards_nav)
        val order = streakRows(host).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<Button>(R.id.order_milestone_button)
        order.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the double-tap guard
        order.performClick() // a second confirmation, left open
        Session.idle()
        // The claim dialog's title is kept so the same dialog can be found again after the
        // activity is recreated.
        val title = confirmOnSite(host).findViewById<TextView>(R.id.on_site_milestone_title).text.toString()
        // recreate() rebuilds the activity as a rotation would; the claim dialog and the second,
        // unconfirmed confirmation must both be showing again.
        host.requireActivity().recreate()
        Session.idle()
        // Only dialogs still showing count, because dialogs from before the rebuild stay in the
        // shadow's list.
        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }
        assertTrue(shown.any { it.findViewById<TextView>(R.id.on_site_milestone_title)?.text?.toString() == title })
        assertTrue(shown.any { it.findViewById<View>(R.id.on_site_confirm_button) != null })
    }

    @Test
    fun physicalMilestoneRewardIsOrderedThroughTheStreak() {
        Session.logIn("physic@example.com")
        repeat(5) { Session.buy(2) }
        val host = Session.openTab(R.id.rewards_nav)
        // Row 2 is the physical milestone; its button leads to the order screen rather than to an
        // on-site dialog.
        streakRows(host).findViewHolderForAdapterPosition(2)!!.itemView.findViewById<Button>(R.id.order_milestone_button).performClick()
        Session.idle()
        val view = Session.current(host).requireView()
        Session.waitFor("order screen") { view.findViewById<TextView>(R.id.order_reward_title).text == "Bottle opener" }
        fillShipping(view)
        val order = view.findViewById<Button>(R.id.order_reward_button)
        order.performClick()
        Session.waitFor("success") { order.text.toString() == "Order sent" }
        // After the order the tab returns to the streak detail rather than the hub.
        Session.waitFor("back on the streak") { Session.current(host) is StreakDetailFragment }
    }

    @Test
    fun streakExpiryNotificationOpensTheStreakDetail() {
        Session.logIn("notif@example.com")
        kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            TordeLioManagers.streakManager.fetchAllStreaks()
            // the 48-hour event StreakManager sends for a NotRedeemedExpired streak; TordeLioApplication posts it
            kotlinx.coroutines.withTimeout(20_000) {
                // send can suspend until the event is taken, so withTimeout limits the wait to 20
                // seconds.
                TordeLioManagers.streakManager.streak48NotifEvent.send(com.tordelio.system.managers.StreakManager.Streak48hNotif(401, "Tour du Plateau"))
            }
        }
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val notifications = org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        Session.waitFor("notification") { notifications.allNotifications.isNotEmpty() }
        // The notification's content intent is unwrapped to the Intent it holds and used to start
        // MainActivity as a tap would.
        val tap = org.robolectric.Shadows.shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        val activity = org.robolectric.Robolectric.buildActivity(com.tordelio.modules.home.MainActivity::class.java, tap).setup().get()
        // The host may be null until the activity has its nav host, so the wait keeps polling
        // until the streak detail is the current fragment.
        Session.waitFor("streak detail") { Session.host(activity)?.let { Session.current(it) } is StreakDetailFragment }
    }
}
