/*
 * Shows rewards in a list, one reward type at a time, sorted by point value. Callers set allItems
 * and the two user point fields, then call a show method. That method records the type in
 * currentType and submits the filtered list. DiffUtil matches rows by id and rebinds a row when
 * its RewardDto is not equal to the previous one. Binding reads currentType and the point fields
 * when each row is drawn, so set them before calling a show method. Rows already on screen keep
 * their old values until they are bound again.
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

class RewardsAdapter(private val onItemClick : (reward : RewardDto) -> Unit) :
  ListAdapter<RewardDto, RewardsAdapter.RewardsViewHolder>(RewardsDiffUtil()) {

  /**
   * This is the unfiltered source list. Changing it has no visible effect until a show method runs
   * again.
   */
  var allItems = emptyList<RewardDto>()
  /**
   * Both point fields go to each row's progress view at bind time.
   */
  var userCurrentPoints = 0
  var userPendingPoints = 0

  //will serve to decide if we're showing GoldenCaps or not
  private var currentType = REWARD_TYPE.GiftCard

  //this function will be called when a holder is created
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardsViewHolder {
    return RewardsViewHolder(
      LayoutInflater.from(parent.context).inflate(
        R.layout.reward_view,
        parent,
        false
      )
    )
  }

  override fun onBindViewHolder(holder: RewardsViewHolder, position: Int) {
    holder.bind(getItem(position), onItemClick)
  }

  fun showInterac(){
    currentType = REWARD_TYPE.Interac
    show(REWARD_TYPE.Interac)
  }

  fun showItems(){
    currentType = REWARD_TYPE.Item
    show(REWARD_TYPE.Item)
  }

  fun showGiftCards(){
    currentType = REWARD_TYPE.GiftCard
    show(REWARD_TYPE.GiftCard)
  }

  fun showGoldenCaps(){
    currentType=REWARD_TYPE.GoldenCaps
    show(REWARD_TYPE.GoldenCaps)
  }

  /**
   * For example, with Item(300), GiftCard(100) and Item(50), filtering on Item gives [Item(50),
   * Item(300)]. No match submits an empty list, which clears the rows.
   */
  private fun show(rewardType : REWARD_TYPE) {
    val filteredItems = allItems.filter {
      it.rewardType == rewardType
    }
    // sortedBy is stable, so rewards with equal point values keep their order from allItems.
    submitList(filteredItems.sortedBy { it.rewardPointValue })
  }

  class RewardsDiffUtil : DiffUtil.ItemCallback<RewardDto>() {
    override fun areItemsTheSame(oldItem: RewardDto, newItem: RewardDto): Boolean {
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RewardDto, newItem: RewardDto): Boolean {
      return oldItem == newItem
    }

  }

  //this is the Holder class and where we bind the items in the view
  inner class RewardsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * These are read once per holder from the freshly inflated layout, before any golden caps
     * styling, so later non-golden binds can restore them.
     */
    private val defaultPointsColors = view.findViewById<TextView>(R.id.points_value).textColors
    private val defaultPointsDrawables = view.findViewById<TextView>(R.id.points_value).compoundDrawables

    fun bind(item: RewardDto, onItemClick : (RewardDto) -> Unit) {
      val reward_image = view.findViewById<ImageView>(R.id.reward_image)
      // If the URL fails to load, the placeholder image is shown instead.
      Glide.with(view).load(Uri.parse(item.thumbnailImageUrl)).error(R.mipmap.placeholder_beer).into(reward_image)

      val sold_out = view.findViewById<ImageView>(R.id.sold_out)
      // The sold-out badge shows only when remainingQty is exactly 0. Any other value, including a
      // negative one, hides it.
      sold_out.visibility = if (item.remainingQty != 0) View.GONE else View.VISIBLE

      view.findViewById<TextView>(R.id.points_value).apply {
        text = item.rewardPointValue.toString()
      }
      view.findViewById<RewardPointsProgress>(R.id.reward_progress).apply {
        setItems(item.rewardPointValue, userCurrentPoints, userPendingPoints)
      }

      // In GoldenCaps mode, the point text and progress set above are overwritten with the golden
      // caps value. The extra true flag is passed to the progress view. Other modes restore the
      // layout's icon and colour, which a recycled golden caps row would otherwise keep.
      if (currentType == REWARD_TYPE.GoldenCaps){
        val goldenCaps = ContextCompat.getDrawable(view.context, R.drawable.ic_golden_caps)
        view.findViewById<TextView>(R.id.points_value).apply {
         this.setCompoundDrawablesWithIntrinsicBounds(goldenCaps, null, null, null)
          this.setTextColor(view.context.resources.getColor(R.color.black))
          this.text = item.rewardGoldenCapsValue.toString()
        }
        view.findViewById<RewardPointsProgress>(R.id.reward_progress).apply {
          setItems(item.rewardGoldenCapsValue, userCurrentPoints, userPendingPoints,true)
        }
      } else {
        view.findViewById<TextView>(R.id.points_value).apply {
          setCompoundDrawables(defaultPointsDrawables[0], defaultPointsDrawables[1], defaultPointsDrawables[2], defaultPointsDrawables[3])
          setTextColor(defaultPointsColors)
        }
      }

      view.findViewById<TextView>(R.id.reward_title).apply {
        text = item.name
      }

      // The listener captures this bind's item, so a recycled row reports the reward it currently
      // shows.
      view.setSafeOnClickListener {
        onItemClick(item)
      }
    }
  }
}
