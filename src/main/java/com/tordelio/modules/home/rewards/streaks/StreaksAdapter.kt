/*
 * Shows reward streaks in a RecyclerView split across three tabs (ongoing, available and expired),
 * each filtered and sorted from the full list in allItems. Callers set allItems first and then
 * call one of the show methods. Each show method builds its list and passes it to
 * haveUpdatedItems, which compares it with displayedItems by position, cancels countdowns when
 * rows would shift, stores the list and toggles the tab's empty message. The list is submitted
 * only when the tab or the list changed. Row holders start countdown timers and register them in
 * displayedTimers, which both the holders and the adapter cancel.
 */
package com.tordelio.modules.home.rewards.streaks

import android.net.Uri
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.ISOStringToCalendar
import com.tordelio.modules.tools.initTimer
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.modules.tools.toCalendar
import com.tordelio.system.db.streak.MilestoneDto
import com.tordelio.system.db.streak.StreakDto
import com.tordelio.system.db.streak.StreakDto.StreakStatus
import com.bumptech.glide.Glide
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The click callback gets the id of the tapped streak, and StreaksDiffUtil decides how submitted
 * lists are diffed.
 */
class StreaksAdapter(private val onItemClick: (streakId: Long) -> Unit) :
    ListAdapter<StreakDto, StreaksAdapter.StreaksViewHolder>(StreaksDiffUtil()) {

    /**
     * Unfiltered source for all three tabs; bind also looks up milestones here by streak id.
     */
    var allItems = listOf<StreakDto>()
    /**
     * List last chosen by a show method, which is the list passed to submitList and the baseline
     * for the next comparison.
     */
    private var displayedItems = listOf<StreakDto>()
    /**
     * Running countdowns keyed by streak id, filled by bind and emptied when rows shift.
     */
    val displayedTimers = HashMap<Long, CountDownTimer>()
    /**
     * Tab last submitted: -1 none yet, 0 ongoing, 1 available, 2 expired. A tab switch forces
     * submitList even when the lists are equal.
     */
    private var lastFilter = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreaksViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_streak_view, parent, false)
        return StreaksViewHolder(view)
    }

    override fun onBindViewHolder(holder: StreaksViewHolder, position: Int) {
        val streak = getItem(position)
        holder.bind(streak, onItemClick)
    }

    /**
     * The sorts are stable, so the last one wins and earlier ones break ties: userStep descending,
     * then id ascending. For ids 5 (step 2), 3 (step 2) and 7 (step 4), the order is 7, 3, 5.
     */
    fun showOngoing(tabView: View?) {
        val newDisplayedItems = allItems
            .filter { it.status == StreakStatus.Ongoing }
            .sortedBy { it.id }
            .sortedByDescending { it.userStep }

        val timersHaveChanged = haveUpdatedItems(newDisplayedItems, R.string.streaks_no_ongoing, tabView)
        if (lastFilter != 0 || timersHaveChanged) {
            lastFilter = 0
            submitList(displayedItems)
        }
    }

    /**
     * Streaks that are not sold out come first, then sold-out ones. Each group is ordered by
     * endDate ascending, with null end dates first (sortedBy also ranks null lowest), then by id.
     */
    fun showAvailable(tabView: View?) {
        val notSoldOutItems = allItems
            .asSequence()
            .filter { it.status == StreakStatus.Available && it.remainingQty != 0 }
            .sortedBy { it.id }
            .sortedWith(compareBy(nullsFirst(naturalOrder())) { it.endDate })
            .sortedBy { it.endDate }
            .toMutableList()
        val soldOutItems = allItems
            .filter { it.status == StreakStatus.Available && it.remainingQty == 0 }
            .sortedBy { it.id }
            .sortedWith(compareBy(nullsFirst(naturalOrder())) { it.endDate })
            .sortedBy { it.endDate }
        // apply returns the same mutable list, so the sold-out streaks end up at the bottom.
        val newList = notSoldOutItems.apply {
            addAll(soldOutItems)
        }

        val timersHaveChanged = haveUpdatedItems(newList, R.string.streaks_no_available, tabView)
        if (lastFilter != 1 || timersHaveChanged) {
            lastFilter = 1
            submitList(displayedItems)
        }
    }

    /**
     * Ordered by hasNotRedeemedStep descending, then userStep descending, then remainingQty
     * descending, then id ascending, because each later stable sort takes priority.
     */
    fun showExpired(tabView: View?) {
        val newDisplayedItems = allItems
            .filter {
                it.status == StreakStatus.OngoingExpired ||
                    it.status == StreakStatus.NotRedeemedExpired ||
                    it.status == StreakStatus.Expired
            }
            .sortedBy { it.id }
            .sortedByDescending { it.remainingQty }
            .sortedByDescending { it.userStep }
            .sortedByDescending { it.hasNotRedeemedStep }

        val timersHaveChanged = haveUpdatedItems(newDisplayedItems, R.string.streaks_no_expired, tabView)
        if (lastFilter != 2 || timersHaveChanged) {
            lastFilter = 2
            submitList(displayedItems)
        }
    }

    /**
     * Returns whether the list changed, and as side effects stores it in displayedItems and shows
     * or hides the no_streak text in tabView. For old [A, B] and new [A, B, C], no position
     * mismatches, so timers keep running, but the result is true. For new [B, A], position 0
     * mismatches and every timer is cancelled.
     */
    private fun haveUpdatedItems(newDisplayedItems: List<StreakDto>, listEmptyResId: Int, view: View?): Boolean {
        var timersHaveChanged = false
        // Positions are compared only where both the old and new lists have an item. Any mismatch
        // cancels and drops every running countdown, since the rows it drives may now show other
        // streaks, and rebinds every row, so rows that only moved start their countdown again. A
        // list that grows, shrinks or changes content also counts as updated.
        for (i in newDisplayedItems.indices) {
            // areItemsTheSame also compares hasBeenSeen, so a streak that becomes seen at the same
            // position counts as a mismatch too.
            if (displayedItems.size - 1 >= i &&
                !StreaksDiffUtil().areItemsTheSame(displayedItems[i], newDisplayedItems[i])
            ) {
                for (timer in displayedTimers.values) {
                    timer.cancel()
                }
                displayedTimers.clear()
                // itemCount is still the old list's size here, because submitList has not run yet.
                notifyItemRangeChanged(0, itemCount)

                timersHaveChanged = true
                // One mismatch has already cancelled and rebound everything.
                break
            }
        }

        // The comparison must happen before displayedItems is overwritten on the next line.
        if (displayedItems != newDisplayedItems) timersHaveChanged = true
        displayedItems = newDisplayedItems

        if (newDisplayedItems.isEmpty()) {
            // tabView may be null, and both lookups tolerate a missing no_streak view.
            view?.apply {
                findViewById<TextView?>(R.id.no_streak)?.text = context.getText(listEmptyResId)
                findViewById<TextView?>(R.id.no_streak)?.visibility = View.VISIBLE
            }
        } else {
            view?.apply {
                findViewById<TextView?>(R.id.no_streak)?.visibility = View.GONE
            }
        }

        return timersHaveChanged
    }

    /**
     * An inner class, so rows can read allItems and register timers in displayedTimers.
     */
    inner class StreaksViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private lateinit var stepAdapterStepWith: StepWithMilestoneAdapter
        // The countdown this row runs, cancelled when the row is bound again.
        private var timer: CountDownTimer? = null

        fun bind(item: StreakDto, onItemClick: (streakId: Long) -> Unit) {
            // A recycled row would otherwise keep ticking the previous streak's countdown into
            // these views.
            timer?.cancel()
            Glide.with(view)
                .load(item.imageURL)
                .into(view.findViewById(R.id.item_streak_image))
            view.findViewById<TextView>(R.id.item_streak_title).text = item.title
            view.findViewById<TextView>(R.id.item_streak_subtitle).text =
                view.context.getString(R.string.streaks_amount_required, item.subtitle!!.toDouble().roundToInt())

            val calendarNow = Date().toCalendar()
            if (item.endDate != null && item.endDate.ISOStringToCalendar().after(calendarNow)) {
                val differenceInMillis = item.endDate.ISOStringToCalendar().timeInMillis - calendarNow.timeInMillis

                // toDays truncates, so 10 days and 23 hours still shows the countdown, while 11
                // days hides it.
                if (TimeUnit.MILLISECONDS.toDays(differenceInMillis) <= 10) {
                    view.findViewById<View>(R.id.days)
                        .findViewById<TextView>(R.id.countdown_title).text = view.resources.getString(R.string.streak_days)
                    view.findViewById<View>(R.id.hours)
                        .findViewById<TextView>(R.id.countdown_title).text = view.resources.getString(R.string.streak_hours)
                    view.findViewById<View>(R.id.minutes)
                        .findViewById<TextView>(R.id.countdown_title).text = view.resources.getString(R.string.streak_minutes)
                    view.findViewById<View>(R.id.seconds)
                        .findViewById<TextView>(R.id.countdown_title).text = view.resources.getString(R.string.streak_seconds)
                    // The seconds cell is the last one, so its divider is hidden.
                    view.findViewById<View>(R.id.seconds).findViewById<ImageView>(R.id.div_countdown).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.countdown).visibility = View.VISIBLE

                    // Ticks and the finish go to this holder's onTimerTick and onTimerFinish,
                    // which write into this row's views.
                    val timer = initTimer(differenceInMillis, ::onTimerTick, ::onTimerFinish)
                    this.timer = timer
                    // The timer is keyed by streak id so the adapter can cancel it when the
                    // displayed order changes. A timer the streak already had is cancelled.
                    displayedTimers.put(item.id, timer)?.cancel()
                    timer.start()
                } else {
                    view.findViewById<LinearLayout>(R.id.countdown).visibility = View.GONE
                }
            } else {
                view.findViewById<LinearLayout>(R.id.countdown).visibility = View.GONE
            }

            view.findViewById<TextView>(R.id.item_streak_description).text = item.description
            // Progress shown as steps done over total, for example 3/5.
            view.findViewById<TextView>(R.id.streak_status).text = "${item.userStep}/${item.stepNumber}"
            view.findViewById<ImageView>(R.id.item_not_seen).visibility = if (item.hasBeenSeen) View.GONE else View.VISIBLE

            // With no milestones, the streak's own image fills the milestone slot.
            if (item.milestones.isEmpty()) {
                view.findViewById<ImageView>(R.id.item_milestone_image).visibility = View.VISIBLE
                view.findViewById<View>(R.id.item_milestone_points).visibility = View.GONE
                Glide.with(view)
                    .load(Uri.parse(item.imageURL))
                    .into(view.findViewById(R.id.item_milestone_image))
            } else {
                // The list is non-empty in this branch, so maxByOrNull returns the milestone with
                // the highest streakStep.
                val lastMilestone = item.milestones.maxByOrNull { it.streakStep }!!
                val type = lastMilestone.type

                // Points rewards show the point count in place of an image.
                if (type is MilestoneDto.MilestoneType.Points) {
                    view.findViewById<ImageView>(R.id.item_milestone_image).visibility = View.GONE
                    view.findViewById<View>(R.id.item_milestone_points).findViewById<TextView>(R.id.points_value).text =
                        type.nbPoints.toString()
                    view.findViewById<View>(R.id.item_milestone_points).visibility = View.VISIBLE
                } else {
                    view.findViewById<ImageView>(R.id.item_milestone_image).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.item_milestone_points).visibility = View.GONE
                    Glide.with(view)
                        .load(Uri.parse(lastMilestone.imageURL))
                        .into(view.findViewById(R.id.item_milestone_image))
                }
            }

            // Reset first, because a recycled row may still carry the dimmed alpha.
            view.findViewById<ConstraintLayout>(R.id.streak_layout).alpha = 1f
            // Matches the sold-out split in showAvailable.
            val isSoldOut = item.status == StreakStatus.Available && item.remainingQty == 0

            view.findViewById<ImageView>(R.id.sold_out).visibility = if (isSoldOut) View.VISIBLE else View.GONE
            // Ongoing and NotRedeemedExpired rows stay fully opaque.
            if (item.status == StreakStatus.OngoingExpired ||
                item.status == StreakStatus.Expired ||
                isSoldOut
            ) {
                view.findViewById<ConstraintLayout>(R.id.streak_layout).alpha = 0.42f
            }

            // A fresh step adapter is built on each bind from the total and completed step counts.
            stepAdapterStepWith = StepWithMilestoneAdapter(item.stepNumber, item.userStep)
            view.findViewById<RecyclerView>(R.id.milestones_recyclerview).adapter = stepAdapterStepWith

            // Milestones come from the streak with the same id in allItems, falling back to the
            // bound item's own list.
            val retrievedStreak = allItems.firstOrNull { it.id == item.id }
            stepAdapterStepWith.showList(
                if (retrievedStreak != null) retrievedStreak.milestones else item.milestones
            )

            view.setSafeOnClickListener { onItemClick(item.id) }
        }

        /**
         * Each unit is the remainder after the larger units. For 90,061,000 ms, days is 1, hours
         * is 1 (3,661,000 ms left after one day), minutes is 1 (61,000 ms left after 25 hours) and
         * seconds is 1, shown as 01 01 01 01.
         */
        private fun onTimerTick(millisUntilFinished: Long) {
            view.findViewById<View>(R.id.days)
                .findViewById<TextView>(R.id.countdown_value).text =
                formatValue(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))

            view.findViewById<View>(R.id.hours)
                .findViewById<TextView>(R.id.countdown_value).text =
                formatValue(TimeUnit.MILLISECONDS.toHours(millisUntilFinished - TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))))

            view.findViewById<View>(R.id.minutes)
                .findViewById<TextView>(R.id.countdown_value).text =
                formatValue(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))))

            view.findViewById<View>(R.id.seconds)
                .findViewById<TextView>(R.id.countdown_value).text =
                formatValue(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.MINUTES.toMillis(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))))

            // Set on every tick so the block reappears even if onTimerFinish hid it earlier.
            view.findViewById<LinearLayout>(R.id.countdown).visibility = View.VISIBLE
        }

        private fun onTimerFinish() {
            view.findViewById<LinearLayout>(R.id.countdown).visibility = View.GONE
        }

        /**
         * Pads to at least two digits, so 7 becomes "07" and 123 stays "123".
         */
        private fun formatValue(value: Long): String {
            return String.format(Locale.getDefault(), "%02d", value)
        }
    }

    /**
     * Because areItemsTheSame includes hasBeenSeen, a change in seen state is diffed as a removal
     * plus an insertion. Changes only to fields outside areContentsTheSame, such as status or
     * milestones, do not make DiffUtil rebind the row.
     */
    class StreaksDiffUtil : DiffUtil.ItemCallback<StreakDto>() {
        override fun areItemsTheSame(oldItem: StreakDto, newItem: StreakDto): Boolean =
            oldItem.id == newItem.id && oldItem.hasBeenSeen == newItem.hasBeenSeen

        override fun areContentsTheSame(oldItem: StreakDto, newItem: StreakDto): Boolean =
            oldItem.id == newItem.id &&
                oldItem.imageURL == newItem.imageURL &&
                oldItem.title == newItem.title &&
                oldItem.subtitle == newItem.subtitle &&
                oldItem.description == newItem.description &&
                oldItem.stepNumber == newItem.stepNumber &&
                oldItem.startDate == newItem.startDate &&
                oldItem.endDate == newItem.endDate &&
                oldItem.userStep == newItem.userStep &&
                oldItem.hasBeenSeen == newItem.hasBeenSeen &&
                oldItem.remainingQty == newItem.remainingQty &&
                oldItem.bannerId == newItem.bannerId &&
                oldItem.bannerName == newItem.bannerName &&
                oldItem.brandId == newItem.brandId &&
                oldItem.productId == newItem.productId &&
                oldItem.merchantId == newItem.merchantId
    }
}
