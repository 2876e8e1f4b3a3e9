/*
 * Builds the navigation directions from the redeem scan screen to the missing-product screen,
 * carrying a barcode and a fromRedeem flag. The private constructor and the private action class
 * leave the companion factory as the only way to create them.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordelio.R

class RedeemScanCameraFragmentDirections private constructor() {
  private data class ActionRedeemScanCameraFragmentToMissingProductFragment(
    public val barcode: String,
    public val fromRedeem: Boolean = true
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_redeemScanCameraFragment_to_MissingProductFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The argument keys are fixed strings, and a new Bundle is built on each call.
        result.putString("barcode", this.barcode)
        result.putBoolean("fromRedeem", this.fromRedeem)
        return result
      }
  }

  companion object {
    public
        fun actionRedeemScanCameraFragmentToMissingProductFragment(barcode: String,
        fromRedeem: Boolean = true): NavDirections =
        ActionRedeemScanCameraFragmentToMissingProductFragment(barcode, fromRedeem)
  }
}
