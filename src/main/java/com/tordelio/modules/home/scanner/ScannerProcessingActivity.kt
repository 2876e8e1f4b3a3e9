/*
 * Hosts the scanner processing screen, and its args lazily parse the launching intent's extras so
 * the fragment can read the no-internet flag.
 */
package com.tordelio.modules.home.scanner

import android.os.Bundle
import androidx.navigation.navArgs
import com.tordelio.R
import com.tordelio.modules.base.CoroutineBaseActivity

class ScannerProcessingActivity : CoroutineBaseActivity() {
  val args: ScannerProcessingActivityArgs by navArgs()
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_scanner_processing)
  }
}
