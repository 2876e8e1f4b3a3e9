/*
 * Lists the cart's offers. The view model's cart LiveData is observed for the life of the view,
 * and each list it emits is handed to the adapter, which works out the row changes. Row clicks are
 * sent back to onItemClicked through a method reference that is bound when the adapter is built.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.tordelio.databinding.FragmentActiveOffersBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.viewmodels.RedeemOffersViewModel
import com.tordelio.system.db.cart.CartOfferDto

class RedeemActiveOffersFragment : NavigationFragment() {

    private lateinit var binding: FragmentActiveOffersBinding
    private val viewModel: RedeemOffersViewModel by viewModels()

    /**
     * Built with the fragment itself, so it survives view re-creation and is reattached to each
     * new RecyclerView in onCreateView.
     */
    private val adapter = RedeemActiveOffersAdapter(this::onItemClicked)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentActiveOffersBinding.inflate(inflater, container, false)
        // Lets binding expressions in the layout observe LiveData and refresh on their own.
        binding.lifecycleOwner = this

        binding.offerItems.adapter = adapter

        // Scoped to viewLifecycleOwner so the observer is removed with the view. A recreated view
        // then registers one observer, not a second one.
        viewModel.cart.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })


        return binding.root
    }

    private fun onItemClicked(item: CartOfferDto) {
    }
}
