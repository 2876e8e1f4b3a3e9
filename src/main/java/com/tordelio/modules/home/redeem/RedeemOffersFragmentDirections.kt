/*
 * Builds the navigation actions that leave the redeem offers screen. Only the companion's factory
 * functions create instances, since the constructor is private. The offer detail action carries
 * three boolean flags in its arguments; the other two actions carry only their action id.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class RedeemOffersFragmentDirections private constructor() {
  /**
   * A data class, so two actions with the same flags compare equal.
   */
  private data class ActionRedeemOffersFragmentToOfferDetailFragment(
    val fromLiked: Boolean = false,
    val fromProduct: Boolean = false,
    val fromRedeem: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_redeemOffersFragment_to_offerDetailFragment

    /**
     * All three keys are always written, including false defaults, so the destination finds every
     * flag present.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("fromLiked", this.fromLiked)
        result.putBoolean("fromProduct", this.fromProduct)
        result.putBoolean("fromRedeem", this.fromRedeem)
        return result
      }
  }

  companion object {
    fun actionRedeemOffersFragmentToOfferDetailFragment(
      fromLiked: Boolean = false,
      fromProduct: Boolean = false,
      fromRedeem: Boolean = false
    ): NavDirections = ActionRedeemOffersFragmentToOfferDetailFragment(fromLiked, fromProduct,
        fromRedeem)

    /**
     * ActionOnlyNavDirections supplies just the action id with no arguments.
     */
    fun actionRedeemOffersFragmentToRedeemPurchaseSlicesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_redeemOffersFragment_to_redeemPurchaseSlicesFragment)

    fun actionRedeemOffersFragmentToRedeemReceiptIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_redeemOffersFragment_to_redeemReceiptIntroFragment)
  }
}
