/*
 * Holds the one navigation argument of the reward order screen, comesFromReward, and moves it into
 * and out of a Bundle under the same key; fromBundle reads a missing key as false, which matches
 * the constructor default.
 */
package com.tordelio.modules.home.rewards.rewards

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class RewardOrderFragmentArgs(
  val comesFromReward: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("comesFromReward", this.comesFromReward)
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun fromBundle(bundle: Bundle): RewardOrderFragmentArgs {
      // Sets the bundle's class loader to the one that loaded this class before anything is read
      // from the bundle.
      bundle.classLoader = RewardOrderFragmentArgs::class.java.classLoader
      val __comesFromReward : Boolean
      if (bundle.containsKey("comesFromReward")) {
        __comesFromReward = bundle.getBoolean("comesFromReward")
      } else {
        __comesFromReward = false
      }
      return RewardOrderFragmentArgs(__comesFromReward)
    }
  }
}
