/*
 * Converts the onboarding activity's two boolean flags to and from a Bundle under the keys
 * "from_settings" and "for_streak". fromBundle uses the constructor's defaults when a key is
 * missing, so a round trip through toBundle returns equal values.
 */
package com.tordelio.modules.authentication.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class OnboardingActivityArgs(val fromSettings: Boolean = true, val forStreak: Boolean = false) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("from_settings", fromSettings)
        result.putBoolean("for_streak", forStreak)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingActivityArgs {
            bundle.classLoader = OnboardingActivityArgs::class.java.classLoader
            val __fromSettings : Boolean
            // A missing key gives true, the same as the constructor default, so an empty bundle
            // yields fromSettings = true and forStreak = false.
            if (bundle.containsKey("from_settings")) {
                __fromSettings = bundle.getBoolean("from_settings")
            } else {
                __fromSettings = true
            }
            val __forStreak : Boolean
            if (bundle.containsKey("for_streak")) {
                __forStreak = bundle.getBoolean("for_streak")
            } else {
                __forStreak = false
            }
            return OnboardingActivityArgs(__fromSettings, __forStreak)
        }
    }
}
