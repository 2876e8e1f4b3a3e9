/*
 * Lets the user attach receipt pictures before moving on to the product scan. Tapping the next or
 * retake button opens a camera/gallery dialog, which asks for permissions. If they are granted,
 * the camera path starts ReceiptPictureActivity and the gallery path opens the FishBun album
 * picker. Picked URIs come back in onActivityResult and are added through the view model. The view
 * model's receipts LiveData then drives the screen between an empty intro state and a list state.
 * Starting the gallery first deletes all stored receipts, so a new pick replaces the earlier set.
 */
package com.tordelio.modules.home.redeem

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.databinding.FragmentRedeemPictureIntroBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.viewmodels.RedeemPictureViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.redemption.CartReceipt
import com.tordelio.system.managers.FirebaseManager
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.MimeType
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter

class RedeemReceiptIntroFragment : NavigationFragment() {
    private lateinit var binding: FragmentRedeemPictureIntroBinding
    private val viewModel : RedeemPictureViewModel by viewModels()
    /**
     * Built when the fragment is constructed; tapping a row hands that row's CartReceipt to
     * onReceiptClick.
     */
    private val adapter = RedeemReceiptPictureAdapter {
        onReceiptClick(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRedeemPictureIntroBinding.inflate(inflater, container, false)
        // Lets data-binding expressions in the layout follow LiveData with this fragment's
        // lifecycle.
        binding.lifecycleOwner = this

        binding.toolbarBack.setOnClickListener{
            activity?.onBackPressed()
        }

        binding.toolbarCancel.setOnClickListener {
            // Companion is passed as the AnalyticView, so events are tagged with the
            // "REDEEM_RECEIPT" screen name.
            TordeLioManagers.firebaseManager.redemptionCancelEvent(Companion)
            activity?.finish()
        }

        binding.retryButton.setOnClickListener{
            TordeLioManagers.firebaseManager.clickOnElementEvent(Companion,"RETAKE")
            showPickerDialog()
        }

        // The layout's intro title and subtitle are captured before the observer can overwrite
        // them, so the empty state can restore them after the list empties.
        val introTitle = binding.receiptTitle.text
        val introSubtitle = binding.receiptSubtitle.text
        // The next button's click listener is reassigned on each emission, so its action follows
        // the current list. When the list is empty it opens the picker; when it has items it goes
        // to the product scan.
        viewModel.receipts.observe(viewLifecycleOwner, Observer {
            if (it.isEmpty()) {
                binding.nextButton.text = getString(R.string.redeem_receipt_button)
                binding.retryButton.visibility = View.GONE
                binding.nextButton.setOnClickListener { _ ->
                    showPickerDialog()
                }
                binding.receiptList.visibility = View.GONE
                binding.receiptTipsTitle.visibility = View.VISIBLE
                binding.receiptTipsSubtitle.visibility = View.VISIBLE
                binding.receiptTitle.text = introTitle
                binding.receiptSubtitle.text = introSubtitle
            } else {
                // The list is only submitted when it is non-empty; in the empty branch the list is
                // hidden and the adapter keeps its last contents.
                adapter.submitList(it)
                binding.retryButton.visibility = View.VISIBLE
                binding.receiptList.visibility = View.VISIBLE
                binding.receiptTipsTitle.visibility = View.GONE
                binding.receiptTipsSubtitle.visibility = View.GONE
                binding.nextButton.setOnClickListener { _ ->
                    navigateToProductScan()
                }
                binding.receiptTitle.text = getString(R.string.redeem_receipt_taken_title)
                binding.nextButton.text = getString(R.string.redeem_receipt_taken_next)
                binding.receiptSubtitle.text = getString(R.string.redeem_receipt_taken_subtitle)
            }
        })

        binding.receiptList.adapter = adapter

        return binding.root
    }

    private fun showPickerDialog() {
        // Nothing is shown when the fragment is not attached to an activity.
        activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(getString(R.string.receipt_picker_title))
                    .setItems(arrayOf(getString(R.string.default_camera), getString(R.string.default_gallery))) { _, which ->
                        // Use selection
                        when (which) {
                            // Item 0 is the camera and any other index is the gallery, matching
                            // the order of the array passed to setItems.
                            0 -> {
                                // Camera management
                                requestPermissions(arrayOf(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_CAMERA)
                            }
                            else -> {
                                // Gallery management
                                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_STORAGE)
                            }
                        }
                    }
            builder.create().show()
        }
    }

