/*
 * Shows the scanner processing screen and switches its title and subtitle to network-error text
 * when the hosting activity's args carry noInternet. Both cancel controls navigate to the main
 * activity and then finish the whole task stack, while the try-again button just goes back.
 */
package com.tordelio.modules.home.scanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.modules.tools.setFullScreen

class ScannerProductProcessingFragment : Fragment() {
  var noInternet: Boolean = false

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_scanner_product_processing, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (activity as? ScannerProcessingActivity)?.args?.let {
      noInternet = it.noInternet
    }
    view.findViewById<ImageView>(R.id.scanner_processing_cancel).setOnClickListener {
      findNavController().navigate(R.id.action_scannerProductProcessing2_to_mainActivity3)
      // finishAffinity runs after navigate, which clears this activity and those below it in the
      // same task.
      activity?.finishAffinity()
    }
    view.findViewById<TextView>(R.id.scanner_processing_cancel_link).setOnClickListener {
      findNavController().navigate(R.id.action_scannerProductProcessing2_to_mainActivity3)
      activity?.finishAffinity()
    }

    view.findViewById<Button>(R.id.scanner_processing_try_again_button).setOnClickListener {
      activity?.onBackPressed()
    }

    // Text is overridden only in the no-internet case; otherwise the strings from the inflated
    // layout remain.
    if (noInternet) {
      view.findViewById<TextView>(R.id.scanner_processing_title).also {
        it.text = getString(R.string.scanner_network_error_title)
      }
      view.findViewById<TextView>(R.id.scanner_processing_subtitle).also {
        it.text = getString(R.string.scanner_network_error_message)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    setFullScreen(this)
  }
}
