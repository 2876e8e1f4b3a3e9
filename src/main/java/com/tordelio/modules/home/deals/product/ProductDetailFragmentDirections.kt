/*
 * Builds the navigation actions that leave the product detail screen, each pairing a destination
 * action ID with the arguments that destination receives. Callers use the companion factory
 * functions, and the private data classes behind them turn their boolean fields into a Bundle when
 * asked. The scanner and search actions carry no arguments. The private constructor leaves the
 * companion as the only way in.
 */
package com.tordelio.modules.home.deals.product

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class ProductDetailFragmentDirections private constructor() {
    private data class ActionToOfferDetailFragment(
        val fromProduct: Boolean = false,
        val fromLiked: Boolean = false,
        val fromRedeem: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_offerDetailFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            // Every flag is written even when it is false, so the receiver finds explicit values
            // instead of missing keys.
            val result = Bundle()
            result.putBoolean("fromProduct", this.fromProduct)
            result.putBoolean("fromLiked", this.fromLiked)
            result.putBoolean("fromRedeem", this.fromRedeem)
            return result
        }
    }

    /**
     * Navigates from product detail to another product detail instance. Its keys mirror the ones
     * that ProductDetailFragmentArgs.fromBundle reads, so renaming a key there means changing it
     * here too.
     */
    private data class ActionProductDetailFragmentSelf(
        val fromOffer: Boolean = false,
        val fromSearch: Boolean = false,
        val fromScan: Boolean = false,
        val fromLiked: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_productDetailFragment_self

        @Suppress("CAST_NEVER_SUCCEEDS")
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
        fun actionToOfferDetailFragment(
            fromProduct: Boolean = false,
            fromLiked: Boolean = false,
            fromRedeem: Boolean = false
        ): NavDirections = ActionToOfferDetailFragment(fromProduct, fromLiked, fromRedeem)

        /**
         * Carries only an action ID, so the destination receives an empty argument Bundle.
         */
        fun actionProductDetailFragmentToScannerFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_productDetailFragment_to_scannerFragment)

        fun actionProductDetailFragmentToSearchFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_productDetailFragment_to_searchFragment)

        fun actionProductDetailFragmentSelf(
            fromOffer: Boolean = false,
            fromSearch: Boolean = false,
            fromScan: Boolean = false,
            fromLiked: Boolean = false
        ): NavDirections = ActionProductDetailFragmentSelf(fromOffer, fromSearch, fromScan,
                fromLiked)
    }
}
