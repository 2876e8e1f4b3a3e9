/*
 * Runs a camera screen where the user photographs a receipt in one or more sections, then hands
 * the collected picture URIs to a view model and closes the activity. onResume reacquires the
 * camera and, when hardware is reported, rebuilds the preview and every button listener in
 * initCamera; onPause releases the camera. A capture is saved asynchronously and reported back
 * through onPictureTaken, which keeps the latest URI in picture and swaps the cancel/capture
 * buttons for retake, finish and add section. Add section appends the current URI to picturesTaken
 * and restarts the preview; finish appends the last one and submits the whole list.
 */
package com.tordelio.modules.home.redeem

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.tordelio.R
import com.tordelio.databinding.FragmentRedeemPictureBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.CameraUtils
import com.tordelio.modules.tools.setFullScreen
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.viewmodels.RedeemPictureViewModel
import com.tordelio.system.db.redemption.CartReceipt
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar

class RedeemPictureFragment : NavigationFragment() {
    private lateinit var binding: FragmentRedeemPictureBinding
    /**
     * URI of the latest successful capture; it joins picturesTaken only when add section or finish
     * is pressed.
     */
    private var picture: Uri? = null
    private var cameraUtils = CameraUtils()
    /**
     * Sections confirmed so far; its size decides which hint the retake button shows.
     */
    private val picturesTaken = arrayListOf<CartReceipt>()
    private val viewModel: RedeemPictureViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every stored receipt is deleted each time the view is created, before this screen adds
        // any.
        viewModel.deleteAllReceipts()
        binding = FragmentRedeemPictureBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initCamera() {
        // Without reported camera hardware no preview is added and no listener is set, so every
        // button stays inert.
        if (cameraUtils.checkCameraHardware(activity)) {
            val cameraPreview = cameraUtils.createCameraPreview(requireContext())
            // initCamera runs on every resume, so old previews are cleared first or they would
            // stack in the container.
            binding.cameraPreview.removeAllViews()

            if (cameraPreview != null)
                binding.cameraPreview.addView(cameraPreview)

            // Configure picture button
            binding.receiptButtonCapture.setOnClickListener {
                // Show progress bar
                binding.receiptFocusProgress.visibility = View.VISIBLE

                // Disable while saving picture
                binding.receiptButtonCapture.alpha = .5f
                binding.receiptButtonCapture.isEnabled = false

                // Saves the picture and reports the result to onPictureTaken
                cameraUtils.savePictureToDisk(::onPictureTaken, requireContext())
            }

            binding.receiptButtonCancel.setOnClickListener {
                activity?.finish()
            }

            binding.receiptButtonRetake.setOnClickListener {
                // With no confirmed section the labels return to the first-section hints;
                // otherwise only the alignment hint is shown.
                if (picturesTaken.size < 1) {
                    binding.receiptTopLabel.text = getString(R.string.receipt_store_name)
                    binding.receiptBottomLabel.text = getString(R.string.receipt_too_long)
                } else {
                    binding.receiptBottomLabel.text = getString(R.string.receipt_align_section)
                }

                // Disable while deleting image
                binding.receiptButtonRetake.isEnabled = false

                // The discarded capture's file is removed by its URI path before the reference is
                // dropped.
                picture?.path?.let { cameraUtils.deletePicture(it) }
                picture = null

                // Retake Picture
                prepPicture()

                // Enable button after deleting image
                binding.receiptButtonRetake.isEnabled = true

            }

            binding.receiptButtonFinish.setOnClickListener {
                binding.receiptButtonFinish.isEnabled = false
                goToSubmission()
            }

            binding.cameraPreview.setOnClickListener {
                // Show progress bar
                binding.receiptFocusProgress.visibility = View.VISIBLE
                // Both focus callback arguments are ignored, so the progress bar hides whether
                // focusing succeeded or not.
                cameraUtils.autoFocus { _, _ ->
                    binding.receiptFocusProgress.visibility = View.GONE
                }
            }

            binding.receiptButtonAddSection.setOnClickListener {
                // With no current picture nothing is appended, but the preview still restarts for
                // the next section.
                picture?.let{
                    picturesTaken.add(CartReceipt(it.toString()))
                }
                cameraUtils.startPreview()
                showPreviousImage()
                binding.receiptTopBorder.visibility = View.VISIBLE
                binding.receiptTopLabel.visibility = View.GONE
                binding.receiptBottomLabel.text = getString(R.string.receipt_align_section)
                setVisibilityForFirstButtons(View.VISIBLE)
                setVisibilityForSecondButtons(View.GONE)
            }
            setVisibilityForFirstButtons(View.VISIBLE)
            setVisibilityForSecondButtons(View.GONE)

        }
    }

