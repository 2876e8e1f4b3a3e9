/*
 * Holds the three boolean flags the offer detail screen takes. It converts them to and from a
 * Bundle using the keys fromProduct, fromLiked and fromRedeem.
 */
package com.tordelio.modules.home.deals.offer

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class OfferDetailFragmentArgs(
  val fromProduct: Boolean = false,
  val fromLiked: Boolean = false,
  val fromRedeem: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("fromProduct", this.fromProduct)
    result.putBoolean("fromLiked", this.fromLiked)
    result.putBoolean("fromRedeem", this.fromRedeem)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OfferDetailFragmentArgs {
      // The class loader is set on the bundle before any values are read from it.
      bundle.classLoader = OfferDetailFragmentArgs::class.java.classLoader
      val __fromProduct : Boolean
      // Any key that is missing falls back to false. For example, a bundle holding only
      // fromLiked=true yields (false, true, false).
      if (bundle.containsKey("fromProduct")) {
        __fromProduct = bundle.getBoolean("fromProduct")
      } else {
        __fromProduct = false
      }
      val __fromLiked : Boolean
      if (bundle.containsKey("fromLiked")) {
        __fromLiked = bundle.getBoolean("fromLiked")
      } else {
        __fromLiked = false
      }
      val __fromRedeem : Boolean
      if (bundle.containsKey("fromRedeem")) {
        __fromRedeem = bundle.getBoolean("fromRedeem")
      } else {
        __fromRedeem = false
      }
      // The arguments go to the constructor in declaration order, which matches the order toBundle
      // writes them.
      return OfferDetailFragmentArgs(__fromProduct, __fromLiked, __fromRedeem)
    }
  }
}
