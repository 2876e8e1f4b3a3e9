/*
 * Shows the not-found screen for a scanned barcode and offers ways to continue. The barcode
 * arrives through navigation arguments and is copied into a field in onViewCreated. The
 * add-product click and the screen-view event in onResume both read that field. The reward amount
 * comes from the activity-scoped ScannerViewModel, so its value is shared across the activity's
 * fragments. The texts update on each emission while the view exists. Exit and cancel switch
 * MainActivity to the deals section, scan-more goes back, and add-product moves on with the
 * barcode.
 */
package com.tordelio.modules.home.scanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.viewmodels.ScannerViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.managers.FirebaseManager

class ScannerMissingFragment : NavigationFragment() {
    val args by navArgs<ScannerMissingFragmentArgs>()
    val scannerViewModel: ScannerViewModel by activityViewModels()

    /**
     * Set from args in onViewCreated. The fragment lifecycle runs onResume after onViewCreated, so
     * the analytics event reads the copied value.
     */
    var barcode = ""

    /**
     * The companion itself is passed as the screen descriptor to screenViewEvent in onResume.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName get() = "NOT_FOUND_PRODUCT"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_scanner_missing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        barcode = args.barcode

        // The reward shown is the value emitted by the view model
        scannerViewModel.addProductValueLive.observe(viewLifecycleOwner) {
            // Observing on viewLifecycleOwner stops updates once the view is destroyed, so the
            // captured view is not touched afterwards. One value fills both the number and the
            // formatted subtitle.
            view.findViewById<TextView>(R.id.scanner_missing_points_value).text = it.toString()
            view.findViewById<TextView>(R.id.scanner_missing_points_subtitle).text =
                    getString(R.string.scanner_missing_message, it)
        }

        // The safe cast means exit and cancel do nothing if the fragment is hosted outside
        // MainActivity.
        view.findViewById<ImageView>(R.id.scanner_missing_exit).setOnClickListener {
            (activity as? MainActivity)?.navigateTo(R.id.deals_nav)
        }
        view.findViewById<TextView>(R.id.scanner_missing_cancel_link).setOnClickListener {
            (activity as? MainActivity)?.navigateTo(R.id.deals_nav)
        }
        view.findViewById<Button>(R.id.scanner_missing_scan_more_button).setOnClickListener {
            // Leaves through the activity's back handling rather than through the nav controller.
            activity?.onBackPressed()
        }
        view.findViewById<Button>(R.id.scanner_missing_add_product_button).setOnClickListener {
            val action = ScannerMissingFragmentDirections.actionScannerMissingFragmentToScannerAddMissingFragment(barcode)
            findNavController().navigate(action)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen logs another view with the same
        // barcode.
        TordeLioManagers.firebaseManager.screenViewEvent(ScannerMissingFragment, AnalyticsData.Barcode(barcode))
    }
}
