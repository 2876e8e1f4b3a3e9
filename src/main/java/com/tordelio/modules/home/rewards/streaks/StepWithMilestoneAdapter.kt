/*
 * Shows a fixed-length row of numbered streak steps and draws each step as passed or not passed
 * against userStep. showList must be called first: it builds size placeholder steps numbered from
 * 1, then overwrites the slots that have supplied steps or milestones. onBindViewHolder hands each
 * entry to bind, which shows a tinted gift for a MilestoneDto and the step number for a plain
 * step.
 */
package com.tordelio.modules.home.rewards.streaks

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.system.db.streak.MilestoneDto
import com.tordelio.system.db.streak.StepDto
import kotlinx.android.synthetic.main.item_streak_step_view.view.*

class StepWithMilestoneAdapter(val size: Int, val userStep: Int) :
    RecyclerView.Adapter<StepWithMilestoneAdapter.MilestonesViewHolder>() {

    // After showList this holds exactly size entries, with index i holding step i+1; it stays
    // empty until then.
    var stepslist = mutableListOf<StepDto>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepWithMilestoneAdapter.MilestonesViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_streak_step_view, parent, false)
        return MilestonesViewHolder(view)
    }

    override fun getItemCount(): Int = stepslist.size

    override fun onBindViewHolder(holder: StepWithMilestoneAdapter.MilestonesViewHolder, position: Int) {
        holder.bind(stepslist[position])
    }

    inner class MilestonesViewHolder(
        val view: View
    ) : RecyclerView.ViewHolder(view) {

        fun bind(item: StepDto) {
            // One empty state set matches every view state, so each ColorStateList built from it
            // always yields its single colour.
            val states = arrayOf(
                intArrayOf()
            )

            // A step counts as passed when its number is at most userStep: with userStep 2, steps
            // 1 and 2 are passed and step 3 is not.
            val isPassed = item.streakStep <= userStep
            // Both views are hidden first because a recycled holder keeps the visibility left by
            // its previous item.
            view.item_streak_step_title.visibility = View.GONE
            view.item_streak_step_gift.visibility = View.GONE

            val colors: ColorStateList

            if(item is MilestoneDto){
                view.item_streak_step_gift.visibility = View.VISIBLE
                view.item_streak_step_title.visibility = View.GONE

                // Passed and redeemed gives a filled red circle with a white gift, passed only
                // gives a red outline with a red gift, and anything else gives black.
                if (isPassed && item.isRedeemed) {
                    view.streak_step_circle.setImageDrawable(view.context.getDrawable(R.drawable.view_small_circle_red))
                    colors = ColorStateList(states, intArrayOf(view.context.getColor(R.color.white)))
                } else if (isPassed){
                    view.streak_step_circle.setImageDrawable(view.context.getDrawable(R.drawable.view_circle_stroke_red))
                    colors = ColorStateList(states, intArrayOf(view.context.getColor(R.color.red)))
                }else{
                    view.streak_step_circle.setImageDrawable(view.context.getDrawable(R.drawable.view_circle_stroke_black))
                    colors = ColorStateList(states, intArrayOf(view.context.getColor(R.color.black)))
                }
                view.streak_step_circle.visibility = View.VISIBLE
                view.item_streak_step_gift.setImageTintList(colors)
            }else{
                view.item_streak_step_gift.visibility = View.GONE
                view.item_streak_step_title.visibility = View.VISIBLE

                view.item_streak_step_title.text = item.streakStep.toString()

                if (isPassed) {
                    view.streak_step_circle.setImageDrawable(view.context.getDrawable(R.drawable.view_small_circle_red))
                    view.item_streak_step_title.setTextColor((view.context.getColor(R.color.white)))
                }
                else {
                    view.streak_step_circle.setImageDrawable(view.context.getDrawable(R.drawable.view_circle_stroke_black))
                    view.item_streak_step_title.setTextColor((view.context.getColor(R.color.black)))
                }

                view.streak_step_circle.visibility = View.VISIBLE
            }
        }
    }

    // Each supplied streakStep must lie in 1..size, or the indexed set throws
    // IndexOutOfBoundsException, and a later duplicate replaces an earlier one. For size 3 and one
    // milestone at step 2, the list becomes step 1, that milestone, step 3.
    fun showList(streakSteps: List<StepDto>) {
        stepslist.clear()

        //START:   submits list when "no milestone is set"
        var i = 0
        while (i < size){
            val item = StepDto(++i)
            stepslist.add(item)
        }
        //End:   submits list when "no milestone is set"

        for(item in streakSteps){
            stepslist[item.streakStep -1] = item
        }
        notifyDataSetChanged()
    }
}
