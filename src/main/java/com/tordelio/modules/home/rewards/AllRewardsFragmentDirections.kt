/*
 * Supplies the argument-free navigation action from the all-rewards screen to the reward detail
 * screen, and the private constructor leaves only the factory.
 */
package com.tordelio.modules.home.rewards

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.tordelio.R

class AllRewardsFragmentDirections private constructor() {
    companion object {
        fun actionAllRewardsFragmentToRewardDetailFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_allRewardsFragment_to_rewardDetailFragment)
    }
}
