/*
 * Builds the navigation directions that leave the search screen. The companion factories are the
 * only way to get instances, because the constructor is private. The product-detail factory wraps
 * four boolean flags in a data class. That class supplies the action id and copies each flag into
 * a Bundle under a key equal to its parameter name. The other factory returns an action id with no
 * arguments.
 */
package com.tordelio.modules.home.search

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class SearchFragmentDirections private constructor() {
  private data class ActionSearchFragmentToProductDetailFragment(
    val fromSearch: Boolean = true,
    val fromOffer: Boolean = false,
    val fromScan: Boolean = false,
    val fromLiked: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_searchFragment_to_productDetailFragment

    /**
     * Builds a new Bundle on each call. The receiving screen must read exactly these four key
     * strings, so renaming one without the other breaks the argument.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("fromSearch", this.fromSearch)
      result.putBoolean("fromOffer", this.fromOffer)
      result.putBoolean("fromScan", this.fromScan)
      result.putBoolean("fromLiked", this.fromLiked)
      return result
    }
  }

  companion object {
    /**
     * With no arguments the flags are fromSearch true and the rest false. For example, passing
     * fromScan = true still keeps fromSearch true unless it is overridden.
     */
    fun actionSearchFragmentToProductDetailFragment(
      fromSearch: Boolean = true,
      fromOffer: Boolean = false,
      fromScan: Boolean = false,
      fromLiked: Boolean = false
    ): NavDirections =
      ActionSearchFragmentToProductDetailFragment(fromSearch, fromOffer, fromScan, fromLiked)

    fun actionStoreDetailFragmentToLocateNav(): NavDirections =
      ActionOnlyNavDirections(R.id.action_storeDetailFragment_to_locate_nav)
  }
}
