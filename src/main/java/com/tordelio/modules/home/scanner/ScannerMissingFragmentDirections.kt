/*
 * Builds the navigation request from the missing-product screen to the add-missing screen, packing
 * the barcode and redeem flag into a bundle under fixed keys.
 */
package com.tordelio.modules.home.scanner

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordelio.R

class ScannerMissingFragmentDirections private constructor() {
  private data class ActionScannerMissingFragmentToScannerAddMissingFragment(
    val barcode: String,
    val fromRedeem: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_scannerMissingFragment_to_scannerAddMissingFragment

    /**
     * Both keys are always written, even when fromRedeem holds its default false.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("barcode", this.barcode)
      result.putBoolean("fromRedeem", this.fromRedeem)
      return result
    }
  }

  companion object {
    /**
     * If the caller omits fromRedeem, false is sent in the bundle.
     */
    fun actionScannerMissingFragmentToScannerAddMissingFragment(barcode: String,
        fromRedeem: Boolean = false): NavDirections =
        ActionScannerMissingFragmentToScannerAddMissingFragment(barcode, fromRedeem)
  }
}
