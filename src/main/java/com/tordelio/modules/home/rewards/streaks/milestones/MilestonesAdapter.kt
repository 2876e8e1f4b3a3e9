/*
 * Shows a streak's milestones in a RecyclerView, one row per MilestoneDto, and reports row taps
 * and order-button taps through the two callbacks given at construction. setItems must run before
 * rows bind, because bind dereferences the shared streak with !! in the enable rule, in the click
 * handlers and for the image URL. Each bind loads the image with Glide, picks which views show
 * according to the milestone type (points, on-site or other), and fills in the title, the
 * description and the button label.
 */
package com.tordelio.modules.home.rewards.streaks.milestones

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.system.db.streak.MilestoneDto
import com.tordelio.system.db.streak.StreakDto
import com.bumptech.glide.Glide

class MilestonesAdapter(
  val onMilestoneClick: (milestoneId: Long, streak: StreakDto) -> Unit,
  val onMilestoneOrderClick: (milestoneDto: MilestoneDto, streakImageUrl: String) -> Unit
) :
    RecyclerView.Adapter<MilestonesAdapter.MilestoneHolder>() {
  /**
   * Shared with every holder, and null until setItems is called, so binding before then throws.
   */
  var streak: StreakDto? = null
  var milestones: List<MilestoneDto> = listOf()

  fun setItems(streak: StreakDto, milestones: List<MilestoneDto>) {
    this.streak = streak
    this.milestones = milestones
    // This is a full refresh with no diffing, so every visible row rebinds on each call.
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilestoneHolder {
    val inflater = LayoutInflater.from(parent.context)
    return MilestoneHolder(inflater.inflate(R.layout.item_milestone_item, parent, false))
  }

  override fun onBindViewHolder(holder: MilestoneHolder, position: Int) {
    holder.bind(milestones[position])
  }

  override fun getItemCount(): Int = milestones.size

  inner class MilestoneHolder(val myView: View) : RecyclerView.ViewHolder(myView) {
    fun bind(item: MilestoneDto) {
      Glide.with(myView).load(item.imageURL).into(myView.findViewById(R.id.milestone_item_image))
      // Falls back to the milestone title when there is no reward, and the Points branch replaces
      // it with a points label.
      var rewardName = item.reward?.name ?: item.title

      val button = myView.findViewById<Button>(R.id.order_milestone_button)
      // By default the button is enabled only when the user's step has reached the milestone step
      // and the milestone is unlocked and not yet redeemed. For example, with userStep 4 and
      // streakStep 5 the button stays disabled.
      button.isEnabled = streak!!.userStep >= item.streakStep && !item.isRedeemed && item.isUnlocked

      when (val type = item.type) {
        is MilestoneDto.MilestoneType.Points -> {
          myView.findViewById<ImageView>(R.id.milestone_onsite).visibility = View.INVISIBLE
          myView.findViewById<ImageView>(R.id.milestone_item_image).visibility = View.INVISIBLE

          myView.findViewById<View>(R.id.milestone_item_points).apply {
            visibility = View.VISIBLE
            findViewById<TextView>(R.id.points_value).also {
              it.text = type.nbPoints.toString()
              it.setTextSize(TypedValue.COMPLEX_UNIT_PX, myView.context.resources.getDimension(R.dimen.text_12))
            }
            findViewById<TextView>(R.id.pts_text).also {
              it.setTextSize(TypedValue.COMPLEX_UNIT_PX, myView.context.resources.getDimension(R.dimen.text_5))
            }
          }

          rewardName = myView.resources.getString(R.string.streak_detail_points, type.nbPoints)
        }

        is MilestoneDto.MilestoneType.OnSite -> {
          myView.findViewById<ImageView>(R.id.milestone_onsite).visibility = View.VISIBLE
          myView.findViewById<ImageView>(R.id.milestone_item_image).visibility = View.VISIBLE
          myView.findViewById<View>(R.id.milestone_item_points).visibility = View.INVISIBLE

          // On-site milestones override the default rule: a redeemed one stays enabled while
          // remainingTime is above zero. For example, a redeemed milestone with remainingTime 30
          // is still enabled, and with 0 it is disabled.
          button.isEnabled = streak!!.userStep >= item.streakStep && item.isUnlocked &&
          (!item.isRedeemed || type.remainingTime > 0)
        }

        else -> {
          myView.findViewById<ImageView>(R.id.milestone_onsite).visibility = View.INVISIBLE
          myView.findViewById<ImageView>(R.id.milestone_item_image).visibility = View.VISIBLE
          myView.findViewById<View>(R.id.milestone_item_points).visibility = View.INVISIBLE
        }
      }

      myView.findViewById<TextView>(R.id.milestone_item_title).text =
          myView.resources.getString(R.string.streak_detail_purchase, item.streakStep, rewardName)
      myView.findViewById<TextView>(R.id.milestone_item_description).text = item.description

      button.text = if (!item.isRedeemed) myView.resources.getString(R.string.streak_detail_get_reward)
      else myView.resources.getString(R.string.streak_detail_already_reward)

      myView.setSafeOnClickListener {
        onMilestoneClick(item.id, streak!!)
      }

      button.setSafeOnClickListener {
        // A missing streak image URL is passed on as an empty string rather than null.
        onMilestoneOrderClick(item, streak!!.imageURL ?: "")
      }
    }
  }
}
