/*
 * Navigation directions for the splash graph: a plain action to home, and an onboarding action
 * whose two flags are packed into the argument bundle.
 */
package com.tordelio.modules

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class SplashFragmentDirections private constructor() {
  private data class GoToOnboarding(
    val fromSettings: Boolean = false,
    val forStreak: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.goToOnboarding

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Both flags are always written, so a false value is stored in the bundle rather than left
        // out.
        result.putBoolean("from_settings", this.fromSettings)
        result.putBoolean("for_streak", this.forStreak)
        return result
      }
  }

  companion object {
    fun goToHome(): NavDirections = ActionOnlyNavDirections(R.id.goToHome)

    fun goToOnboarding(fromSettings: Boolean = false, forStreak: Boolean = false): NavDirections =
        GoToOnboarding(fromSettings, forStreak)
  }
}
