/*
 * Carries four boolean flags that describe how the product detail screen was reached, and converts
 * them to and from a Bundle under fixed string keys. toBundle writes every flag, and fromBundle
 * reads each key back. The key strings in both methods must stay identical, or a round trip will
 * lose values.
 */
package com.tordelio.modules.home.deals.product

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProductDetailFragmentArgs(
    val fromOffer: Boolean = false,
    val fromSearch: Boolean = false,
    val fromScan: Boolean = false,
    val fromLiked: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("fromOffer", this.fromOffer)
        result.putBoolean("fromSearch", this.fromSearch)
        result.putBoolean("fromScan", this.fromScan)
        result.putBoolean("fromLiked", this.fromLiked)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
            // Assigns this class's loader to the bundle before any read, so unparcelling of its
            // contents uses that loader.
            bundle.classLoader = ProductDetailFragmentArgs::class.java.classLoader
            val __fromOffer : Boolean
            // A missing key falls back to false, which matches the constructor default, so an
            // empty Bundle yields all four flags false.
            if (bundle.containsKey("fromOffer")) {
                __fromOffer = bundle.getBoolean("fromOffer")
            } else {
                __fromOffer = false
            }
            val __fromSearch : Boolean
            if (bundle.containsKey("fromSearch")) {
                __fromSearch = bundle.getBoolean("fromSearch")
            } else {
                __fromSearch = false
            }
            val __fromScan : Boolean
            if (bundle.containsKey("fromScan")) {
                __fromScan = bundle.getBoolean("fromScan")
            } else {
                __fromScan = false
            }
            val __fromLiked : Boolean
            if (bundle.containsKey("fromLiked")) {
                __fromLiked = bundle.getBoolean("fromLiked")
            } else {
                __fromLiked = false
            }
            return ProductDetailFragmentArgs(__fromOffer, __fromSearch, __fromScan, __fromLiked)
        }
    }
}