    private fun showPreviousImage() {
        Glide.with(this).load(picture).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean = false

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // A zero-duration animation first jumps the thumbnail below the preview, then a
                // second slides it over 1000 ms so its bottom meets the top border; e.g. preview
                // bottom 1800, border y 300, thumbnail bottom 600 gives translationY 1800, then
                // -300.
                binding.cameraPrevious.animate().
                translationY(binding.cameraPreview.bottom.toFloat()).setDuration(0).start()
                binding.cameraPrevious.animate()
                    .translationY(binding.receiptTopBorder.y - binding.cameraPrevious.bottom)
                    .setDuration(1000)
                    .start()
                // Returning false lets Glide still put the drawable into cameraPrevious.
                return false
            }

        })
            .into(binding.cameraPrevious)
    }

    private fun goToSubmission() {
        // The current picture is appended before submission, so the last section is included
        // without pressing add section.
        picture?.let {
            picturesTaken.add(CartReceipt(it.toString()))
        }
        viewModel.addReceipts(picturesTaken)
        activity?.finish()
    }

    private fun prepPicture() {
        cameraUtils.startPreview()
        setVisibilityForFirstButtons(View.VISIBLE)
        setVisibilityForSecondButtons(View.GONE)
    }

    /**
     * Both visibility helpers also set the capture text, so call order matters: the helper called
     * last with VISIBLE decides the label.
     */
    private fun setVisibilityForFirstButtons(visibility: Int) {
        binding.receiptButtonCancel.visibility = visibility
        binding.receiptButtonCapture.visibility = visibility
        if (visibility == View.VISIBLE) {
            binding.receiptButtonCaptureText.text = getString(R.string.receipt_take_picture_action)
        }
    }

    private fun setVisibilityForSecondButtons(visibility: Int) {
        binding.receiptButtonRetake.visibility = visibility
        binding.receiptButtonFinish.visibility = visibility
        binding.receiptButtonAddSection.visibility = visibility
        if (visibility == View.VISIBLE) {
            binding.receiptButtonCaptureText.text = getString(R.string.receipt_add_section_action)
        }
    }


    /**
     * Called by CameraUtils once saving ends; labels change and the capture button is re-enabled
     * on failure as well as on success.
     */
    internal fun onPictureTaken(successful: Boolean, pictureUri: Uri?) {
        // Hide progress bar
        binding.receiptFocusProgress.visibility = View.GONE

        // Reenable button
        binding.receiptButtonCapture.alpha = 1f

        if (successful && pictureUri != null) {
            picture = pictureUri
            // Hiding the first set before showing the second leaves the capture text on the
            // add-section action.
            setVisibilityForFirstButtons(View.GONE)
            setVisibilityForSecondButtons(View.VISIBLE)
        } else {
            showSnackBar(getString(R.string.error_picture), Snackbar.LENGTH_SHORT)
        }
        binding.receiptTopLabel.text = getString(R.string.receipt_readable)
        binding.receiptBottomLabel.text = getString(R.string.receipt_include_date)

        binding.receiptButtonCapture.isEnabled = true
    }

    override fun onPause() {
        // The camera is released before the superclass pause; onResume reacquires it before
        // initCamera rebuilds the preview.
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
