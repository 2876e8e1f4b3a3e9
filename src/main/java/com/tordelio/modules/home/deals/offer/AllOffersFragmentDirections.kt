/*
 * Builds the navigation requests for actions leaving the all-offers screen. The search and scanner
 * actions carry only an action id. The offer-detail action also carries three boolean flags in a
 * Bundle, under the same keys OfferDetailFragmentArgs reads.
 */
package com.tordelio.modules.home.deals.offer

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

/**
 * The private constructor means instances are only obtained through the companion factory
 * functions.
 */
class AllOffersFragmentDirections private constructor() {
  private data class ActionDealsFragmentToOfferDetailFragment(
    val fromProduct: Boolean = false,
    val fromLiked: Boolean = false,
    val fromRedeem: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_dealsFragment_to_offerDetailFragment

    /**
     * A new Bundle is built on each call. For example, (true, false, false) gives fromProduct=true
     * and the other two keys false.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("fromProduct", this.fromProduct)
      result.putBoolean("fromLiked", this.fromLiked)
      result.putBoolean("fromRedeem", this.fromRedeem)
      return result
    }
  }

  companion object {
    fun actionDealsFragmentToOfferDetailFragment(
      fromProduct: Boolean = false,
      fromLiked: Boolean = false,
      fromRedeem: Boolean = false
    ): NavDirections =
        ActionDealsFragmentToOfferDetailFragment(fromProduct, fromLiked, fromRedeem)

    fun actionAllOffersFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_allOffersFragment_to_searchFragment)

    fun actionAllOffersFragmentToScannerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_allOffersFragment_to_scannerFragment)
  }
}
