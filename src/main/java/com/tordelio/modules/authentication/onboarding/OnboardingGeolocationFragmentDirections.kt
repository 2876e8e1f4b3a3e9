/*
 * Wraps the goToNotificationOnboarding action id as NavDirections with no arguments, for leaving
 * the geolocation screen.
 */
package com.tordelio.modules.authentication.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class OnboardingGeolocationFragmentDirections private constructor() {
    companion object {
        fun goToNotificationOnboarding(): NavDirections = ActionOnlyNavDirections(R.id.goToNotificationOnboarding)
    }
}
