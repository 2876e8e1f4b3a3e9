/*
 * Sends the redemption cart once its data has loaded, then sends the user on based on the outcome.
 * The fragment observes four LiveData streams from SubmitCartViewModel and caches each value in a
 * field; every emission calls submitWhenLoaded, which submits once all four are present. The view
 * model answers through cartSubmitted: true navigates to the success screen, false opens
 * SubmitCartDialogFragment. The dialog reports back through onFragmentInteraction, which either
 * submits again or restarts MainActivity.
 */
package com.tordelio.modules.home.redeem

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.tools.setFullScreen
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.redemption.CartReceipt
import com.tordelio.system.db.redemption.ProductAndCartProduct
import com.tordelio.system.db.stores.StoreModel

class SubmitCartFragment : Fragment(), SubmitCartDialogFragment.OnFragmentInteractionListener {

    private val viewModel: SubmitCartViewModel by viewModels()
    /**
     * Cached copies of the latest emissions; null means the matching stream has not emitted yet.
     */
    var receipts: List<CartReceipt>? = null
    var products: List<ProductAndCartProduct>? = null
    var offers: List<CartOfferDto>? = null
    var store: StoreModel? = null
    /**
     * Needed because a loaded store may itself be null, so the store field alone cannot show
     * whether the store stream has emitted.
     */
    private var storeLoaded = false



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_submit_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Submission waits until receipts, products, offers and store have each emitted.
        viewModel.receipts.observe(viewLifecycleOwner) { receipts ->
            this.receipts = receipts
            submitWhenLoaded()
        }
        viewModel.products.observe(viewLifecycleOwner) { products ->
            this.products = products
            submitWhenLoaded()
        }
        viewModel.offers.observe(viewLifecycleOwner) { offers ->
            this.offers = offers
            submitWhenLoaded()
        }
        viewModel.store.observe(viewLifecycleOwner) { store ->
            this.store = store
            storeLoaded = true
            submitWhenLoaded()
        }

        // Runs after the view model finishes a submission; posts from the background coroutine
        // arrive here on the main thread.
        viewModel.cartSubmitted.observe(viewLifecycleOwner) { result ->
            when (result) {
                true -> {
                    findNavController().navigate(R.id.submitCartFragment_to_cartSuccessFragment2)
                }
                false -> {
                    this.activity?.supportFragmentManager?.let {
                        // The fragment passes itself as the listener, so the user's choice comes
                        // back through onFragmentInteraction.
                        val dialog = SubmitCartDialogFragment(this)
                        dialog.show(it, this.javaClass.toString())
                    }
                }
            }
        }

    }

    override fun onFragmentInteraction(retryNow: Boolean) {
        // Retrying requires a non-null store, while submitWhenLoaded accepts a null one; a loaded
        // null store therefore leads to the restart branch.
        when (retryNow && receipts != null && products != null && offers != null && store != null) {
            true -> {
                viewModel.submitCart(receipts!!, products!!, offers!!, store, context!!)
            }
            false -> {
                // The two flags clear the current task, so MainActivity starts fresh with nothing
                // behind it on the back stack.
                val intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
    }

    /**
     * Returns early while any list is null. After all four streams have emitted, each later
     * emission from any of them calls submitCart again.
     */
    private fun submitWhenLoaded() {
        val receipts = receipts ?: return
        val products = products ?: return
        val offers = offers ?: return
        if (storeLoaded) viewModel.submitCart(receipts, products, offers, store, context!!)
    }

    override fun onResume() {
        super.onResume()
        setFullScreen(this)
    }

}
