/*
 * Builds the navigation actions that leave the deals screen, each as a NavDirections value for a
 * NavController. Actions without arguments wrap their action id in ActionOnlyNavDirections. The
 * product-detail and offer-detail actions use private data classes whose boolean flags, all false
 * by default, go into the argument Bundle under keys matching the parameter names. The private
 * constructor leaves the companion functions as the only way to get these directions.
 */
package com.tordelio.modules.home.deals

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class DealsFragmentDirections private constructor() {
  /**
   * Being a data class gives equality by flag values, so two directions built with the same flags
   * compare equal.
   */
  private data class ActionDealsFragmentToProductDetailFragment(
    val fromOffer: Boolean = false,
    val fromSearch: Boolean = false,
    val fromScan: Boolean = false,
    val fromLiked: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_dealsFragment_to_productDetailFragment

    /**
     * Every flag is written even when false, so the target always finds all four keys; fromSearch
     * = true yields fromOffer false, fromSearch true, fromScan false, fromLiked false.
     */
    override fun getArguments(): Bundle {
      var result = Bundle()
      result.putBoolean("fromOffer", this.fromOffer)
      result.putBoolean("fromSearch", this.fromSearch)
      result.putBoolean("fromScan", this.fromScan)
      result.putBoolean("fromLiked", this.fromLiked)
      return result
    }
  }

  private data class ActionDealsFragmentToOfferDetailFragment(
    val fromProduct: Boolean = false,
    val fromLiked: Boolean = false,
    val fromRedeem: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_dealsFragment_to_offerDetailFragment

    /**
     * Like the product action, all three keys are always present; fromRedeem = true gives
     * fromProduct false, fromLiked false, fromRedeem true.
     */
    override fun getArguments(): Bundle {
      var result = Bundle()
      result.putBoolean("fromProduct", this.fromProduct)
      result.putBoolean("fromLiked", this.fromLiked)
      result.putBoolean("fromRedeem", this.fromRedeem)
      return result
    }
  }

  companion object {
    public fun actionDealsFragmentToScratchAndWinFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dealsFragment_to_scratchAndWinFragment)

    public fun actionDealsFragmentToProductDetailFragment(
      fromOffer: Boolean = false,
      fromSearch: Boolean = false,
      fromScan: Boolean = false,
      fromLiked: Boolean = false
    ): NavDirections = ActionDealsFragmentToProductDetailFragment(fromOffer, fromSearch, fromScan,
        fromLiked)

    public fun actionDealsFragmentToOfferDetailFragment(
      fromProduct: Boolean = false,
      fromLiked: Boolean = false,
      fromRedeem: Boolean = false
    ): NavDirections = ActionDealsFragmentToOfferDetailFragment(fromProduct, fromLiked, fromRedeem)

    public fun actionDealsFragmentToStoreDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dealsFragment_to_storeDetailFragment)

    public fun actionDealsFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dealsFragment_to_searchFragment)

    public fun dealsFragmentToScannerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.dealsFragment_to_scannerFragment)

    public fun actionDealsFragmentToAllOffersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dealsFragment_to_allOffersFragment)

    public fun actionDealsFragmentToAllStoresFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dealsFragment_to_allStoresFragment)
  }
}
