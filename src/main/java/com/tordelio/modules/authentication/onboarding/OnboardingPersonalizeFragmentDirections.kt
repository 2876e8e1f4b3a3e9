/*
 * Gives the personalize screen a typed navigation action to the onboarding profile step, carrying
 * one boolean that defaults to false.
 */
package com.tordelio.modules.authentication.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordelio.R

class OnboardingPersonalizeFragmentDirections private constructor() {
  private data class GoToOnboardingProfile(
    val fromLiked: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.goToOnboardingProfile

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The Bundle holds only this flag, stored under the key fromLiked.
      result.putBoolean("fromLiked", this.fromLiked)
      return result
    }
  }

  companion object {
    fun goToOnboardingProfile(fromLiked: Boolean = false): NavDirections =
        GoToOnboardingProfile(fromLiked)
  }
}