    private fun onReceiptClick(cartReceipt: CartReceipt) {
        TordeLioManagers.firebaseManager.clickOnElementEvent(Companion, "PICTURE")
        // The receipt's id is passed as the Long navigation argument pictureUriIndex.
        val direction = RedeemReceiptIntroFragmentDirections.actionRedeemReceiptIntroFragmentToViewImageFragment(cartReceipt.id)
        findNavController().navigate(direction)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            // The camera activity opens only when both requested permissions are reported granted;
            // on denial nothing happens.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Started with an explicit Intent rather than through the navigation controller.
                startActivity(Intent(context, ReceiptPictureActivity::class.java))
            }
        } else if (requestCode == REQUEST_CODE_STORAGE){
            // On denial nothing happens and the user has to tap again to retry.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createPictureIntent()
            }
        }
    }

    private fun createPictureIntent() {
        // Clearing runs before the picker opens, so the observer shows the empty state until new
        // pictures arrive.
        viewModel.deleteAllReceipts()
        val primaryColor = ResourcesCompat.getColor(resources, R.color.red, null)
        val whiteColor = ResourcesCompat.getColor(resources, R.color.white, null)
        // Since the picker is started with this fragment, its result comes back to this fragment's
        // onActivityResult. It allows at most 6 images in 3 columns, excludes GIFs and hides the
        // picker's own camera.
        FishBun.with(this)
                .setImageAdapter(GlideAdapter())
                .setMaxCount(6)
                .setPickerSpanCount(3)
                .setActionBarColor(primaryColor, primaryColor, true)
                .setActionBarTitleColor(whiteColor)
                .setButtonInAlbumActivity(true)
                .setCamera(false)
                .exceptMimeType(listOf(MimeType.GIF))
                .setAllViewTitle(getString(R.string.redeem_receipt_all_pictures))
                .textOnImagesSelectionLimitReached(getString(R.string.redeem_receipt_full))
                .setActionBarTitle(getString(R.string.redeem_receipt_albums))
                .textOnNothingSelected(getString(R.string.redeem_receipt_nothing_selected))
                .startAlbum()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 27 is the request code FishBun uses for its album picker
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            // A null intent or a missing extra gives an empty list instead of a crash.
            val arr = data?.getParcelableArrayListExtra<Uri>("intent_path") ?: arrayListOf()
            // Each Uri is stored in string form as a new CartReceipt; picking 3 images adds 3
            // receipts.
            viewModel.addReceipts(arr.map {CartReceipt(it.toString())})
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, which includes returning from the picker or the camera activity.
        TordeLioManagers.firebaseManager.screenViewEvent(Companion)
    }

    private fun navigateToProductScan() {
        val direction = RedeemReceiptIntroFragmentDirections.actionRedeemReceiptIntroFragmentToRedeemScanFragment()
        findNavController().navigate(direction)
    }

    /**
     * The companion doubles as the analytics descriptor passed to each firebaseManager call in
     * this fragment.
     */
    companion object : FirebaseManager.AnalyticView {
        const val GALLERY_TYPE = "image/*"
        const val PICK_IMAGES_CODE = 123
        /**
         * These two codes let onRequestPermissionsResult tell the camera flow from the gallery
         * flow.
         */
        const val REQUEST_CODE_CAMERA = 666
        const val REQUEST_CODE_STORAGE = 555

        override val screenName get() = "REDEEM_RECEIPT"
    }
}
