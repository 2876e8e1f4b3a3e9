/*
 * Holds the single required string argument of the all-rewards screen and converts it to and from
 * a Bundle under the key "rewardType". fromBundle throws IllegalArgumentException when the key is
 * missing or its value is null, so every built instance carries a non-null rewardType. toBundle
 * writes the same key back, so the two round-trip.
 */
package com.tordelio.modules.home.rewards

import android.os.Bundle

import androidx.navigation.NavArgs

data class AllRewardsFragmentArgs(
    val rewardType: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("rewardType", this.rewardType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AllRewardsFragmentArgs {
            bundle.classLoader = AllRewardsFragmentArgs::class.java.classLoader
            val __rewardType : String?
            if (bundle.containsKey("rewardType")) {
                __rewardType = bundle.getString("rewardType")
                if (__rewardType == null) {
                    throw IllegalArgumentException("Argument \"rewardType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"rewardType\" is missing and does not have an android:defaultValue")
            }
            return AllRewardsFragmentArgs(__rewardType)
        }
    }
}
