/*
 * Shows the redeemable offers, each paired with how many of it are in the cart, and routes taps to
 * the offer detail screen, add-to-cart, or the next redemption step. RedeemOffersViewModel
 * supplies the offers and the cart as observed data; the fragment builds offerList from them once
 * and refreshes the cart badge and cartOffers on each cart emission. The adapter's three callbacks
 * feed back into this fragment. The activity-scoped OfferViewModel is loaded on resume and cleared
 * on pause, and it holds the selected offer across navigation.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.tordelio.databinding.FragmentRedeemOffersBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.RedeemOffersViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.managers.FirebaseManager

class RedeemOffersFragment : NavigationFragment() {
    private lateinit var binding: FragmentRedeemOffersBinding

    private val viewModel: RedeemOffersViewModel by viewModels()
    private val offerViewModel: OfferViewModel by activityViewModels()

    /**
     * Built with the fragment rather than the view, so it survives view recreation; its callbacks
     * point at the private handlers below.
     */
    val offersAdapter = RedeemOffersAdapter(
        onItemClicked = ::onOfferSelected,
        onAddOfferClicked = ::onAddOffer,
        onOfferAdded = ::onOfferAdded
    )

    /**
     * Each offer with its cart quantity at build time; filled only while empty, so it keeps its
     * contents when the view is recreated.
     */
    @JvmField
    val offerList: MutableList<Pair<OfferDto, Int>> = mutableListOf()

    /**
     * Latest cart snapshot, replaced on every cart emission; onOfferAdded looks up quantities
     * here.
     */
    @JvmField
    val cartOffers: MutableList<CartOfferDto> = mutableListOf()

    override fun onResume() {
        super.onResume()
        TordeLioManagers.firebaseManager.screenViewEvent(Companion)
        // Paired with the clear in onPause, so the shared offer state is reloaded each time this
        // screen comes back.
        offerViewModel.load()
    }

    override fun onPause() {
        super.onPause()
        offerViewModel.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRedeemOffersBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // A list kept from an earlier view keeps the spinner hidden on recreation.
        binding.allOffersProgress.visibility = if (offerList.isEmpty()) View.VISIBLE else View.GONE

        binding.toolbarBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.toolbarCancel.setOnClickListener {
            TordeLioManagers.firebaseManager.redemptionCancelEvent(Companion)
            activity?.finish()
        }

        binding.offersList.adapter = offersAdapter

        // The offer list is built once, after both the offers and the cart are known
        viewModel.allOffers.observe(viewLifecycleOwner) { allOffers ->
            viewModel.cart.observe(viewLifecycleOwner) { list ->
                cartOffers.clear()
                cartOffers.addAll(list)

                // Badge is the total of all cart quantities, e.g. entries of 2 and 3 show "5"; an
                // empty cart shows "0".
                binding.cartBadge.text = list.fold(0) { acc, offer -> offer.cartQuantity + acc }.toString()

                // Later cart emissions skip this block; per-row quantities then change only
                // through onOfferAdded.
                if (offerList.size <= 0) {
                    // The first cart entry with a matching offer id gives the quantity; offers not
                    // in the cart get 0.
                    allOffers.forEach {dto ->
                        offerList.add(dto to (list.firstOrNull { it.offerDetailDto?.id == dto.id }?.cartQuantity ?: 0))
                    }
                    offersAdapter.submitList(offerList)
                    offersAdapter.notifyDataSetChanged()

                    binding.allOffersProgress.visibility = View.GONE
                }
            }
        }

        binding.viewCartView.setOnClickListener {
            // A stored store id of -1L leads to the receipt intro; any other id goes straight to
            // purchase slices.
            val action = if (TordeLioManagers.sharedPreferencesManager.redemptionStoreID != -1L) {
                RedeemOffersFragmentDirections.actionRedeemOffersFragmentToRedeemPurchaseSlicesFragment()
            } else {
                RedeemOffersFragmentDirections.actionRedeemOffersFragmentToRedeemReceiptIntroFragment()
            }
            findNavController().navigate(action)
        }

        return binding.root
    }

    private fun onOfferAdded(offer: OfferDto, index: Int) {
        viewModel.isRedeemPending = true
        val quantity = cartOffers.firstOrNull { it.offerDetailDto?.id == offer.id }?.cartQuantity ?: 0
        // The row is rewritten only once the cart quantity reaches the offer's limit, e.g. limit 3
        // with 3 in cart updates the row, 2 leaves it.
        if (quantity >= offer.limitedQuantity) {
            offerList[index] = offer to quantity
            offersAdapter.notifyItemChanged(index)
        }
    }

    private fun onOfferSelected(offer: OfferDto) {
        // Selecting before navigating lets the detail screen read the offer from the
        // activity-scoped model.
        offerViewModel.selectOffer(offer)
        TordeLioManagers.firebaseManager.clickOnElementEvent(Companion, "OFFER", offer)
        val action = RedeemOffersFragmentDirections.actionRedeemOffersFragmentToOfferDetailFragment(fromRedeem = true)
        findNavController().navigate(action)
    }

    private fun onAddOffer(offer: OfferDto) {
        TordeLioManagers.firebaseManager.clickOnElementEvent(Companion, "ADD_OFFER", offer)
        viewModel.addOfferToCart(offer)
    }

    /**
     * The companion is the analytics view identity passed to every Firebase event from this
     * screen.
     */
    companion object: FirebaseManager.AnalyticView {
        override val screenName: String
            get() = "REDEEM_OFFERS"
    }
}
