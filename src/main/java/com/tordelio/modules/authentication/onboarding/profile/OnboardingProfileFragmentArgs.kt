/*
 * Holds the single boolean navigation argument fromLiked for the onboarding profile screen. It
 * writes the value to a Bundle under the key "fromLiked" and reads it back. The value is false
 * unless it was set.
 */
package com.tordelio.modules.authentication.onboarding.profile

import android.os.Bundle
import androidx.navigation.NavArgs

data class OnboardingProfileFragmentArgs(
        val fromLiked: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("fromLiked", this.fromLiked)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingProfileFragmentArgs {
            bundle.classLoader = OnboardingProfileFragmentArgs::class.java.classLoader
            val __fromLiked : Boolean
            // A bundle without the key yields false, matching the constructor default.
            if (bundle.containsKey("fromLiked")) {
                __fromLiked = bundle.getBoolean("fromLiked")
            } else {
                __fromLiked = false
            }
            return OnboardingProfileFragmentArgs(__fromLiked)
        }
    }
}
