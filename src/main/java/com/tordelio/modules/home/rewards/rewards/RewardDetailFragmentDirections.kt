/*
 * Provides the single navigation action from the reward detail screen to the order screen, built
 * only through the companion function. Its argument Bundle carries comesFromReward, which is false
 * when the caller omits it.
 */
package com.tordelio.modules.home.rewards.rewards

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordelio.R

class RewardDetailFragmentDirections private constructor() {
  private data class ActionRewardDetailFragmentToRewardOrderFragment(
    val comesFromReward: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_rewardDetailFragment_to_rewardOrderFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // A new Bundle is built on each call.
        result.putBoolean("comesFromReward", this.comesFromReward)
        return result
      }
  }

  companion object {
    public fun actionRewardDetailFragmentToRewardOrderFragment(comesFromReward: Boolean = false):
        NavDirections = ActionRewardDetailFragmentToRewardOrderFragment(comesFromReward)
  }
}
