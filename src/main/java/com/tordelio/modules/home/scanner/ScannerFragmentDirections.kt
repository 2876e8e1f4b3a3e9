/*
 * Builds the navigation requests the scanner screen can issue. Each companion factory returns a
 * NavDirections whose action ID picks the route and whose Bundle carries the arguments under fixed
 * string keys. The private data classes hold the argument values and write them into a new Bundle
 * on every getArguments call, so callers only ever see the NavDirections interface. The
 * product-processing route has no arguments and uses ActionOnlyNavDirections instead. The keys
 * must match the names the receiving side reads back, as ScannerMissingFragmentArgs.fromBundle
 * does for "barcode".
 */
package com.tordelio.modules.home.scanner

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class ScannerFragmentDirections private constructor() {
    /**
     * A call with no arguments marks a scan origin: fromScan is true and the other three flags are
     * false. All four flags are always written to the Bundle.
     */
    private data class ScannerFragmentToProductDetailFragment(
        val fromScan: Boolean = true,
        val fromOffer: Boolean = false,
        val fromSearch: Boolean = false,
        val fromLiked: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.scannerFragment_to_productDetailFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("fromScan", this.fromScan)
            result.putBoolean("fromOffer", this.fromOffer)
            result.putBoolean("fromSearch", this.fromSearch)
            result.putBoolean("fromLiked", this.fromLiked)
            return result
        }
    }

    /**
     * The key must stay "barcode", because ScannerMissingFragmentArgs.fromBundle throws when that
     * key is missing or null.
     */
    private data class ActionScannerFragmentToScannerMissingFragment(
        val barcode: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_scannerFragment_to_scannerMissingFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("barcode", this.barcode)
            return result
        }
    }

    private data class ActionScannerFragmentToScannerProcessingActivity(
        val noInternet: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_scannerFragment_to_scannerProcessingActivity

        /**
         * noInternet is written even when it keeps its default of false, so the receiver always
         * finds the key.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("noInternet", this.noInternet)
            return result
        }
    }

    companion object {
        fun scannerFragmentToProductDetailFragment(
            fromScan: Boolean = true,
            fromOffer: Boolean = false,
            fromSearch: Boolean = false,
            fromLiked: Boolean = false
        ): NavDirections = ScannerFragmentToProductDetailFragment(fromScan, fromOffer, fromSearch,
                fromLiked)

        fun actionScannerFragmentToScannerMissingFragment(barcode: String): NavDirections =
                ActionScannerFragmentToScannerMissingFragment(barcode)

        fun actionScannerFragmentToScannerProductProcessing(): NavDirections =
                ActionOnlyNavDirections(R.id.action_scannerFragment_to_scannerProductProcessing)

        fun actionScannerFragmentToScannerProcessingActivity(noInternet: Boolean = false):
                NavDirections = ActionScannerFragmentToScannerProcessingActivity(noInternet)
    }
}
