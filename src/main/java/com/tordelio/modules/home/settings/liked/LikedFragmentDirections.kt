/*
 * Builds the navigation requests for the two actions that leave the liked screen. Each companion
 * factory wraps its flags in a private data class. That class supplies the action id to follow in
 * the navigation graph and a bundle holding the flags. The outer class has a private constructor,
 * so callers only use the companion functions.
 */
package com.tordelio.modules.home.settings.liked

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordelio.R

class LikedFragmentDirections private constructor() {
  private data class LikedFragmentToProductFragment(
    val fromLiked: Boolean = true,
    val fromOffer: Boolean = false,
    val fromSearch: Boolean = false,
    val fromScan: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.likedFragment_to_productFragment

    /**
     * All four flags are always written under fixed keys, so defaults reach the product screen
     * too. For example, likedFragmentToProductFragment() sends fromLiked=true and fromOffer,
     * fromSearch and fromScan as false.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("fromLiked", this.fromLiked)
      result.putBoolean("fromOffer", this.fromOffer)
      result.putBoolean("fromSearch", this.fromSearch)
      result.putBoolean("fromScan", this.fromScan)
      return result
    }
  }

  private data class ActionLikedFragmentToOnboardingProfileFragment(
    val fromLiked: Boolean = true
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_likedFragment_to_onboardingProfileFragment

    /**
     * The key must match the argument name the onboarding profile screen reads.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("fromLiked", this.fromLiked)
      return result
    }
  }

  public companion object {
    /**
     * Callers from other screens can override fromLiked and set one of the other flags instead.
     */
    public fun likedFragmentToProductFragment(
      fromLiked: Boolean = true,
      fromOffer: Boolean = false,
      fromSearch: Boolean = false,
      fromScan: Boolean = false
    ): NavDirections = LikedFragmentToProductFragment(fromLiked, fromOffer, fromSearch, fromScan)

    public fun actionLikedFragmentToOnboardingProfileFragment(fromLiked: Boolean = true):
        NavDirections = ActionLikedFragmentToOnboardingProfileFragment(fromLiked)
  }
}
