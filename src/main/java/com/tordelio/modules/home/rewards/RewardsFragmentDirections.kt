/*
 * Builds NavDirections for the navigation actions that leave the rewards screen. Each one pairs an
 * action id with a Bundle of its arguments. The private constructor and private data classes mean
 * callers can get them only through the companion's factory functions.
 */
package com.tordelio.modules.home.rewards

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class RewardsFragmentDirections private constructor() {
  private data class ActionRewardsFragmentToRewardOrderFragment(
    val comesFromReward: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_rewardsFragment_to_rewardOrderFragment

    /**
     * Each call builds a new Bundle, with entries keyed by argument name.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("comesFromReward", this.comesFromReward)
        return result
      }
  }

  private data class ActionRewardsFragmentToAllRewardsFragment(
    val rewardType: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_rewardsFragment_to_allRewardsFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("rewardType", this.rewardType)
        return result
      }
  }

  companion object {
    /**
     * Actions without arguments use ActionOnlyNavDirections, which carries just the id and an
     * empty argument set.
     */
    public fun rewardToRewardDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.reward_to_rewardDetailFragment)

    public fun rewardToStreakDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.reward_to_streakDetailFragment)

    /**
     * comesFromReward defaults to false when the caller leaves it out.
     */
    public fun actionRewardsFragmentToRewardOrderFragment(comesFromReward: Boolean = false):
        NavDirections = ActionRewardsFragmentToRewardOrderFragment(comesFromReward)

    public fun actionRewardsFragmentToAllRewardsFragment(rewardType: String): NavDirections =
        ActionRewardsFragmentToAllRewardsFragment(rewardType)
  }
}
