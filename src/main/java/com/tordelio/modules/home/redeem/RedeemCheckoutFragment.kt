/*
 * Runs the redeem checkout screen, which lists the cart's offers with a points total, lists
 * products and new products counted as golden caps, and shows the chosen store and a promo code
 * entry. LiveData from RedeemReviewViewModel feeds three list adapters and the totals. The
 * adapters' quantity callbacks send changes back to the view model. The offer adapter works on the
 * shared selectedOffers list, and the caps counters are recombined whenever either product list
 * emits. Sending reads the points from the displayed text, then either hands both totals to the
 * view model and navigates, or asks for confirmation once.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.databinding.FragmentRedeemCheckoutBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.EmptyTextWatcher
import com.tordelio.modules.tools.createAlertDialog
import com.tordelio.modules.tools.hideKeyboardForView
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.tools.rotateAnimation
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.viewmodels.RedeemReviewViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.managers.FirebaseManager
import com.google.android.material.snackbar.Snackbar

class RedeemCheckoutFragment :
    NavigationFragment() {
    /**
     * Serves as the AnalyticView passed to every Firebase event from this screen, supplying its
     * screen name.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName: String
            get() = "REDEEM_CHECKOUT"
    }

    private lateinit var binding: FragmentRedeemCheckoutBinding
    private val viewModel: RedeemReviewViewModel by viewModels()

    private val offerAdapter = ReviewOfferAdapter(this@RedeemCheckoutFragment::onOfferQuantityChanged)
    private val productAdapter = ReviewProductAdapter(this::onItemQuantityChanged)
    private val newProductAdapter = ReviewNewProductAdapter()
    /**
     * Holds the same list instance handed to offerAdapter, so the removal in the delete dialog
     * changes what the adapter shows.
     */
    private var selectedOffers = mutableListOf<CartOfferDto>()
    /**
     * Set only by confirming the zero-total dialog; once true, the send button submits whatever
     * the totals are.
     */
    private var isReadyToSend = false

    // Golden caps variables
    private var totalGoldenCapsProduct = 0
    private var totalGoldenCapsNewProduct = 0
    /**
     * Always recomputed as the sum of the two counters above whenever either product observer
     * runs.
     */
    private var totalGoldenCaps = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRedeemCheckoutBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.offersList.adapter = offerAdapter
        viewModel.cart.observe(viewLifecycleOwner, { cartOffers ->
            if (cartOffers.isNotEmpty()) {
                binding.offersTitle.visibility = View.VISIBLE

                // Refilled in place so removals in onOfferQuantityChanged act on the same list
                // instance given to the adapter. submitList ignores an instance it already holds, so
                // the adapter is told of the new contents.
                selectedOffers.clear()
                selectedOffers.addAll(cartOffers)
                offerAdapter.submitList(selectedOffers)
                offerAdapter.notifyDataSetChanged()
                // Sums offer value times cart quantity, counting an offer with no detail as 0; for
                // example, value 50 with quantity 2 plus value 30 with quantity 1 gives 130.
                binding.totalPoints.text = cartOffers.sumBy {
                    (it.offerDetailDto?.value ?: 0) * it.cartQuantity
                }.toString()
            }
            else {
                binding.totalPoints.text = "0"
                binding.offersTitle.visibility = View.GONE
            }
        })
        // Rewrites the points total on every cart emission; for an empty cart the sum is 0.
        viewModel.cart.observe( viewLifecycleOwner, { cartOffers ->
            binding.totalPoints.text = cartOffers.sumBy {
                (it.offerDetailDto?.value ?: 0) * it.cartQuantity
            }.toString()
        })
        viewModel.currentStore.observe(viewLifecycleOwner, {
            // A null store leaves the store section in whatever visibility it already had.
            it?.let {
                binding.storeSection.visibility = View.VISIBLE
                binding.selectedStoreName.text = it.name
                binding.selectedStoreAddress.text = it.address
            }
        })
        // Shows 0 until one of the product observers below recomputes the total.
        binding.totalCaps.text = totalGoldenCaps.toString()
        binding.productList.adapter = productAdapter
        viewModel.productAndCartProductList.observe(viewLifecycleOwner, { productAndCartProductList ->
            if (productAndCartProductList.isNotEmpty()){
                productAdapter.submitList(productAndCartProductList)
                // Each product counts as 100 caps; for example, 3 products give 300, and with 2
                // new products (200) the total becomes 500.
                totalGoldenCapsProduct = 100 * productAndCartProductList.size
                totalGoldenCaps = totalGoldenCapsProduct + totalGoldenCapsNewProduct
                binding.totalCaps.text = totalGoldenCaps.toString()
            }
            else {
                binding.productsTitle.visibility = View.GONE
                binding.products.visibility = View.GONE
                // An empty product list resets its share to 0, so the total falls back to the
                // new-product share alone.
                totalGoldenCapsProduct = 0
                totalGoldenCaps = totalGoldenCapsProduct + totalGoldenCapsNewProduct
                binding.totalCaps.text = totalGoldenCaps.toString()
            }
        })
        binding.newProductList.adapter = newProductAdapter
        viewModel.newProductList.observe(viewLifecycleOwner, { newProductList ->
            if (newProductList.isNotEmpty()) {
                newProductAdapter.submitList(newProductList)
                totalGoldenCapsNewProduct = 100 * newProductList.size
                totalGoldenCaps = totalGoldenCapsProduct + totalGoldenCapsNewProduct
                binding.totalCaps.text = totalGoldenCaps.toString()
            }
            else {
                binding.newProductsTitle.visibility = View.GONE
                binding.newProducts.visibility = View.GONE
            }
        })

        binding.cartPromoCodeTitleLayout.setOnClickListener {
            // Toggles the promo input, and the chevron turns from 0 to 90 degrees over 100 ms when
            // opening and back when closing.
            if(binding.cartPromoCodeInputLayout.visibility == View.GONE) {
                rotateAnimation(binding.cartPromoChevron, 0f, 90f, 100L)
                binding.cartPromoCodeInputLayout.visibility = View.VISIBLE
            }
            else {
                binding.cartPromoCodeInputLayout.visibility = View.GONE
                rotateAnimation(binding.cartPromoChevron, 90f, 0f, 100L)
            }
        }
        binding.cartPromoCodeInput.addTextChangedListener(EmptyTextWatcher {
            // The apply button is enabled exactly when the watcher's flag is false.
            binding.cartApplyPromocodeButton.isEnabled = !it
        })
        binding.cartApplyPromocodeButton.setOnClickListener {
            hideKeyboardForView(this, binding.cartPromoCodeInput)
            addPromoToCart(binding.cartPromoCodeInput.text.toString())
        }

        binding.toolbarBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.toolbarCancel.setOnClickListener {
            TordeLioManagers.firebaseManager.redemptionCancelEvent(Companion)
            activity?.finish()
        }

        binding.sendButton.setOnClickListener {
            TordeLioManagers.firebaseManager.clickOnElementEvent(Companion, "FINISH")

            // Parses the displayed total, which the cart observers write as a plain integer
            // string, for example "130".
            val totalPoints = binding.totalPoints.text.toString().toInt()

            // With 0 caps and 0 points, the first tap only shows the dialog; validating sets
            // isReadyToSend, and the next tap submits zero totals.
            if (totalGoldenCaps + totalPoints > 0 || isReadyToSend) {
                submitCart(totalPoints)
            }
            else {
                createAlertDialog(
                    getString(R.string.redeem_checkout_popup_title),
                    getString(R.string.redeem_checkout_popup_body),
                    getString(R.string.default_action_validate)) { _, _ ->
                    isReadyToSend = true
                }
            }
        }

        return binding.root
    }

    /**
     * Stores both totals in the view model before navigating to the submit screen.
     */
    private fun submitCart(points: Int) {
        viewModel.setGoldenCapsTotal(totalGoldenCaps)
        viewModel.setPointsTotal(points)
        val action = RedeemCheckoutFragmentDirections.actionRedeemReviewFragmentToSubmitCartActivity()
        findNavController().navigate(action)
    }

    /**
     * True adds the product to the cart by id, and false deletes it.
     */
    private fun onItemQuantityChanged(productDto: ProductDto, isUpdated: Boolean) {
        if (isUpdated) {
            viewModel.addProductToCart(productDto.id)
        }
        else if (!isUpdated) {
            viewModel.deleteProductToCart(productDto.id)
        }
    }

    private fun onOfferQuantityChanged(cartOfferDto: CartOfferDto, newQuantity: Int, newPos: Int) {
        // newQuantity is a change, not a new count; for example, a quantity of 1 with a change of
        // -1 reaches 0 and opens the remove dialog. Cancelling leaves the offer unchanged.
        if (cartOfferDto.cartQuantity + newQuantity <= 0) {
            createAlertDialog(
                getString(R.string.prompt_warning),
                getString(R.string.cart_delete_message, cartOfferDto.offerDetailDto?.name),
                getString(R.string.action_remove),
                getString(R.string.default_action_cancel), { _, _ ->
                viewModel.deleteItemFromCart(cartOfferDto)
                selectedOffers.remove(cartOfferDto)
                offerAdapter.notifyItemRemoved(newPos)
                // Rebinds the rows from the removed position onward so their positions match the
                // shortened list.
                offerAdapter.notifyItemRangeChanged(newPos, selectedOffers.size)
            })
        } else {
            // Changes the offer object in place, for example from 2 to 3 on +1, while the view
            // model receives only the change.
            cartOfferDto.cartQuantity += newQuantity
            viewModel.modifyCart(cartOfferDto, newQuantity)
            offerAdapter.notifyItemChanged(newPos)
        }
    }

    private fun addPromoToCart(promo: String) {
        // Takes one result pair: a valid promo is added to the cart and its status message is
        // shown, otherwise the error's message is shown. An invalid promo with no error shows
        // nothing.
        viewModel.getPromocode(promo).observeOnce(viewLifecycleOwner, { (promo, error) ->
            if (promo?.isValid == true) {
                viewModel.addOfferToCart(promo)
                promo.promoCodeStatus?.let {
                    showSnackBar(getString(it.messageId), Snackbar.LENGTH_SHORT)
                }
            }
            else {
                error?.let { error ->
                    showSnackBar(getString(error.messageId), Snackbar.LENGTH_SHORT)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, not only on first display.
        TordeLioManagers.firebaseManager.screenViewEvent(Companion)
    }
}
