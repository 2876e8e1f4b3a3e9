/*
 * Carries the scanned barcode and a redeem flag between navigation destinations. toBundle writes
 * them into a Bundle and fromBundle rebuilds them, so both methods must use the same "barcode" and
 * "fromRedeem" keys.
 */
package com.tordelio.modules.home.scanner

import android.os.Bundle
import androidx.navigation.NavArgs

data class ScannerAddMissingFragmentArgs(
    val barcode: String,
    val fromRedeem: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("barcode", this.barcode)
        result.putBoolean("fromRedeem", this.fromRedeem)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScannerAddMissingFragmentArgs {
            bundle.setClassLoader(ScannerAddMissingFragmentArgs::class.java.classLoader)
            // A missing barcode key fails here. A key that is present but holds null fails at the
            // next check instead.
            if (!bundle.containsKey("barcode")) {
                throw IllegalArgumentException("Required argument \"barcode\" is missing and does not have an android:defaultValue")
            }
            val barcode = bundle.getString("barcode")
                ?: throw IllegalArgumentException("Argument \"barcode\" is marked as non-null but was passed a null value.")
            // An absent fromRedeem key falls back to false, the same as the constructor default.
            val fromRedeem = if (bundle.containsKey("fromRedeem")) bundle.getBoolean("fromRedeem") else false
            return ScannerAddMissingFragmentArgs(barcode, fromRedeem)
        }
    }
}
