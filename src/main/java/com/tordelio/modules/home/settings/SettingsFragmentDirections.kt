/*
 * Builds the navigation requests the settings screen uses to reach other destinations. The
 * constructor is private, so the companion object is the only entry point. Four of its factories
 * wrap a bare action id in ActionOnlyNavDirections. The onboarding factory instead returns a
 * private data class that also packs two boolean arguments into a Bundle.
 */
package com.tordelio.modules.home.settings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class SettingsFragmentDirections private constructor() {
  private data class SettingsGoToOnboarding(
    val fromSettings: Boolean = true,
    val forStreak: Boolean = false,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.settingsGoToOnboarding

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Both flags are always written, so the receiver gets values even when the caller relies
        // on the defaults: settingsGoToOnboarding() gives from_settings=true and for_streak=false.
        result.putBoolean("from_settings", this.fromSettings)
        result.putBoolean("for_streak", this.forStreak)
        return result
      }
  }

  companion object {
    public fun actionSettingsFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_profileFragment)

    public fun actionSettingsFragmentToPurchaseHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_purchaseHistoryFragment)

    public fun actionSettingsFragmentToLikedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_likedFragment)

    public fun settingsGoToOnboarding(fromSettings: Boolean = true, forStreak: Boolean = false):
        NavDirections = SettingsGoToOnboarding(fromSettings, forStreak)

    public fun actionSettingsFragmentToGoldenHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_goldenHistoryFragment)
  }
}
