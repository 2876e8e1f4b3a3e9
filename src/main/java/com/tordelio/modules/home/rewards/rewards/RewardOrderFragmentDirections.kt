/*
 * Supplies the NavDirections for the two actions that leave the reward order screen, to the name
 * editor and to the address editor.
 */
package com.tordelio.modules.home.rewards.rewards

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

/**
 * Neither action takes arguments, so each factory wraps only its action id.
 */
class RewardOrderFragmentDirections private constructor() {
  companion object {
    fun actionRewardOrderFragmentToEditNameFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rewardOrderFragment_to_editNameFragment2)

    fun actionRewardOrderFragmentToEditAddressFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rewardOrderFragment_to_editAddressFragment2)
  }
}
