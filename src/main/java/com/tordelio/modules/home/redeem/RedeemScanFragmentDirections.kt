/*
 * Builds the navigation requests that lead away from the redeem scan screen, each as a
 * NavDirections value pairing an action id with an argument Bundle. The camera and review actions
 * carry no arguments, while the missing-product action stores a barcode and a fromRedeem flag in
 * its Bundle.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

/**
 * The private constructor means callers never create an instance and only use the companion
 * factory methods.
 */
class RedeemScanFragmentDirections private constructor() {
    private data class ActionRedeemScanFragmentToMissingProductFragment(
        val barcode: String,
        val fromRedeem: Boolean = true
    ) :
        NavDirections {
        override fun getActionId(): Int {
            return R.id.action_redeemScanFragment_to_MissingProductFragment
        }

        /**
         * A new Bundle is built on every call; the values go under the keys "barcode" and
         * "fromRedeem", so any reader must use exactly these strings.
         */
        override fun getArguments(): Bundle {
            val __result = Bundle()
            run {
                __result.putString("barcode", barcode)
                run {
                    __result.putBoolean("fromRedeem", fromRedeem)
                }
            }
            return __result
        }
    }

    companion object {
        fun actionRedeemScanFragmentToRedeemScanCameraFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_redeemScanFragment_to_redeemScanCameraFragment)
        }

        /**
         * If fromRedeem is left out, it is true.
         */
        fun actionRedeemScanFragmentToMissingProductFragment(
            barcode: String,
            fromRedeem: Boolean = true
        ): NavDirections {
            return ActionRedeemScanFragmentToMissingProductFragment(
                barcode,
                fromRedeem
            )
        }

        fun actionRedeemScanFragmentToRedeemReviewFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_redeemScanFragment_to_redeemReviewFragment)
        }
    }
}
