/*
 * Converts the processing activity's single noInternet argument to and from a Bundle, using the
 * same key in both directions.
 */
package com.tordelio.modules.home.scanner

import android.os.Bundle
import androidx.navigation.NavArgs

data class ScannerProcessingActivityArgs(
  val noInternet: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("noInternet", this.noInternet)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ScannerProcessingActivityArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(ScannerProcessingActivityArgs::class.java.classLoader)
      val __noInternet : Boolean
      // A missing key yields false, which matches the constructor default.
      if (bundle.containsKey("noInternet")) {
        __noInternet = bundle.getBoolean("noInternet")
      } else {
        __noInternet = false
      }
      return ScannerProcessingActivityArgs(__noInternet)
    }
  }
}
