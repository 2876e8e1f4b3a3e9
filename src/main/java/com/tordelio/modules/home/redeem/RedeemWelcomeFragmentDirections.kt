/*
 * Builds the single navigation action from the redeem welcome screen to the redeem activity, with
 * no arguments.
 */
package com.tordelio.modules.home.redeem

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class RedeemWelcomeFragmentDirections private constructor() {
  companion object {
    fun actionRedeemWelcomeFragmentToRedeemActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_redeemWelcomeFragment_to_redeemActivity)
  }
}
