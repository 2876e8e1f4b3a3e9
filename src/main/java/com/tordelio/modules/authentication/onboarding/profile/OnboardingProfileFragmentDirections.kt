/*
 * Builds navigation actions from the onboarding profile screen to home or to the postal code
 * bonus, each carrying only an action id.
 */
package com.tordelio.modules.authentication.onboarding.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class OnboardingProfileFragmentDirections private constructor() {
    companion object {
        fun goToHome(): NavDirections = ActionOnlyNavDirections(R.id.goToHome)

        fun goToPostalCodeBonus(): NavDirections = ActionOnlyNavDirections(R.id.goToPostalCodeBonus)
    }
}
