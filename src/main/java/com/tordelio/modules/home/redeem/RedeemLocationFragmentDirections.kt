/*
 * Supplies the argument-free navigation directions from the redeem location screen to the redeem
 * offers screen.
 */
package com.tordelio.modules.home.redeem

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class RedeemLocationFragmentDirections private constructor() {
  companion object {
    fun actionRedeemLocationFragmentToRedeemOffersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_redeemLocationFragment_to_redeemOffersFragment)
  }
}
