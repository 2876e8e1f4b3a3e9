/*
 * Provides the one action from the missing-item screen to the success screen; it passes no
 * arguments, so a fixed action id is enough.
 */
package com.tordelio.modules.home.scanner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class ScannerAddMissingFragmentDirections private constructor() {
    companion object {
        fun actionScannerAddMissingFragmentToScannerAddSuccess(): NavDirections =
            ActionOnlyNavDirections(R.id.action_scannerAddMissingFragment_to_scannerAddSuccess)
    }
}
