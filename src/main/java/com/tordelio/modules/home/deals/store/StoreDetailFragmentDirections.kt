/*
 * Builds the navigation directions for leaving the store detail screen. The offer detail action
 * carries three boolean flags in its argument bundle, and the search and scanner actions carry no
 * arguments. Callers get a NavDirections from the companion factories and pass it to a navigation
 * controller.
 */
package com.tordelio.modules.home.deals.store

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class StoreDetailFragmentDirections private constructor() {
  private data class ActionToOfferDetailFragment(
    val fromProduct: Boolean = false,
    val fromLiked: Boolean = false,
    val fromRedeem: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_offerDetailFragment

    /**
     * A fresh bundle is built on each call, and every flag is written even when false. The keys
     * must match the argument names the offer detail destination reads.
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
    fun actionToOfferDetailFragment(
      fromProduct: Boolean = false,
      fromLiked: Boolean = false,
      fromRedeem: Boolean = false
    ): NavDirections = ActionToOfferDetailFragment(fromProduct, fromLiked, fromRedeem)

    fun actionStoreDetailFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_storeDetailFragment_to_searchFragment)

    fun actionStoreDetailFragmentToScannerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_storeDetailFragment_to_scannerFragment)
  }
}
