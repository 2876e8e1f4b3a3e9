/*
 * Runs the redeem scanning screen: products arrive from the camera flow or a typed barcode, the
 * cart lists are shown, and the user moves on to review or to the missing-product flow.
 * onCreateView binds the layout to RedeemScanViewModel and observes shouldShowItemsList, which
 * switches what the skip button says and does. It also observes newProductEntered, which either
 * adds a found product to the cart or checks an unknown barcode and shows a processing or
 * not-found dialog. onResume subscribes to productAndCartProductList and, nested inside it,
 * newProductList; it fills both adapters and sets shouldShowItemsList to true whenever either list
 * has items. Plus and minus taps in the scanned list go back to the view model through
 * onItemQuantityChanged.
 */
package com.tordelio.modules.home.redeem

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.databinding.FragmentRedeemScanBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.createAlertDialog
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.viewmodels.RedeemScanViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.managers.FirebaseManager
import com.google.android.material.textfield.TextInputEditText

class RedeemScanFragment : NavigationFragment() {
    internal lateinit var binding: FragmentRedeemScanBinding
    internal val viewModel by viewModels<RedeemScanViewModel>()
    internal lateinit var scannedItemsAdapter: RedeemScannedItemsAdapter
    internal lateinit var newScannedItemsAdapter: RedeemNewScannedItemsAdapter
    /**
     * Holds the current not-found dialog so its own listener can dismiss it; each call to
     * showProductNotFoundDialog replaces it.
     */
    private var dialog: RedeemProductNotFoundDialogFragment? = null

    /**
     * The companion is the AnalyticView passed to every analytics call here, so those events
     * report the screen name REDEEM_SCAN.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName get() = "REDEEM_SCAN"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRedeemScanBinding.inflate(inflater, container, false)
        // The function reference lets quantity taps in the scanned list reach
        // onItemQuantityChanged.
        scannedItemsAdapter = RedeemScannedItemsAdapter(::onItemQuantityChanged)
        newScannedItemsAdapter = RedeemNewScannedItemsAdapter()
        binding.viewModel = viewModel
        // Needed so the layout's bindings to viewModel LiveData refresh on changes.
        binding.lifecycleOwner = this

        // The click listener is set again on each emission, so the same button confirms when items
        // exist and asks for a warning-confirmed skip when none do.
        viewModel.shouldShowItemsList.observe(viewLifecycleOwner, { shouldShow ->
            if (shouldShow) {
                // With items present, the button goes straight to review without the warning
                // dialog.
                binding.skipButton.setOnClickListener {
                    TordeLioManagers.firebaseManager.clickOnElementEvent(
                        RedeemScanFragment,
                        "CONFIRM"
                    )
                    val action =
                        RedeemScanFragmentDirections.actionRedeemScanFragmentToRedeemReviewFragment()
                    findNavController().navigate(action)
                }
                binding.listScrollview.visibility = View.VISIBLE
                binding.skipButton.text = getString(R.string.redeem_scanned_confirm_button)
                binding.skipMessageText.text = getString(R.string.redeem_scanned_skip_button)
                binding.receiptEmptyTitle.visibility = View.GONE
            } else {
                // With no items, skipping must first be confirmed in showWarningDialog.
                binding.skipButton.setOnClickListener {
                    TordeLioManagers.firebaseManager.clickOnElementEvent(RedeemScanFragment, "SKIP")
                    showWarningDialog()
                }
                binding.receiptEmptyTitle.visibility = View.VISIBLE
                binding.listScrollview.visibility = View.GONE
                binding.skipButton.text = getString(R.string.redeem_scan_skip_button)
                binding.skipMessageText.text = getString(R.string.redeem_scan_skip_title)
            }
        })

        // The pair's first value is a found product and its second a barcode; the barcode path
        // runs only when first is null.
        viewModel.newProductEntered.observe(viewLifecycleOwner, { data ->
            data?.first?.let {
                viewModel.addProductToCart(it.id)
                // Cleared like the not-found entry, so a recreated view does not add it again.
                viewModel.newProductEntered.value = null
            } ?: run {
                // observeOnce reads isProductProcessing(barcode) a single time. If it is true, a
                // processing dialog appears and the entry is cleared here. Otherwise the not-found
                // dialog shows, and its listener clears the entry.
                data?.second?.let { barcode ->
                    observeOnce(viewModel.isProductProcessing(barcode), this, { isProcessing ->
                        if (isProcessing == true) {
                            activity?.supportFragmentManager?.let {
                                RedeemProcessingDialogFragment().show(it, javaClass.toString())
                            }
                            // Clearing the entry stops the observer from handling the same barcode
                            // again when it fires for a recreated view.
                            viewModel.newProductEntered.postValue(null)
                        } else {
                            showProductNotFoundDialog(barcode)
                        }
                    })
                }
            }
        })

        binding.scannedItemsList.adapter = scannedItemsAdapter
        binding.newProductList.adapter = newScannedItemsAdapter
        binding.enterManuallyButton.setOnClickListener {
            TordeLioManagers.firebaseManager.clickOnElementEvent(RedeemScanFragment, "MANUAL_SCAN")
            val builder = AlertDialog.Builder(context)
            // The container is passed only for layout parameters; false keeps the view unattached
            // so the dialog can own it.
            val view = layoutInflater.inflate(R.layout.dialog_edittext, container, false)

            val inputText = view.findViewById<TextInputEditText>(R.id.text_input)
            inputText.hint = getString(R.string.redeem_scan_dialog_placeholder)
            // The typed text goes through a string template and reaches getProductForBarcode
            // unchecked, even when it is empty.
            builder.setTitle(getString(R.string.redeem_scan_dialog_title))
                .setPositiveButton(getString(R.string.redeem_scan_dialog_enter)) { _, _ ->
                    binding.viewModel?.getProductForBarcode("${inputText.text}")
                }
                .setNegativeButton(getString(R.string.redeem_scan_dialog_cancel)) { _, _ -> }
            builder.setView(view)

            builder.show()
        }

        binding.skipScanned.setOnClickListener {
            TordeLioManagers.firebaseManager.clickOnElementEvent(RedeemScanFragment, "SKIP_AFTER")
            showWarningDialog()
        }
        binding.toolbarBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.toolbarCancel.setOnClickListener {
            TordeLioManagers.firebaseManager.redemptionCancelEvent(RedeemScanFragment)
            activity?.finish()
        }
        binding.scanButton.setOnClickListener {
            TordeLioManagers.firebaseManager.clickOnElementEvent(RedeemScanFragment, "SCAN")
            // Posting true before navigating puts the screen in list mode on return, until
            // onResume recomputes the flag from the actual lists.
            binding.viewModel?.shouldShowItemsList?.postValue(true)
            val action =
                RedeemScanFragmentDirections.actionRedeemScanFragmentToRedeemScanCameraFragment()
            findNavController().navigate(action)
        }

        return binding.root
    }

    /**
     * Asks the user to confirm skipping. Confirming goes to review even with an empty cart, and
     * both buttons log their own analytics event.
     */
    internal fun showWarningDialog() {
        createAlertDialog(
            this,
            getString(R.string.redeem_scan_skip_dialog_title),
            getString(R.string.redeem_scan_skip_dialog_subtitle),
            getString(R.string.redeem_scan_skip_dialog_enter),
            getString(R.string.redeem_scan_skip_dialog_cancel),
            { _, _ ->
                TordeLioManagers.firebaseManager.clickOnElementEvent(
                    RedeemScanFragment,
                    "SKIP_CONFIRMED"
                )
                val action =
                    RedeemScanFragmentDirections.actionRedeemScanFragmentToRedeemReviewFragment()
                findNavController().navigate(action)
            },
            { _, _ ->
                TordeLioManagers.firebaseManager.clickOnElementEvent(RedeemScanFragment, "SKIP_CANCEL")
            }
        )
    }

