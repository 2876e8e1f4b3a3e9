/*
 * Provides one `NavDirections` factory for each navigation action leaving the reset-password
 * screen. Each factory wraps its action id with no arguments. The fragment in this document
 * navigates with the raw ids instead, and the private constructor leaves only the companion
 * functions usable.
 */
package com.tordelio.modules.authentication.forgot_password

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class ResetPasswordFragmentDirections private constructor() {
    companion object {
        fun actionResetPasswordFragmentToAuthenticationActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resetPasswordFragment_to_authenticationActivity)

        fun actionResetPasswordToHome(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resetPassword_to_home)

        fun actionResetPasswordFragmentToOnboardingActivity2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resetPasswordFragment_to_onboardingActivity2)
    }
}
