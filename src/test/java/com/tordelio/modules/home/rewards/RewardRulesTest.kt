/*
 * Tests reward and streak rules below the rewards screens. StandInBackend is started on port 8765
 * for each test, and the main services are set up before any manager is used. One test orders
 * rewards through RewardsViewModel and follows the point balance across the orders. Two tests feed
 * StreakDto lists straight to StreaksAdapter and read back its filtered, sorted currentList; one
 * of them also lays rows out in a bare RecyclerView to watch the countdown and milestone views
 * after rows are rebound. The last test drives RewardsCarouselAdapter with
 * CarrouselPageChangeListener to check that the carousel wraps around at both ends.
 */
package com.tordelio.modules.home.rewards

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tordelio.modules.home.rewards.rewards.RewardsCarouselAdapter
import com.tordelio.R
import com.tordelio.modules.home.rewards.streaks.StreaksAdapter
import com.tordelio.modules.tools.toISOString
import com.tordelio.system.db.rewards.RewardDto
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.stubs.backend.StandInBackend
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.rewards.OrderRewardAddressDto
import com.tordelio.system.db.streak.MilestoneDto
import com.tordelio.system.db.streak.StreakDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

/** Rules the rewards tab rests on: which orders go through, and how streaks are grouped. */
@RunWith(ManifestProvidersRunner::class)
@Config(application = Application::class)
class RewardRulesTest {
    /**
     * Started in setUp and stopped in tearDown, so each test has its own running backend.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend.start(8765)
        // The managers are set up by hand on every test, because this class runs on a plain
        // Application.
        TordeLioManagers.initMainServices(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun orderFailsWithoutPointsOrStock() {
        Session.logIn("order@example.com", points = true) // 350 confirmed points
        // Rewards are fetched on the IO dispatcher and then read from the live list, so the orders
        // below use the backend's reward records.
        runBlocking(Dispatchers.IO) { TordeLioManagers.rewardManager.fetchRewards() }
        val rewards = Session.value(TordeLioManagers.rewardManager.getLiveRewards())
        val viewModel = RewardsViewModel()
        val address = OrderRewardAddressDto("QC", "Montreal", "4500 rue Saint-Denis", "H2J 2L3")
        // Each order looks the reward up by id in the fetched list (first throws if the id is
        // absent) and waits for the Boolean result the view model returns.
        fun order(id: Long) = Session.value(viewModel.orderReward(rewards.first { it.id == id }, "Ann", "Lee", address, "ann@example.com"))

        // Worked numbers: with 350 points, 501 (3000) and sold-out 504 are refused and 507 (300)
        // goes through, leaving 350 - 300 = 50, too few for 507 again. The calls must stay in this
        // order, because the third order spends the points the fourth one needs.
        assertEquals(false, order(501)) // 3000 points
        assertEquals(false, order(504)) // sold out
        assertEquals(true, order(507))  // 300 points
        assertEquals(false, order(507)) // 50 points left
    }

    @Test
    fun streaksAreGroupedByStatus() {
        // Dates far in the past and far in the future keep each streak on a fixed side of its end
        // date whenever the test runs.
        val past = "2020-01-01T00:00:00Z"
        val future = "2099-01-01T00:00:00Z"
        // Every streak gets the same single milestone at step 2, so only the end date and userStep
        // differ between the six streaks.
        fun milestone(step: Int) = MilestoneDto(10L + step, step, null, null, null, null, streakDefinitionId = 1)
        fun streak(id: Long, end: String, userStep: Int) =
            StreakDto(id, null, "s$id", "20", null, 3, endDate = end, userStep = userStep, milestones = listOf(milestone(2)))
        val adapter = StreaksAdapter { }
        adapter.allItems = listOf(streak(1, future, 0), streak(2, future, 1), streak(3, future, 2),
            streak(4, past, 0), streak(5, past, 1), streak(6, past, 2))

        // Expected groups: available is the live streak with no steps (1); ongoing is the live
        // streaks with steps, most steps first (3, 2); expired is the three past streaks.
        adapter.showAvailable(null)
        Session.waitFor("available") { adapter.currentList.map { it.id } == listOf(1L) }
        adapter.showOngoing(null)
        Session.waitFor("ongoing") { adapter.currentList.map { it.id } == listOf(3L, 2L) }
        adapter.showExpired(null)
        // not-redeemed milestone first (6), then the most steps (5), then the rest (4)
        Session.waitFor("expired") { adapter.currentList.map { it.id } == listOf(6L, 5L, 4L) }
        // Of the expired streaks only 6 reached the step-2 milestone, and it alone has status
        // NotRedeemedExpired.
        assertEquals(StreakDto.StreakStatus.NotRedeemedExpired, adapter.currentList[0].status)
    }

    @Test
    fun streakRowsShowTheirOwnCountdownAndMilestoneAfterTheListChanges() {
        val context = RuntimeEnvironment.getApplication().apply { setTheme(com.tordelio.R.style.AppTheme) }
        // The end date is two days ahead, so the countdown is running and its seconds change as
        // the clock moves.
        val soon = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }.toISOString()
        val points = listOf(MilestoneDto(11, 2, null, null, null, null, type = MilestoneDto.MilestoneType.Points(200), streakDefinitionId = 1))
        fun streak(id: Long, userStep: Int, end: String?, milestones: List<MilestoneDto>) =
            StreakDto(id, "s$id.png", "s$id", "20", null, 3, endDate = end, userStep = userStep, hasBeenSeen = true, milestones = milestones)
        val adapter = StreaksAdapter { }
        // The item animator is off so rows are rebound without animations holding old views; the
        // view has no window, so show() measures and lays it out itself.
        val rows = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); itemAnimator = null; this.adapter = adapter }
        fun show(vararg streaks: StreakDto) {
            adapter.allItems = streaks.toList()
            adapter.showOngoing(null)
            // Ongoing streaks are sorted by userStep with the highest first, so the expected order
            // is computed the same way before the rows are laid out.
            Session.waitFor("rows") { adapter.currentList.map { it.id } == streaks.sortedByDescending { it.userStep }.map { it.id } }
            rows.measure(0, 0); rows.layout(0, 0, 320, 2000)
            Session.idle()
        }
        fun row(id: Long) = rows.findViewHolderForAdapterPosition(adapter.currentList.indexOfFirst { it.id == id })!!.itemView
        fun seconds(id: Long) = row(id).findViewById<View>(R.id.seconds).findViewById<TextView>(R.id.countdown_value).text.toString()
        // Moves the main looper's clock two seconds ahead so any pending countdown ticks run.
        fun elapse() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        show(streak(1, 2, soon, points), streak(2, 1, soon, points))
        show(streak(1, 2, soon, points), streak(2, 3, soon, points)) // 2 passes 1, which only moves
        // Streak 1 keeps a row that only moved; its seconds must differ after two seconds, which
        // proves its countdown still ticks after the reorder.
        val shown = seconds(1)
        elapse()
        assertNotEquals(shown, seconds(1))

        // An empty list first removes both rows, so the next streak is bound to a view that showed
        // another streak.
        show()
        show(streak(3, 1, null, listOf())) // takes a recycled row that showed a countdown and points
        elapse()
        // Streak 3 has no end date and no milestones, so its row must hide the countdown and the
        // points view and show the milestone image.
        assertEquals(View.GONE, row(3).findViewById<View>(R.id.countdown).visibility)
        assertEquals(View.GONE, row(3).findViewById<View>(R.id.item_milestone_points).visibility)
        assertEquals(View.VISIBLE, row(3).findViewById<View>(R.id.item_milestone_image).visibility)
    }

    @Test
    fun carouselWrapsFromEitherEndToTheOppositeRealPage() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(com.tordelio.R.style.AppTheme)
        val pager = ViewPager(context)
        val adapter = RewardsCarouselAdapter(object : RewardsCarouselAdapter.RewardListener {
            override fun onRewardClick(reward: RewardDto) {}
        })
        pager.adapter = adapter
        val rewards = listOf(1L, 2L, 3L).map { id ->
            RewardDto(id, imageURL = "http://127.0.0.1:8765/img/r$id.png", name = "r$id", rewardBrandName = null, rewardBrandImageNameUrl = null,
                description = null, rewardPointValue = 0, rewardGoldenCapsValue = 0, displayOrder = 0, rewardAbstract = "",
                thumbnailImageUrl = "", rewardType = RewardDto.REWARD_TYPE.Item, rewardSource = null)
        }
        adapter.submitList(rewards)
        assertEquals(5, adapter.count) // [3, 1, 2, 3, 1]
        val listener = CarrouselPageChangeListener(pager)
        // The listener is called by hand with SCROLL_STATE_IDLE after each jump, as when a scroll
        // ends.
        pager.setCurrentItem(0, false)
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE)
        // Page 0 holds the copy of reward 3, so the pager moves to the real reward 3 at index 3.
        assertEquals(3, pager.currentItem)
        pager.setCurrentItem(4, false)
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE)
        // Page 4 holds the copy of reward 1, so the pager moves to the real reward 1 at index 1.
        assertEquals(1, pager.currentItem)
    }
}
