/*
 * Lets the user pick one offer from a list before going on to the receipt intro screen. Each time
 * the screen resumes, the view model reloads the offers. They reach the adapter through LiveData
 * observed on the view lifecycle. A tap on an offer reaches onItemClicked, which replaces the
 * slice held in the view model, adds that offer to the cart and enables Next. A slice already held
 * by the view model is handed to the adapter when the view is rebuilt, so the pick survives going
 * back. Cancel logs an event and finishes the whole activity.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.tordelio.databinding.FragmentRedeemPurchasesBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.viewmodels.RedeemPurchaseSliceViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.managers.FirebaseManager

class RedeemPurchaseSliceFragment : NavigationFragment() {

    /**
     * The companion serves as the analytics view passed to every Firebase event here, which tags
     * those events with this screen name.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName get() = "REDEEM_MORE_OFFERS"
    }

    private var binding: FragmentRedeemPurchasesBinding? = null
    private val viewModel: RedeemPurchaseSliceViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRedeemPurchasesBinding.inflate(inflater, container, false)

        val adapter = PurchaseSlicesAdapter { offer -> onItemClicked(offer) }
        binding?.run {
            purchaseSlices.adapter = adapter

            nextButton.setOnClickListener {
                val action =
                    RedeemPurchaseSliceFragmentDirections.actionRedeemPurchaseSlicesFragmentToRedeemReceiptIntroFragment()
                findNavController().navigate(action)
            }

            toolbarBack.setOnClickListener {
                activity?.onBackPressed()
            }

            toolbarCancel.setOnClickListener {
                TordeLioManagers.firebaseManager.redemptionCancelEvent(Companion)
                activity?.finish()
            }
        }

        adapter.preselectedSlicePoints = viewModel.purchaseSlice
        // 0 means no slice is held. An earlier pick, including -1, makes this true and enables
        // Next without a new tap.
        if (adapter.preselectedSlicePoints != 0) {
            binding?.nextButton?.isEnabled = true
        }

        binding?.purchaseSlices?.adapter = adapter
        viewModel.libertyOffers.observe(
            viewLifecycleOwner,
            Observer { list ->
                adapter.submitList(list)
            }
        )

        return binding?.root
    }

    private fun onItemClicked(offerDto: OfferDto) {
        TordeLioManagers.firebaseManager.clickOnElementEvent(Companion, "OFFER", offerDto)

        // The previously held slice is removed before the new value and cart entry are stored.
        viewModel.deletePurchaseSlice()
        // An offer whose value is null is stored as -1. Being non-zero, it still counts as a pick
        // when the view is rebuilt.
        viewModel.purchaseSlice = offerDto.value ?: -1
        viewModel.addOfferToCart(offerDto)
        binding?.nextButton?.isEnabled = true
    }

    override fun onResume() {
        super.onResume()

        TordeLioManagers.firebaseManager.screenViewEvent(Companion)
        // Runs on every resume, so the list is refetched after returning from later screens.
        viewModel.loadLibertyOffers()
    }
}
