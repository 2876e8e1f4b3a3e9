/*
 * Wraps the goToOnboardingPersonalize action id as NavDirections with no arguments, for leaving
 * the notification screen.
 */
package com.tordelio.modules.authentication.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class OnboardingNotificationFragmentDirections private constructor() {
    companion object {
        fun goToOnboardingPersonalize(): NavDirections = ActionOnlyNavDirections(R.id.goToOnboardingPersonalize)
    }
}
