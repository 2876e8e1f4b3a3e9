/*
 * Builds navigation directions for the sign-up screen: one action pops the screen, and the other
 * opens onboarding with two boolean flags packed into a Bundle. Callers only reach these through
 * the companion factories, which return the NavDirections interface, because the class and its
 * data type are private.
 */
package com.tordelio.modules.authentication.signup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class SignUpFragmentDirections private constructor() {
  private data class GoToOnboardingActivity(
    val fromSettings: Boolean = false,
    val forStreak: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.goToOnboardingActivity

    /**
     * Both flags are always written under fixed keys, so the receiver reads false for any flag the
     * caller left at its default.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("from_settings", this.fromSettings)
        result.putBoolean("for_streak", this.forStreak)
        return result
      }
  }

  companion object {
    fun actionSignUpFragmentPop(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signUpFragment_pop)

    fun goToOnboardingActivity(fromSettings: Boolean = false, forStreak: Boolean = false):
        NavDirections = GoToOnboardingActivity(fromSettings,forStreak)
  }
}