    /**
     * Shows nothing, and leaves newProductEntered set, when the fragment has no activity.
     */
    internal fun showProductNotFoundDialog(barcode: String) {
        activity?.supportFragmentManager?.let {
            dialog = RedeemProductNotFoundDialogFragment(object: RedeemProductNotFoundDialogFragment.OnButtonPressedListener {
                override fun onButtonPressed(addProduct: Boolean) {
                    // "Add" dismisses and opens the missing-product screen with the barcode; the
                    // other choice only dismisses. Either way the entry is then cleared.
                    if (addProduct) {
                        dialog?.dismiss()

                        val action = RedeemScanFragmentDirections.actionRedeemScanFragmentToMissingProductFragment(barcode)
                        findNavController().navigate(action)
                    } else {
                        dialog?.dismiss()
                    }
                    viewModel.newProductEntered.postValue(null)
                }
            })
            dialog?.show(it, javaClass.toString())
        }
    }

    /**
     * true adds one of the product through addProductToCart, and false removes one through
     * deleteProductToCart.
     */
    private fun onItemQuantityChanged(product: ProductDto, positive: Boolean) {
        if (positive) {
            viewModel.addProductToCart(product.id)
        } else if (!positive) {
            viewModel.deleteProductToCart(product.id)
        }
    }

    override fun onResume() {
        super.onResume()
        TordeLioManagers.firebaseManager.screenViewEvent(RedeemScanFragment)
        // Redraws the rows on return, for example after coming back from the camera or
        // missing-product screens.
        scannedItemsAdapter.notifyDataSetChanged()
        newScannedItemsAdapter.notifyDataSetChanged()

        // Removing observers first stops each onResume from stacking another observer on the same
        // view lifecycle.
        viewModel.productAndCartProductList.removeObservers(viewLifecycleOwner)
        viewModel.productAndCartProductList.observe(viewLifecycleOwner, { newList ->
            scannedItemsAdapter.submitList(newList)

            if (newList.isEmpty()) {
                binding.receiptTitle.visibility = View.GONE
            } else {
                binding.receiptTitle.visibility = View.VISIBLE
            }

            // The inner observer is registered again on every outer emission, so it always
            // captures the latest newList when it combines both lists.
            viewModel.newProductList.removeObservers(viewLifecycleOwner)
            viewModel.newProductList.observe(viewLifecycleOwner, { newProductList ->
                newScannedItemsAdapter.submitList(newProductList)
                if (newProductList.isEmpty()) {
                    binding.receiptNewProductsTitle.visibility = View.GONE
                } else {
                    binding.receiptNewProductsTitle.visibility = View.VISIBLE
                }
                // This combines both lists: an empty cart list with one new product posts true, so
                // the confirm button shows; both lists empty posts false.
                viewModel.shouldShowItemsList.postValue(
                    newList.isNotEmpty() || newProductList.isNotEmpty()
                )
            })
        })
    }
}
