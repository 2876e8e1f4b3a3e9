/*
 * Lets the user pick a store from the nearby stores or a text search, then sends them on to the
 * offers screen. onCreateView binds the view model, feeds its LiveData into the two store adapters
 * and the confirm button, and wires every click. Each store choice, from either list, the previous
 * store or the cancel icon, goes through onStoreSelected. onSearch swaps the nearby section for
 * the search results while text is present, and startOffers logs the confirm, marks the redemption
 * pending and navigates.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.tordelio.databinding.FragmentRedeemLocationBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.OnTextChanged
import com.tordelio.modules.tools.hideKeyboardForView
import com.tordelio.modules.tools.normalize
import com.tordelio.modules.viewmodels.RedeemLocationViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.FirebaseManager

/**
 * First screen of the redemption: the store where the purchase was made. The layout's bindings show the
 * last store used and the selected one; confirm or skip goes on to the offers.
 */
class RedeemLocationFragment : NavigationFragment() {
    private lateinit var binding: FragmentRedeemLocationBinding
    private val viewModel: RedeemLocationViewModel by viewModels()
    private val nearbyAdapter = RedeemNearbyStoreAdapter { onStoreSelected(it.id) }
    private val searchAdapter = RedeemSearchStoreAdapter { onStoreSelected(it.id) }

    /**
     * Serves as the analytics view, with screen name REDEEM_LOCATION, for every Firebase event
     * this screen sends.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName get() = "REDEEM_LOCATION"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRedeemLocationBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets LiveData used in the layout's expressions refresh the views while this view
        // lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.nearbyStoreRecyclerview.adapter = nearbyAdapter
        binding.searchStoresList.adapter = searchAdapter

        viewModel.storesNearby.observe(viewLifecycleOwner) { nearbyAdapter.submitList(it) }
        viewModel.stores.observe(viewLifecycleOwner) { stores ->
            searchAdapter.stores = stores
            // map keeps the order, so normalizedStores lines up with stores index by index; the
            // search text is normalized too before filtering.
            searchAdapter.normalizedStores = stores.map { it.normalize() }
        }
        viewModel.currentStore.observe(viewLifecycleOwner) { binding.confirmButton.isEnabled = it != null }

        // A null text is treated as empty, which shows the nearby section again.
        binding.searchInput.addTextChangedListener(OnTextChanged { onSearch(it ?: "") })
        binding.cancelSearch.setOnClickListener {
            binding.searchInput.setText("")
            hideKeyboardForView(this, binding.searchInput)
        }
        // Does nothing when no previous store is known.
        binding.previousStore.setOnClickListener { viewModel.previousStore.value?.let { onStoreSelected(it.id) } }
        // The selected store's cancel icon clears the choice
        binding.cancel.setOnClickListener { onStoreSelected(-1L) }
        binding.confirmButton.setOnClickListener { startOffers() }
        binding.skipButton.setOnClickListener {
            // Without a store there is no purchase slice to pick
            onStoreSelected(-1L)
            viewModel.deletePurchaseSlice()
            startOffers()
        }
        binding.toolbarCancel.setOnClickListener {
            // Logs the cancel and finishes the whole activity, not just this screen.
            TordeLioManagers.firebaseManager.redemptionCancelEvent(Companion)
            activity?.finish()
        }

        viewModel.loadCurrentStore()
        viewModel.reloadStores()
        return binding.root
    }

    private fun onSearch(text: String) {
        val searching = text.isNotEmpty()
        binding.cancelSearch.visibility = if (searching) View.VISIBLE else View.GONE
        binding.searchStoresList.visibility = if (searching) View.VISIBLE else View.GONE
        binding.nearbyStoreTitle.visibility = if (searching) View.GONE else View.VISIBLE
        binding.nearbyStoreRecyclerview.visibility = if (searching) View.GONE else View.VISIBLE
        // With empty text, && skips filter; otherwise the no-results text shows only when filter
        // returns true. Example: typing "caf" hides the nearby list, shows the search list and
        // lets filter decide the empty text.
        val empty = searching && searchAdapter.filter(text.normalize())
        binding.searchEmptyText.visibility = if (empty) View.VISIBLE else View.GONE
    }

    private fun onStoreSelected(storeID: Long) {
        viewModel.setCurrentStore(storeID)
        viewModel.loadCurrentStore()
    }

    private fun startOffers() {
        TordeLioManagers.firebaseManager.clickOnElementEvent(Companion, "CONFIRM")
        viewModel.setRedeemPending(true)
        findNavController().navigate(RedeemLocationFragmentDirections.actionRedeemLocationFragmentToRedeemOffersFragment())
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from the offers screen counts as a new view.
        TordeLioManagers.firebaseManager.screenViewEvent(Companion)
    }
}
