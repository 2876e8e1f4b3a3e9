/*
 * Converts the barcode argument to and from a Bundle. toBundle writes it under "barcode", and
 * fromBundle reads it back. fromBundle throws IllegalArgumentException when the key is absent or
 * holds null, so every instance it returns has a non-null barcode.
 */
package com.tordelio.modules.home.scanner

import android.os.Bundle
import androidx.navigation.NavArgs

data class ScannerMissingFragmentArgs(
    val barcode: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("barcode", this.barcode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScannerMissingFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel its contents.
            bundle.setClassLoader(ScannerMissingFragmentArgs::class.java.classLoader)
            val __barcode : String?
            if (bundle.containsKey("barcode")) {
                __barcode = bundle.getString("barcode")
                if (__barcode == null) {
                    throw IllegalArgumentException("Argument \"barcode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"barcode\" is missing and does not have an android:defaultValue")
            }
            return ScannerMissingFragmentArgs(__barcode)
        }
    }
}
