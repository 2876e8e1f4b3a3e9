/*
 * Shows a live camera preview through CameraUtils so the user can photograph a receipt, then
 * retake it or finish. Each onResume reopens the camera and calls initCamera, which wires the
 * buttons only if camera hardware is found; onPause releases the camera. Capture hands
 * onPictureTaken to savePictureToDisk as its callback, and that callback stores the Uri and swaps
 * the capture buttons for the retake and finish buttons. Finish passes the stored picture to the
 * activity-scoped ReceiptViewModel and navigates back. Gallery results arriving through
 * onActivityResult also end in goToSubmission.
 */
package com.tordelio.modules.home.redeem

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.tordelio.R
import com.tordelio.modules.tools.CameraUtils
import com.tordelio.modules.tools.setFullScreen
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.viewmodels.ReceiptViewModel
import com.google.android.material.snackbar.Snackbar

class ReceiptPictureFragment : Fragment() {

    /**
     * onActivityResult only handles results carrying this request code; any other code is ignored.
     */
    companion object{
        const val PICK_IMAGES_CODE = 123
    }
    /**
     * Holds the Uri of the last successful capture. It is set in onPictureTaken, cleared by
     * retake, and read by goToSubmission.
     */
    private var picture: Uri? = null
    private var cameraUtils = CameraUtils()
    private val picturesTaken = ArrayList<Uri>()
    /**
     * Scoped to the hosting activity, so other fragments of the same activity see the receipt
     * added here after navigating back.
     */
    private val receiptViewModel: ReceiptViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_receipt_picture, container, false)
    }


    /**
     * Runs on every resume, so listeners are set again and the preview view is replaced each time.
     * If the hardware check fails, nothing is wired and button visibility stays as the layout
     * defines it.
     */
    private fun initCamera() {
        if (cameraUtils.checkCameraHardware(activity)) {
            cameraUtils.createCameraPreview(requireContext())?.also {
                // Clearing first keeps repeated resumes from stacking several previews in the
                // frame.
                requireView().findViewById<FrameLayout>(R.id.camera_preview).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.camera_preview).addView(it)
            }
            // Capture dims the button to 0.5 and disables it until onPictureTaken restores alpha 1
            // and enables it again, so a second capture cannot start while one is being saved.
            requireView().findViewById<ImageView>(R.id.receipt_button_capture).setOnClickListener {
                requireView().findViewById<ProgressBar>(R.id.receipt_focus_progress).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.receipt_button_capture).alpha = 0.5f
                requireView().findViewById<ImageView>(R.id.receipt_button_capture).isEnabled = false
                cameraUtils.savePictureToDisk(this::onPictureTaken, requireContext())
            }

            requireView().findViewById<TextView>(R.id.receipt_button_cancel).setOnClickListener {
                activity?.onBackPressed()
            }

            // Deletes the file at the current picture's path, forgets the picture, and returns to
            // capture mode through prepPicture.
            requireView().findViewById<TextView>(R.id.receipt_button_retake).setOnClickListener {
                requireView().findViewById<TextView>(R.id.receipt_button_retake).isEnabled = false
                picture?.path?.let {
                    cameraUtils.deletePicture(it)
                }
                picture = null
                prepPicture()
                requireView().findViewById<TextView>(R.id.receipt_button_retake).isEnabled = true
            }

            // Finish stays disabled after a tap because the fragment is left right away, which
            // blocks a double submission.
            requireView().findViewById<TextView>(R.id.receipt_button_finish).setOnClickListener {
                requireView().findViewById<TextView>(R.id.receipt_button_finish).isEnabled = false
                goToSubmission()
            }

            // Tapping the preview triggers an autofocus, with a progress indicator while it runs
            requireView().findViewById<FrameLayout>(R.id.camera_preview).setOnClickListener {
                requireView().findViewById<ProgressBar>(R.id.receipt_focus_progress).visibility = View.VISIBLE
                cameraUtils.autoFocus { _, _ ->
                    requireView().findViewById<ProgressBar>(R.id.receipt_focus_progress).visibility = View.GONE
                }
            }
            setVisibilityForFirstButtons(View.VISIBLE)
            setVisibilityForSecondButtons(View.GONE)
        }
    }

    /**
     * If no picture was taken, nothing is added to the view model, but the fragment still
     * navigates back.
     */
    private fun goToSubmission(){
        picture?.let { receiptViewModel.addReceipt(it) }
        activity?.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A multi-select result arrives in clipData, with one entry per item, and a single pick
        // arrives in data; each branch that is present calls goToSubmission.
        if (requestCode == PICK_IMAGES_CODE && resultCode == Activity.RESULT_OK && data != null) {

                data.clipData?.let {
                        for (i in 0 until it.itemCount) {
                            val uri = it.getItemAt(i).uri
                            picturesTaken.add(uri)
                        }
                    goToSubmission()
                }
                data.data?.let {
                    picturesTaken.add(it)
                    goToSubmission()
                }
        }
    }
    /**
     * Returns the screen to capture mode: preview restarted, cancel and capture shown, and the
     * label reset to the store-name prompt.
     */
    private fun prepPicture(){
        cameraUtils.startPreview()
        setVisibilityForFirstButtons(View.VISIBLE)
        setVisibilityForSecondButtons(View.GONE)
        requireView().findViewById<TextView>(R.id.receipt_top_label).setText(getString(R.string.receipt_store_name))
    }

    /**
     * Cancel and capture form the first set. Retake and finish form the second, and the two sets
     * are shown alternately.
     */
    private fun setVisibilityForFirstButtons(visibility: Int){
        requireView().findViewById<TextView>(R.id.receipt_button_cancel)?.visibility = visibility
        requireView().findViewById<ImageView>(R.id.receipt_button_capture)?.visibility = visibility
    }

    private fun setVisibilityForSecondButtons(visibility: Int){
        requireView().findViewById<TextView>(R.id.receipt_button_retake)?.visibility = visibility
        requireView().findViewById<TextView>(R.id.receipt_button_finish)?.visibility = visibility
    }


    /**
     * Progress is hidden and capture is re-enabled on both outcomes. The picture is stored and the
     * screen switches to review mode only when the save succeeded and returned a Uri.
     */
    fun onPictureTaken(successful: Boolean, pictureUri: Uri?){
        requireView().findViewById<ProgressBar>(R.id.receipt_focus_progress)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.receipt_button_capture)?.alpha = 1f
        if(successful && pictureUri != null){
            picture = pictureUri
            setVisibilityForFirstButtons(View.GONE)
            setVisibilityForSecondButtons(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.receipt_top_label)?.setText(getString(R.string.receipt_readable))
        }else{
           showSnackBar(getString(R.string.error_picture), Snackbar.LENGTH_SHORT)
        }
        requireView().findViewById<ImageView>(R.id.receipt_button_capture)?.isEnabled = true
    }

    /**
     * The camera is released every time the fragment leaves the foreground; onResume reacquires
     * it.
     */
    override fun onPause() {
        cameraUtils.releaseCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        cameraUtils.onResume()
        initCamera()
        setFullScreen()
    }
}
