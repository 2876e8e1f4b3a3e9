/*
 * Builds the navigation actions the login screen can trigger. Three of them carry only an action
 * id. The onboarding action also packs two boolean flags into a Bundle under fixed keys, which the
 * destination must read back.
 */
package com.tordelio.modules.authentication

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class LoginFragmentDirections private constructor() {
  private data class GoToOnboarding(
    val fromSettings: Boolean = false,
    val forStreak: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.goToOnboarding

    /**
     * Both flags are always written, so the destination gets false rather than a missing key when
     * a caller leaves them out.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("from_settings", this.fromSettings)
        result.putBoolean("for_streak", this.forStreak)
        return result
      }
  }

  companion object {
    fun goFromLoginToHome(): NavDirections = ActionOnlyNavDirections(R.id.goFromLoginToHome)

    fun goToOnboarding(fromSettings: Boolean = false, forStreak: Boolean = false): NavDirections =
        GoToOnboarding(fromSettings, forStreak)

    fun goToForgotPassword(): NavDirections = ActionOnlyNavDirections(R.id.goToForgotPassword)

    fun goToBirthDateSignUp(): NavDirections = ActionOnlyNavDirections(R.id.goToBirthDateSignUp)
  }
}
