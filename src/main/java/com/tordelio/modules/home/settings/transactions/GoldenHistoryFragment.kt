/*
 * Shows a user's golden caps: a header with the user's name and pending and confirmed point
 * totals, above a paged list of transactions. The layout is inflated, then the list, header and
 * back button are wired once the view exists. Name and totals come from a view model shared with
 * the host activity. Transaction pages come from a view model owned by this fragment and are
 * streamed into the adapter for as long as the view lives.
 */
package com.tordelio.modules.home.settings.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.viewmodels.PurchaseHistoryViewModel
import com.tordelio.modules.viewmodels.UserViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GoldenHistoryFragment : NavigationFragment() {

    lateinit var purchaseHistoryViewModel: PurchaseHistoryViewModel
    /**
     * Held by the fragment rather than the view, so each new view's list gets this same adapter
     * again.
     */
    val adapter = TransactionsAdapter(R.layout.item_profile_history_transaction, true)
    private val userViewModel: UserViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_purchase_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.transactions_recyclerview).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.transactions_recyclerview).adapter = adapter
        // Scoped to this fragment, unlike the activity-wide user view model, and must be set
        // before the collection below reads it.
        purchaseHistoryViewModel = ViewModelProviders.of(this).get(PurchaseHistoryViewModel::class.java)
        view.findViewById<ImageView>(R.id.transaction_profile_cancel)
            .setOnClickListener { activity?.onBackPressed() }

        userViewModel.myUser.observe(viewLifecycleOwner) { dto ->
            view.findViewById<TextView>(R.id.transaction_profile_header_name).apply {
                // A blank or whitespace-only display name falls back to the email.
                text = dto.displayName.ifBlank { dto.email }
            }
        }

        // The icon is skipped if the fragment has no context.
        context?.let { ctx ->
            view.findViewById<TextView>(R.id.transaction_profile_header_points).setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(ctx, R.drawable.ic_golden_caps),
                null,
                null,
                null
            )
        }

        view.findViewById<TextView>(R.id.transaction_list_title).text =
            getString(R.string.settings_golden_history)

        userViewModel.userGoldenCaps.observe(viewLifecycleOwner) {
            // Missing totals count as zero, so a null pending with confirmed 5 is shown as 0 and
            // 5.
            view.findViewById<TextView>(R.id.transaction_profile_header_points).text =
                getPointDisplay(it.pending ?: 0, it.confirmed ?: 0)
        }

        // Tied to the view's lifecycle, so collection stops when the view is destroyed;
        // collectLatest drops an unfinished submit when a newer page stream arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            purchaseHistoryViewModel.goldenCapsTransaction.collectLatest { adapter.submitData(it) }
        }
    }
}
