/*
 * Lets the user attach receipt pictures to a fixed set of FlexboxLayout slots and shows them from
 * the activity-scoped ReceiptViewModel. Each receipts emission puts the image URIs into the first
 * slots, turns the next slot into an active camera button and greys out the rest. The Send button
 * is enabled only when at least one receipt exists. Tapping the active slot opens a Camera/Gallery
 * dialog that requests permissions. The permission result then starts ReceiptPictureActivity or
 * opens an image chooser, and the chosen URI is handed to receiptViewModel.addReceipt in
 * onActivityResult.
 */
package com.tordelio.modules.home.redeem

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels

import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.viewmodels.ReceiptViewModel
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout

class ReceiptFragment : NavigationFragment() {

    /**
     * Scoped to the activity, so the receipts outlive this fragment's view and are shared with
     * other fragments of the same activity.
     */
    private val receiptViewModel: ReceiptViewModel by activityViewModels()

    companion object {
        // Matched in onActivityResult to recognise the chooser's result.
        const val PICK_IMAGES_CODE = 123
        const val GALLERY_TYPE = "image/*"

        // Glide first shows the image at 0.3 of its size while the full image loads.
        const val RECEIPT_SCALE_BY = 0.3f

        // Routes onRequestPermissionsResult: storage leads to the chooser, camera to
        // ReceiptPictureActivity.
        const val REQUEST_CODE_STORAGE = 555
        const val REQUEST_CODE_CAMERA = 666
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_receipt, container, false)
        val toolbar = view.findViewById<View>(R.id.receipt_toolbar)

        toolbar.findViewById<TextView>(R.id.toolbar_cancel).setOnClickListener {
            activity?.onBackPressed()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val flexBoxLayout = view.findViewById<FlexboxLayout>(R.id.receipt_pictures_list)

        // The number of slots is fixed by the layout and caps how many receipts can be shown.
        val flexBoxChildCount = flexBoxLayout.childCount

        // Slots are collected in child order, so slot i shows receipt i; every child must be an
        // ImageView or the cast throws.
        val imageViews = arrayListOf<ImageView>().apply {
            for (i in 0 until flexBoxChildCount) {
                val imageView = view.findViewById<FlexboxLayout>(R.id.receipt_pictures_list)
                    .getChildAt(i) as ImageView

                add(imageView)
            }
        }

        // The list must not be longer than the slot count, because imageViews[index] is read
        // directly.
        receiptViewModel.receipts.observe(viewLifecycleOwner) {
            it.forEachIndexed { index, uri ->
                val imageView = imageViews[index]
                Glide.with(view)
                    .load(uri)
                    .thumbnail(RECEIPT_SCALE_BY)
                    .centerCrop()
                    .into(imageView)

                // Filled slots have no click action
                imageView.setOnClickListener { }
            }

            // With 4 slots and 2 receipts, slots 0–1 show images, slot 2 becomes the camera button
            // and slot 3 is disabled; with 4 receipts this block is skipped.
            if (it.size < flexBoxChildCount) {
                imageViews[it.size].also { imageView ->
                    enableImageView(imageView)

                    for (i in (it.size + 1) until flexBoxChildCount) {
                        disableImageView(imageViews[i])
                    }
                }
            }

            /**
             * Enable the Send button only when there are receipts
             */
            view.findViewById<Button>(R.id.receipt_send_button).isEnabled = it.isNotEmpty()
            view.findViewById<Button>(R.id.receipt_send_button)
                .setOnClickListener { }
        }
    }

    /**
     * The empty listener replaces any earlier picker action on this slot.
     */
    private fun disableImageView(imageView: ImageView) {
        imageView.setBackgroundResource(
            R.drawable.background_receipt_button_disabled
        )
        Glide.with(this)
            .load(R.drawable.ic_files)
            .into(imageView)
        imageView.setOnClickListener { }
    }

    /**
     * Only this slot opens the picker dialog.
     */
    private fun enableImageView(imageView: ImageView) {
        imageView.setBackgroundResource(
            R.drawable.background_receipt_button
        )
        Glide.with(this)
            .load(R.drawable.ic_camera)
            .into(imageView)
        imageView.setOnClickListener {
            showPickerDialog()
        }
    }

    /**
     * Picker dialog allows user to choose whether to use the Camera or take from the gallery
     */
    private fun showPickerDialog() {
        // Nothing is shown while the fragment is detached from its activity.
        activity?.let { activity ->

            val pickerItems = arrayOf(
                getString(R.string.default_camera),
                getString(R.string.default_gallery)
            )

            val pictureDialog = AlertDialog.Builder(activity)
            pictureDialog.setTitle(getString(R.string.receipt_picker_title))
                .setItems(pickerItems) { _, which ->

                    when (which) {
                        // which is the index into pickerItems: 0 is Camera, anything else is
                        // Gallery.
                        0 -> {
                            // The fragment's requestPermissions delivers the answer to this
                            // fragment's onRequestPermissionsResult.
                            requestPermissions(
                                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                REQUEST_CODE_CAMERA
                            )
                        }
                        else -> {
                            requestPermissions(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                REQUEST_CODE_STORAGE
                            )
                        }
                    }
                }
            pictureDialog.create().show()
        }
    }

    private fun createPictureIntent() {
        /**
         * Intent to start taking the pictures from the gallery
         */
        val pickerIntent = Intent().apply {
            type = GALLERY_TYPE
            action = Intent.ACTION_GET_CONTENT
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        }

        /**
         * Intent to pick a picture from the media store
         */
        val cameraIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ).apply {
            type = GALLERY_TYPE
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        }

        /**
         * Intent to launch Picker
         */
        val intentChooser = Intent.createChooser(
            pickerIntent,
            getString(R.string.intent_choose_images)
        )

        // Adds the media-store pick intent as an extra entry beside the ACTION_GET_CONTENT
        // targets.
        intentChooser.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            arrayOf(cameraIntent)
        )
        intentChooser.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        startActivityForResult(intentChooser, ReceiptFragment.PICK_IMAGES_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CODE_CAMERA -> {
                // Both entries must be granted, in request order: index 0 is CAMERA and index 1 is
                // storage.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(context, ReceiptPictureActivity::class.java))
                }
            }
            REQUEST_CODE_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createPictureIntent()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Cancelled picks and other request codes are ignored.
        if (requestCode == ReceiptFragment.PICK_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Some providers return the pick in clipData rather than data, so clipData is
                // checked first.
                if (data.clipData != null) {
                    // Only the first selected image is used
                    val imageUri: Uri = data.clipData?.getItemAt(0)?.uri!!

                    receiptViewModel.addReceipt(imageUri)
                } else {
                    // Single image result
                    data.data?.let { uri ->
                        receiptViewModel.addReceipt(uri)
                    }
                }
            }
        }
    }
}
