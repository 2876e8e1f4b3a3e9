/*
 * Shows one reward category at a time in a RecyclerView. Callers fill allItems and the user's
 * point and golden-cap totals, then call one of the show functions. That function records the
 * category, filters allItems to it, sorts by point value and submits the result, so ListAdapter
 * diffs it against the old list. Binding reads the recorded category and the totals, so these must
 * be set before showing. Changing the fields alone does not rebind rows already on screen.
 */
package com.tordelio.modules.home.rewards.rewards

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.RewardPointsProgress
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.system.db.rewards.RewardDto
import com.tordelio.system.db.rewards.RewardDto.REWARD_TYPE
import com.bumptech.glide.Glide

class AllRewardsAdapter (
    private val onItemClick: (RewardDto) -> Unit
): ListAdapter<RewardDto, AllRewardsAdapter.RewardsViewHolder>(RewardsDiffUtil()) {

    /**
     * The current and pending totals feed RewardPointsProgress during bind; the golden-cap ones
     * are used only for the GoldenCaps category.
     */
    var userCurrentPoints = 0
    var userCurrentGoldenCaps = 0
    var userPendingPoints = 0
    var userPendingGoldenCaps = 0
    /**
     * Every category filter reads from this list; replacing it changes nothing on screen until a
     * show function runs again.
     */
    var allItems: List<RewardDto> = emptyList()
    /**
     * bind reads this value, so it must match the list last submitted, which the show functions
     * ensure by setting it first.
     */
    private var currentType: REWARD_TYPE = REWARD_TYPE.GiftCard

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RewardsViewHolder (
            LayoutInflater.from(parent.context).inflate(R.layout.all_rewards_item, parent, false)
        )

    override fun onBindViewHolder(holder: RewardsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemClick)
    }

    fun showInterac() {
        currentType = REWARD_TYPE.Interac
        show(REWARD_TYPE.Interac)
    }

    fun showItems() {
        currentType = REWARD_TYPE.Item
        show(REWARD_TYPE.Item)
    }

    fun showGiftCards() {
        currentType = REWARD_TYPE.GiftCard
        show(REWARD_TYPE.GiftCard)
    }

    fun showGoldenCaps() {
        currentType = REWARD_TYPE.GoldenCaps
        show(REWARD_TYPE.GoldenCaps)
    }

    private fun show(rewardType: REWARD_TYPE) {
        // The sort is ascending by rewardPointValue even for GoldenCaps: values 500, 100 and 250
        // show as 100, 250, 500. If no item matches, an empty list is submitted and the list
        // clears.
        val items = allItems.filter { item -> item.rewardType == rewardType }.sortedBy { item -> item.rewardPointValue }
        submitList(items)
    }

    inner class RewardsViewHolder (val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Captured once when the holder is created, before any bind changes the view. The else
         * branch can then restore the original look on a recycled row that last showed golden
         * caps.
         */
        private val defaultPointsColors = view.findViewById<TextView>(R.id.points_value).textColors
        /**
         * The four entries are the left, top, right and bottom drawables, in that order.
         */
        private val defaultPointsDrawables = view.findViewById<TextView>(R.id.points_value).compoundDrawables

        fun bind (
            item: RewardDto,
            onItemClick: (RewardDto) -> Unit
        ) {

            Glide.with(view)
                .load(Uri.parse(item.thumbnailImageUrl))
                .error(R.mipmap.placeholder_beer)
                .into(view.findViewById<ImageView>(R.id.reward_image))

            // The sold-out image is hidden when remainingQty is not zero, and shown again otherwise.
            view.findViewById<ImageView>(R.id.sold_out).visibility = if (item.remainingQty != 0) View.GONE else View.VISIBLE

            view.findViewById<TextView>(R.id.points_value).text = item.rewardPointValue.toString()
            view.findViewById<RewardPointsProgress>(R.id.reward_progress).setItems(item.rewardPointValue, userCurrentPoints, userPendingPoints)

            // This branch overwrites the text and progress set just above with golden-cap values,
            // adding the icon and black text.
            if (currentType == REWARD_TYPE.GoldenCaps) {
                val drawable = ContextCompat.getDrawable(view.context, R.drawable.ic_golden_caps)
                view.findViewById<TextView>(R.id.points_value).setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )

                view.findViewById<TextView>(R.id.points_value).setTextColor(view.context.resources.getColor(R.color.black))
                view.findViewById<TextView>(R.id.points_value).text = item.rewardGoldenCapsValue.toString()
                view.findViewById<RewardPointsProgress>(R.id.reward_progress).setItems(item.rewardGoldenCapsValue, userCurrentGoldenCaps, userPendingGoldenCaps, true)
            } else {
                // setCompoundDrawables keeps each drawable's existing bounds, unlike the
                // intrinsic-bounds call in the golden-caps branch.
                view.findViewById<TextView>(R.id.points_value).setCompoundDrawables(
                    defaultPointsDrawables[0],
                    defaultPointsDrawables[1],
                    defaultPointsDrawables[2],
                    defaultPointsDrawables[3]
                )
                view.findViewById<TextView>(R.id.points_value).setTextColor(defaultPointsColors)
            }

            view.findViewById<TextView>(R.id.reward_title).text = item.name

            // The listener is set again on each bind, so a recycled row reports the item it now
            // shows.
            view.setSafeOnClickListener {
                onItemClick(item)
            }
        }

    }

    class RewardsDiffUtil : DiffUtil.ItemCallback<RewardDto>() {

        override fun areItemsTheSame(oldItem: RewardDto, newItem: RewardDto): Boolean {
            // Rows match by id; areContentsTheSame then uses RewardDto's equals to decide whether
            // a matched row needs rebinding.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: RewardDto, newItem: RewardDto): Boolean {
            return oldItem == newItem
        }

    }

}
