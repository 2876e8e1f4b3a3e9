/*
 * Provides the navigation actions that lead away from the offer detail screen, as `NavDirections`
 * values a `NavController` can navigate with. Callers get them only through the companion
 * functions, since the private constructor prevents creating an instance. The product detail
 * action carries four boolean flags in a `Bundle`. The scanner, search and redeem-offers actions
 * carry only an action id and no arguments.
 */
package com.tordelio.modules.home.deals.offer

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class OfferDetailFragmentDirections private constructor() {
  private data class ActionToProductDetailFragment(
    val fromOffer: Boolean = false,
    val fromSearch: Boolean = false,
    val fromScan: Boolean = false,
    val fromLiked: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_productDetailFragment

    /**
     * A new `Bundle` is built on each call, and its keys are the literal property names, so the
     * destination must read the flags under exactly these strings.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("fromOffer", this.fromOffer)
        result.putBoolean("fromSearch", this.fromSearch)
        result.putBoolean("fromScan", this.fromScan)
        result.putBoolean("fromLiked", this.fromLiked)
        return result
      }
  }

  companion object {
    /**
     * Every flag defaults to false, so `actionToProductDetailFragment(fromOffer = true)` yields a
     * bundle with fromOffer true and the other three flags false.
     */
    fun actionToProductDetailFragment(
      fromOffer: Boolean = false,
      fromSearch: Boolean = false,
      fromScan: Boolean = false,
      fromLiked: Boolean = false
    ): NavDirections = ActionToProductDetailFragment(fromOffer, fromSearch, fromScan, fromLiked)

    fun actionOfferDetailFragmentToScannerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_offerDetailFragment_to_scannerFragment)

    fun actionOfferDetailFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_offerDetailFragment_to_searchFragment)

    fun actionOfferDetailFragmentToRedeemOffersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_offerDetailFragment_to_redeemOffersFragment)
  }
}
