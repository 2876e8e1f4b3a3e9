/*
 * Supplies the navigation action, which takes no arguments, from the processing screen to the main
 * activity; the fragment's cancel buttons navigate by this same action id directly.
 */
package com.tordelio.modules.home.scanner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class ScannerProductProcessingFragmentDirections private constructor() {
  companion object {
    fun actionScannerProductProcessing2ToMainActivity3(): NavDirections =
        ActionOnlyNavDirections(R.id.action_scannerProductProcessing2_to_mainActivity3)
  }
}
