/*
 * Builds the navigation action from the milestone detail screen to the order-reward screen,
 * carrying one boolean under "comesFromReward" that defaults to false.
 */
package com.tordelio.modules.home.rewards.streaks.milestones

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordelio.R

class MilestoneDetailFragmentDirections private constructor() {
  private data class MilestoneToOrderRewardFragment(
    val comesFromReward: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.milestone_to_orderRewardFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("comesFromReward", this.comesFromReward)
        return result
      }
  }

  companion object {
    /**
     * Callers get the action only through this factory, typed as NavDirections, because the data
     * class is private.
     */
    fun milestoneToOrderRewardFragment(comesFromReward: Boolean = false): NavDirections =
        MilestoneToOrderRewardFragment(comesFromReward)
  }
}
