/*
 * Shows a camera preview, decodes barcodes from its frames, and asks the scanner presenter for the
 * product matching each decoded code. A found product is added to the cart through the view model
 * and the screen closes. Otherwise the view model's processing state for that barcode chooses
 * between a processing dialog and a not-found dialog, and the not-found dialog can navigate to the
 * missing-product screen. The isProcessing flag makes frames be dropped while a lookup or dialog
 * is pending. The camera is set up in onResume and released in onPause.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.databinding.FragmentRedeemScanCameraBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.scanner.ScannerPresenter
import com.tordelio.modules.tools.BarcodeUtils
import com.tordelio.modules.tools.CameraUtils
import com.tordelio.modules.tools.VibrateUtils
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.viewmodels.RedeemScanCameraViewModel
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.managers.FirebaseManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RedeemScanCameraFragment : NavigationFragment(), ScannerPresenter.View {
    private lateinit var binding: FragmentRedeemScanCameraBinding
    override lateinit var presenter: ScannerPresenter
    private var cameraUtils = CameraUtils()
    private var barcodeUtils: BarcodeUtils? = null
    /**
     * While true, incoming preview frames are ignored; it is set before a frame is decoded and
     * cleared only where scanning should continue.
     */
    private var isProcessing = false
    private val viewModel: RedeemScanCameraViewModel by viewModels()
    /**
     * Kept in a field so the dialog's own listener can dismiss it.
     */
    private var dialog: RedeemProductNotFoundDialogFragment? = null

    companion object : FirebaseManager.AnalyticView {
        override val screenName: String
            get() = "REDEEM_SCAN_CAMERA_FRAGMENT"
    }

    init {
        // The presenter is created at construction, before any view exists, and reports results
        // back through onGetProduct.
        presenter = ScannerPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRedeemScanCameraBinding.inflate(inflater, container, false)

        binding.toolbarBack.setOnClickListener {
            this.activity?.onBackPressed()
        }

        binding.scannerActionbarFlashButton.setOnClickListener {
            // toggleFlash returns the new state, so the button shows the off icon while flash is
            // on and the on icon while it is off.
            val flashEnabled = cameraUtils.toggleFlash()
            if (flashEnabled) {
                binding.scannerActionbarFlashButton.setImageResource(R.drawable.ic_flash_off)
            } else {
                binding.scannerActionbarFlashButton.setImageResource(R.drawable.ic_flash_on)
            }
        }

        return binding.root
    }

    private fun initCamera() {
        //check the camera hardware
        if (cameraUtils.checkCameraHardware(activity)) {
            //prepare a new camera preview
            val preview = cameraUtils.createCameraPreview(requireContext())
            // A new detector is built on every call, because initCamera runs on each resume.
            barcodeUtils = BarcodeUtils(requireContext())

            //add the preview to the preview container
            if (preview != null) {
                // Clearing the container first keeps a preview from an earlier resume from staying
                // next to the new one.
                binding.scannerPreview.removeAllViews()
                binding.scannerPreview.addView(preview)
            }
            //start the preview
            cameraUtils.startPreview()

            //set autofocus when the preview is clicked
            binding.scannerPreview.setOnClickListener {
                //set the progress bar visible while auto focusing
                binding.scannerAutofocusProgress.visibility = View.VISIBLE

                //set up a callback for the autofocus (hides the progress bar)
                cameraUtils.autoFocus { success, _ ->
                    //if the infocus setting was not a success
                    if (!success) {
                        //we use our forced semi auto focus to try something
                        cameraUtils.setForcedAutoFocus()
                    }
                    //hide the progress bar
                    binding.scannerAutofocusProgress.visibility = View.GONE
                }
            }

            //callback for the preview
            preview?.setPreviewCallback { byteArray, _ ->
                //picture was taken
                onPictureTaken(byteArray)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset so scanning restarts after returning from another screen, even when a lookup there
        // left the flag set.
        isProcessing = false
        cameraUtils.onResume()
        // The camera is rebuilt on each resume because onPause releases it.
        initCamera()
    }

    override fun onPause() {
        // The preview is torn down here and rebuilt by initCamera on the next resume.
        cameraUtils.releaseCamera()
        super.onPause()
    }

    private fun onPictureTaken(byteArray: ByteArray) {
        // Frames that arrive during a lookup or while a dialog is open are dropped.
        if (isProcessing) {
            return
        }
        isProcessing = true
        // The context is taken before launching, so the coroutine does not call requireContext
        // itself.
        val context = requireContext()

        // Decoding runs in a coroutine rather than in the preview callback, and only the first
        // barcode's raw value is used.
        GlobalScope.launch {
            //use barcode detector to find barcodes
            val barcodes = barcodeUtils?.detectBarcodes(
                byteArray, context, cameraUtils.getBackCameraId(
                    context
                ), cameraUtils.getPicturePreviewSize()
            )

            //if we actually found a barcode we search for the product
            val barcode = barcodes?.firstOrNull()?.rawValue
            // The flag stays set until onGetProduct's outcome clears it or the fragment resumes.
            if (barcode != null) {
                presenter.getProductForBarcode(barcode)
            } else {
                // If no barcode was found, or there was no detector, clearing the flag lets the
                // next frame be tried.
                isProcessing = false
            }
        }
    }

    /**
     * The presenter calls this with the looked-up product, or with null when none matched. The
     * device vibrates for every result.
     */
    override fun onGetProduct(product: ProductDto?, barcode: String) {
        VibrateUtils.shortVibrate(requireContext())
        if (product != null) {
            // The flag is not cleared here because the screen closes right after the product id is
            // added.
            viewModel.addProductToCart(product.id)
            activity?.onBackPressed()
        } else {
            // observeOnce takes a single value of the processing state for this barcode. True
            // shows the processing dialog; false or null shows the not-found dialog.
            observeOnce(viewModel.isProductProcessing(barcode), this, {
                if (it != null && it) {
                    // With no activity no dialog is shown, and isProcessing stays true until the
                    // next resume.
                    activity?.supportFragmentManager?.let { fragmentManager ->
                        RedeemProcessingDialogFragment().apply {
                            // Closing the dialog resumes scanning with the next preview frame.
                            lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) isProcessing = false })
                        }.show(
                            fragmentManager,
                            this.javaClass.toString()
                        )
                    }
                } else {
                    activity?.supportFragmentManager?.let { fragmentManager ->
                        dialog = RedeemProductNotFoundDialogFragment(object :
                            RedeemProductNotFoundDialogFragment.OnButtonPressedListener {
                            override fun onButtonPressed(addProduct: Boolean) {
                                if (addProduct) {
                                    dialog?.dismiss()
                                    // The flag stays set while the missing-product screen is open
                                    // and is reset when this fragment resumes.
                                    findNavController().navigate(RedeemScanCameraFragmentDirections.actionRedeemScanCameraFragmentToMissingProductFragment(barcode, true))
                                } else {
                                    // Declining the offer resumes scanning with the next frame.
                                    isProcessing = false
                                    dialog?.dismiss()
                                }
                            }
                        })
                        dialog?.show(
                            fragmentManager, this.javaClass.toString()
                        )
                    }
                }
            })
        }
    }
}
