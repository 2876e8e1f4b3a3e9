/*
 * Drives a barcode scanning screen. onResume reopens the camera through CameraUtils and installs a
 * preview whose frames go to onPictureTaken, and onPause releases the camera. onPictureTaken lets
 * one frame at a time through to BarcodeUtils on a background coroutine and passes a decoded value
 * to the presenter. The presenter's reply arrives in onGetProduct, which picks the next screen.
 * isProcessing is the shared gate: it stays true after a barcode is found, so scanning pauses
 * until the next onResume.
 */
package com.tordelio.modules.home.scanner

import android.app.Activity
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.BarcodeUtils
import com.tordelio.modules.tools.CameraUtils
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.tools.VibrateUtils
import com.tordelio.modules.viewmodels.ProductViewModel
import com.tordelio.modules.viewmodels.ScannerViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.managers.FirebaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A simple [Fragment] subclass.
 */
class ScannerFragment : NavigationFragment(),
    ScannerPresenter.View {

    /**
     * The companion itself is passed to screenViewEvent in onResume, so it supplies the screen
     * name for analytics.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName get() = "SCANNER"

        const val PERMISSIONS_REQUEST_CODE = 123
    }

    override var presenter: ScannerPresenter = ScannerPresenter(this)

    internal val productViewModel by activityViewModels<ProductViewModel>()
    val scannerViewModel by activityViewModels<ScannerViewModel>()

    var barcodeUtils : BarcodeUtils? = null
    var cameraUtils : CameraUtils = CameraUtils()
    /**
     * Gate for onPictureTaken. It is set on the main thread, cleared by the background coroutine
     * when no barcode is found, and reset in onResume.
     */
    var isProcessing : Boolean = false

    /**
     * Does nothing if the hardware check fails. Otherwise it clears scanner_preview before adding
     * the new preview, so repeated resumes don't stack previews. It also builds a new BarcodeUtils
     * on each call.
     */
    private fun initCamera() {
        if (cameraUtils.checkCameraHardware(activity as Activity?)) {
            val preview = cameraUtils.createCameraPreview(requireContext())

            barcodeUtils = BarcodeUtils(requireContext())

            preview?.let {
                requireView().findViewById<FrameLayout>(R.id.scanner_preview).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.scanner_preview).addView(preview)
            }

            cameraUtils.startPreview()

            requireView().findViewById<FrameLayout>(R.id.scanner_preview).setOnClickListener {
                requireView().findViewById<ProgressBar>(R.id.scanner_autofocus_progress).visibility = View.VISIBLE

                // The progress bar stays visible while focusing. If the attempt reports failure,
                // forced autofocus is set before the bar is hidden.
                cameraUtils.autoFocus { af: Boolean, _: Camera ->
                    if (!af) {
                        cameraUtils.setForcedAutoFocus()
                    }

                    requireView().findViewById<ProgressBar>(R.id.scanner_autofocus_progress).visibility = View.GONE
                }
            }



            //Attach preview callback for image processing
            preview?.setPreviewCallback { data, _ ->
                onPictureTaken(data)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        TordeLioManagers.firebaseManager.screenViewEvent(ScannerFragment)

        // Cleared before the camera restarts, so frames are accepted again after an earlier scan
        // left the gate closed.
        isProcessing = false
        cameraUtils.onResume()

        initCamera()

        // The location lookup runs on a background dispatcher, and the event is logged only when a
        // last location exists.
        CoroutineScope(Dispatchers.Default).launch {
            TordeLioManagers.locationManager.getLastLocation()?.also {
                TordeLioManagers.firebaseManager.geolocationEvent("SCANNER_VIEW", AnalyticsData.Location(it))
            }
        }
    }

    override fun onPause() {
        // The camera is released before super.onPause, so it is freed whenever the fragment leaves
        // the foreground; onResume opens it again.
        cameraUtils.releaseCamera()
        super.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_scanner, container, false)

        v.findViewById<RelativeLayout?>(R.id.scanner_actionbar)?.let {
            it.findViewById<TextView?>(R.id.scanner_actionbar_title)?.let { tv ->
                tv.text = getString(R.string.default_scan)
            }

            it.findViewById<ImageView?>(R.id.scanner_actionbar_back_button)?.let { iv ->
                iv.visibility = View.VISIBLE
            }

            it.findViewById<ImageView?>(R.id.scanner_actionbar_back_button)?.let { iv ->
                iv.setOnClickListener {
                    activity?.onBackPressed()
                }
            }

            // The flash button's icon follows toggleFlash's result: true shows ic_flash_off and
            // false shows ic_flash_on.
            it.findViewById<ImageView>(R.id.scanner_actionbar_flash_button).setOnClickListener { _ ->
                //Toggle flash
                if (cameraUtils.toggleFlash()) {
                    it.findViewById<ImageView>(R.id.scanner_actionbar_flash_button).setImageResource(R.drawable.ic_flash_off)
                } else {
                    it.findViewById<ImageView>(R.id.scanner_actionbar_flash_button).setImageResource(R.drawable.ic_flash_on)
                }
            }
        }

        return v
    }

    /**
     * Frames that arrive while an earlier frame is still being decoded are dropped.
     */
    private fun onPictureTaken(byteArray: ByteArray) {
        if (isProcessing) {
            return
        }

        isProcessing = true

        GlobalScope.launch {
            // If the fragment has detached, this returns with the gate still closed until
            // onResume.
            val ctx = context ?: return@launch
            // Only the first detected barcode's raw value is used. A null barcodeUtils or an empty
            // result counts as no barcode.
            val barcode = barcodeUtils?.detectBarcodes(byteArray , ctx, cameraUtils.getBackCameraId(ctx), cameraUtils.getPicturePreviewSize())?.firstOrNull()?.rawValue

            if  (barcode != null) {
                // The gate stays true, so no other frame is decoded while the product lookup runs.
                presenter.getProductForBarcode(barcode)
            } else {
                isProcessing = false
            }
        }
    }

    /**
     * Vibrates on every reply. A found product is stored in the activity-scoped view model before
     * navigating to the detail screen.
     */
    override fun onGetProduct(product: ProductDto?, barcode: String) {
        VibrateUtils.shortVibrate(requireContext())

        if (product != null) {
            productViewModel.selectProduct(product)

            findNavController().navigate(R.id.scannerFragment_to_productDetailFragment)
        } else {
            // For an unknown barcode, the processing status is observed once. True opens the
            // processing screen, false opens the missing-product screen with the barcode, and null
            // opens the processing screen with the argument true.
            scannerViewModel.isProductProcessing(barcode).observeOnce(this, {
                if (it != null) {
                    if (it) {
                        findNavController().navigate(R.id.action_scannerFragment_to_scannerProcessingActivity)
                    } else {
                        findNavController().navigate(ScannerFragmentDirections.actionScannerFragmentToScannerMissingFragment(barcode))
                    }
                } else {
                    findNavController().navigate(ScannerFragmentDirections.actionScannerFragmentToScannerProcessingActivity(true))
                }
            })
        }
    }
}
