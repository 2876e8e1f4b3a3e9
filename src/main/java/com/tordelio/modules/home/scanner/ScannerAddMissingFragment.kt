/*
 * Collects a product that the scanner did not recognise: three photos (front, back, barcode) and
 * the brewer name, beer name and alcohol value, then submits them through the shared
 * ScannerViewModel. Tapping an image slot requests the camera permission with that slot's request
 * code. A grant leads to takePicture, which writes the photo to a new file, and onActivityResult
 * then shows the photo and stores its path for that slot. currentPhotoPath links takePicture to
 * onActivityResult, so only one capture can be in flight at a time. Every text change and every
 * successful capture decides again whether the submit button is enabled.
 */
package com.tordelio.modules.home.scanner

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.tools.createImageFile
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.viewmodels.ScannerViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.managers.FirebaseManager
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScannerAddMissingFragment: NavigationFragment() {
    /**
     * The companion object is the AnalyticView passed to the screen view event in onResume, and it
     * holds the request codes.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName get() = "SUBMIT_NEW_PRODUCT"
        /**
         * Each code is used both as the permission request code and as the activity request code.
         * This is how the photo slot is carried through both callbacks.
         */
        const val REQUEST_IMAGE_CAPTURE_FRONT = 1
        const val REQUEST_IMAGE_CAPTURE_BACK = 2
        const val REQUEST_IMAGE_CAPTURE_BARCODE = 3

        const val IMAGE_DATA_KEY = "data"
        const val IMAGE_PATH = "imagePath"
    }

    private var frontImage: Bitmap? = null
    private var backImage: Bitmap? = null
    private var barcodeImage: Bitmap? = null

    private val scannerViewModel : ScannerViewModel by activityViewModels()
    private val args : ScannerAddMissingFragmentArgs by navArgs()
    var barcode = ""

    var frontImagePath = ""
    var backImagePath = ""
    var barcodeImagePath = ""
    /**
     * Set in takePicture just before the camera starts and read in onActivityResult. A later
     * capture overwrites it.
     */
    private var currentPhotoPath = ""
    /**
     * Kept so that onDestroyView can cancel a submission that is still running.
     */
    private var submitJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_scanner_add_missing, container, false)

        rootView.findViewById<View>(R.id.scanner_add_toolbar).findViewById<ImageView>(R.id.scanner_missing_add_cancel).let {
            it.setOnClickListener {
                // Coming from redeem, cancel just goes back. Otherwise it asks MainActivity to
                // switch to the deals destination.
                if (!args.fromRedeem)
                    (activity as? MainActivity)?.navigateTo(R.id.deals_nav)
                else
                    activity?.onBackPressed()
            }
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from the navigation args. It is sent with the product, added to the cart in the
        // redeem case, and logged in onResume.
        barcode = args.barcode

        view.findViewById<ImageView>(R.id.scanner_add_front_image).setOnClickListener {
            requestCameraPermissions(REQUEST_IMAGE_CAPTURE_FRONT)
        }

        view.findViewById<ImageView>(R.id.scanner_add_back_image).setOnClickListener {
            requestCameraPermissions(REQUEST_IMAGE_CAPTURE_BACK)
        }

        view.findViewById<ImageView>(R.id.scanner_barcode_image).setOnClickListener {
            requestCameraPermissions(REQUEST_IMAGE_CAPTURE_BARCODE)
        }

        view.findViewById<Button>(R.id.scanner_add_submit_button).setSafeOnClickListener {
            // Shows progress, clears the label and disables the button so a second tap cannot
            // start another submission. The failure branch below undoes these three changes.
            requireView().findViewById<ProgressBar>(R.id.scanner_add_progress).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.scanner_add_submit_button).text = ""
            requireView().findViewById<Button>(R.id.scanner_add_submit_button).isEnabled = false

            // The work runs on Dispatchers.Default, and every change to the UI or navigation goes
            // back to Main through withContext.
            submitJob = CoroutineScope(Dispatchers.Default).launch {
                val brewerName = requireView().findViewById<TextInputEditText>(R.id.scanner_add_brewer_name).text.toString()
                val beerName = requireView().findViewById<TextInputEditText>(R.id.scanner_add_beer_name).text.toString()
                // toFloatOrNull turns "4.5" into 4.5f. Both "abc" and "" give null.
                val alcohol = requireView().findViewById<TextInputEditText>(R.id.scanner_add_beer_alcohol).text.toString().toFloatOrNull()

                // A null alcohol short-circuits the && so addProduct is never called and success
                // is false. The image paths are passed as stored, so an empty path reaches
                // addProduct for any slot that was never captured.
                val success = alcohol != null && scannerViewModel.addProduct(barcode, brewerName, beerName, alcohol, frontImagePath, backImagePath, barcodeImagePath)

                withContext(Dispatchers.Main) {
                    // There are three outcomes: success outside redeem opens the success screen,
                    // success inside redeem returns to the scan flow, and any failure restores the
                    // form.
                    if (success && !args.fromRedeem) {
                        findNavController().navigate(ScannerAddMissingFragmentDirections.actionScannerAddMissingFragmentToScannerAddSuccess())
                    } else if (success && args.fromRedeem) {
                        // The cart entry reads the name fields again at this point instead of
                        // reusing the values that were submitted.
                        scannerViewModel.addNewProductToCart(
                            requireView().findViewById<TextInputEditText>(R.id.scanner_add_beer_name).text.toString(),
                            requireView().findViewById<TextInputEditText>(R.id.scanner_add_brewer_name).text.toString(),
                            barcode
                        )

                        // Pops back to redeemScanFragment with inclusive false, so that fragment
                        // stays on top.
                        findNavController().popBackStack(R.id.redeemScanFragment, false)
                    } else {
                        requireView().findViewById<ProgressBar>(R.id.scanner_add_progress).visibility = View.GONE
                        requireView().findViewById<Button>(R.id.scanner_add_submit_button).isEnabled = true
                        requireView().findViewById<Button>(R.id.scanner_add_submit_button).text = getString(R.string.add_product_submit_button)
                        // The button label comes from a string resource, but the snackbar text is
                        // written here directly.
                        showSnackBar("Your product could not be added", 0)
                    }
                }
            }
        }

        // Each watcher wraps the same field it listens to, so the error state is shown on the
        // field being edited.
        requireView().findViewById<TextInputEditText>(R.id.scanner_add_brewer_name).addTextChangedListener(TextWatcher(requireView().findViewById<TextInputEditText>(R.id.scanner_add_brewer_name)))
        requireView().findViewById<TextInputEditText>(R.id.scanner_add_beer_name).addTextChangedListener(TextWatcher(requireView().findViewById<TextInputEditText>(R.id.scanner_add_beer_name)))
        requireView().findViewById<TextInputEditText>(R.id.scanner_add_beer_alcohol).addTextChangedListener(TextWatcher(requireView().findViewById<TextInputEditText>(R.id.scanner_add_beer_alcohol)))
    }

    private fun requestCameraPermissions(requestCode: Int){
        requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial, or an empty result when the request is interrupted, does nothing, and the slot
        // keeps its previous photo.
        if ((requestCode == REQUEST_IMAGE_CAPTURE_FRONT || requestCode == REQUEST_IMAGE_CAPTURE_BACK
            || requestCode == REQUEST_IMAGE_CAPTURE_BARCODE)
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePicture(requestCode)
        }
    }

    /**
     * The camera starts only if an app can handle ACTION_IMAGE_CAPTURE and the image file was
     * created. An IOException becomes null and the request is dropped without a message.
     */
    private fun takePicture(requestCode: Int){
        activity?.also {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
                takePictureIntent.resolveActivity(it.packageManager)?.also {
                    val photoFile: File? = try {
                        createImageFile(requireContext()).also { file ->
                            currentPhotoPath = file.absolutePath
                        }
                    } catch (ex: IOException) {
                        null
                    }
                    photoFile?.also {
                        // The FileProvider authority comes from the file_provider string resource.
                        val photoURI: Uri = FileProvider.getUriForFile(
                            requireContext(), getString(R.string.file_provider), it)
                        // EXTRA_OUTPUT makes the camera write the full image to the file. This is
                        // why onActivityResult loads from currentPhotoPath and not from the
                        // returned intent.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        takePictureIntent.putExtra(IMAGE_PATH, currentPhotoPath)
                        startActivityForResult(takePictureIntent, requestCode)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture leaves all stored paths unchanged, although currentPhotoPath already
        // points at the new file.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_IMAGE_CAPTURE_FRONT -> {
                    Glide.with(this).load(currentPhotoPath).centerCrop().into(
                        requireView().findViewById(R.id.scanner_add_front_image)
                    )
                    frontImagePath = currentPhotoPath
                }
                REQUEST_IMAGE_CAPTURE_BACK -> {
                    Glide.with(this).load(currentPhotoPath).centerCrop().into(
                        requireView().findViewById(R.id.scanner_add_back_image)
                    )
                    backImagePath = currentPhotoPath
                }

                REQUEST_IMAGE_CAPTURE_BARCODE -> {
                    Glide.with(this).load(currentPhotoPath).centerCrop().into(
                        requireView().findViewById(R.id.scanner_barcode_image)
                    )
                    barcodeImagePath = currentPhotoPath
                }
            }
            // A successful capture may complete the form, so the submit state is computed again
            // here, as it is in the text watcher.
            requireView().findViewById<Button>(R.id.scanner_add_submit_button).isEnabled = areAllTextfieldsFilled() && areBothImagesAvailable()
        }
    }

    /**
     * isNullOrBlank treats whitespace-only input as empty, so "  " does not count as filled.
     */
    private fun areAllTextfieldsFilled() = !requireView().findViewById<TextInputEditText?>(R.id.scanner_add_brewer_name).text.isNullOrBlank() && !requireView().findViewById<TextInputEditText?>(R.id.scanner_add_beer_name).text.isNullOrBlank() && !requireView().findViewById<TextInputEditText?>(R.id.scanner_add_beer_alcohol).text.isNullOrBlank()
    /**
     * Returns true when either all three bitmaps are non-null or all three paths are non-empty.
     * Two photos out of three gives false.
     */
    private fun areBothImagesAvailable() = (frontImage != null && backImage != null && barcodeImage != null) || (frontImagePath.isNotEmpty() && backImagePath.isNotEmpty() && barcodeImagePath.isNotEmpty())


    /**
     * An inner class, so it can call the fragment's getString, requireView and the two checks
     * above.
     */
    inner class TextWatcher( val view : EditText) : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // This uses isNullOrEmpty, so "  " clears the error here. The button still stays
            // disabled because areAllTextfieldsFilled uses isNullOrBlank.
            if(s.isNullOrEmpty()){
                view.error = getString(R.string.input_error_required)
                view.setBackgroundResource(R.drawable.input_error_background)
            } else {
                view.error = null
                view.setBackgroundResource(R.drawable.ripple_textbox_round)
            }

            requireView().findViewById<Button>(R.id.scanner_add_submit_button).isEnabled = areAllTextfieldsFilled() && areBothImagesAvailable()
        }

        override fun afterTextChanged(editable: Editable?) {  }
    }

    override fun onDestroyView() {
        // Cancelling stops the coroutine from touching the destroyed view or navigating after the
        // view is gone.
        submitJob?.cancel()
        submitJob = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view on every resume, for example after returning from the camera, and
        // tags it with the current barcode.
        TordeLioManagers.firebaseManager.screenViewEvent(ScannerAddMissingFragment, AnalyticsData.Barcode(barcode))
    }
}
