/*
 * Shows the signed-in user's name and point total above a paged list of that user's transactions.
 * The header comes from the activity-scoped UserViewModel through LiveData tied to the view
 * lifecycle. The rows come from the transactions flow of PurchaseHistoryViewModel, which is
 * collected in a coroutine and passed to a TransactionsAdapter. The cancel control hands
 * navigation back to the activity's back handling.
 */
package com.tordelio.modules.home.settings.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.viewmodels.PurchaseHistoryViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import kotlinx.android.synthetic.main.fragment_purchase_history.*
import kotlinx.android.synthetic.main.fragment_purchase_history.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PurchaseHistoryFragment : NavigationFragment() {

    /**
     * Passing false as isGolden makes every row show the points amount and not golden caps.
     */
    private val adapter = TransactionsAdapter(R.layout.item_profile_history_transaction, false)

    private lateinit var purchaseHistoryViewModel: PurchaseHistoryViewModel

    private val userViewModel: UserViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchase_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        transactions_recyclerview.layoutManager = LinearLayoutManager(this.context)
        transactions_recyclerview.adapter = adapter
        // Obtained for this fragment only, unlike userViewModel, which is shared with the host
        // activity.
        purchaseHistoryViewModel =
            ViewModelProviders.of(this).get(PurchaseHistoryViewModel::class.java)

        view.transaction_profile_cancel.setOnClickListener {
            activity?.onBackPressed()
        }

        userViewModel.myUser.observe(viewLifecycleOwner) {
            // Falls back to the email when the display name is empty or only whitespace, so a name
            // of "  " shows the email.
            view.transaction_profile_header_name.text =
                if (it.displayName.isNotBlank()) it.displayName else it.email
            view.transaction_profile_header_points.text =
                getPointDisplay(it.rewardPointPending, it.rewardPointConfirmed)
        }

        CoroutineScope(Dispatchers.Default).launch {
            // collectLatest cancels the suspended submitData call for the previous PagingData when
            // a newer one arrives, so the adapter follows the latest emission.
            purchaseHistoryViewModel.transactions.collectLatest { data ->
                adapter.submitData(data)
            }
        }
    }

}
