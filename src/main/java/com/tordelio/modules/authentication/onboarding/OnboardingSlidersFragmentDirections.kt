/*
 * Builds the slider screen's two action-only navigation directions, one to home and one to the
 * geolocation onboarding step; neither carries arguments.
 */
package com.tordelio.modules.authentication.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class OnboardingSlidersFragmentDirections private constructor() {
  companion object {
    fun goToHome(): NavDirections = ActionOnlyNavDirections(R.id.goToHome)

    fun goSlidersToGeolocationOnboarding(): NavDirections =
        ActionOnlyNavDirections(R.id.goSlidersToGeolocationOnboarding)
  }
}
