/*
 * Runs a product search screen. When the product list arrives, it attaches the shared adapter to
 * the results list. Each emission of liked products then reloads the adapter's raw and normalized
 * product data and reinstalls the watcher on the toolbar input. Each keystroke calls onTextChange,
 * which toggles the hint and no-results texts and, once the query reaches MIN_QUERY_LENGTH
 * characters, passes the normalized query to the adapter's filter. Tapping a result logs an
 * analytics event with the current query and position, selects the product in the shared view
 * model and opens the detail screen.
 */
package com.tordelio.modules.home.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.normalize
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.ProductViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.managers.FirebaseManager
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchFragment : NavigationFragment() {

    /**
     * These view models are scoped to the activity, so their data is shared with other fragments
     * in the same activity.
     */
    private val productViewModel: ProductViewModel by activityViewModels()
    private val offerViewModel: OfferViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()

    /**
     * The adapter is created once per fragment instance and is reused across view recreations; its
     * callback receives the tapped product and its position.
     */
    private val adapter = SearchAdapter(::onItemTouched)

    /**
     * Holds the watcher currently attached to the input so the next registration can remove it
     * first; without this, every likedProducts emission would stack another watcher and
     * onTextChange would run several times per keystroke.
     */
    private var searchWatcher: TextWatcher? = null

    // ciclo di vita //
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe products
        productViewModel.products.observe(viewLifecycleOwner) { products ->
            val searchList = view.findViewById<RecyclerView>(R.id.search_list)
            searchList.adapter = adapter

            // Observe favorites
            userViewModel.likedProducts.removeObservers(viewLifecycleOwner)
            userViewModel.likedProducts.observe(viewLifecycleOwner) { favorites ->
                CoroutineScope(Dispatchers.Main).launch {
                    // This work runs on the main thread and repeats each time likedProducts emits.
                    adapter.initialProducts = products
                    adapter.likedProducts = favorites
                    adapter.normalizedProducts = products.map { it.normalize() }
                    // Each favorite found by id among the normalized products gets
                    // recommendationPercent 1f; favorites with no matching product are skipped.
                    favorites.forEach { fav ->
                        val f = adapter.normalizedProducts.firstOrNull { it.id == fav.id }
                        f?.recommendationPercent = 1f
                    }
                }

                // observer input bar //
                val toolbar = view.findViewById<View>(R.id.search_toolbar)

                // Detaches the watcher added by the previous emission before a new one is added.
                searchWatcher?.let {
                    toolbar.findViewById<TextInputEditText>(R.id.search_toolbar_input).removeTextChangedListener(it)
                }
                toolbar.findViewById<TextInputEditText>(R.id.search_toolbar_input).addTextChangedListener(
                    object : TextWatcher {
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            onTextChange(s)
                        }

                        override fun afterTextChanged(s: Editable?) {

                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }
                    }.also { searchWatcher = it }
                )

                // click cancel - pulisci input o torna indietro
                toolbar.findViewById<TextView>(R.id.search_toolbar_cancel).setOnClickListener {
                    val input =
                        view.findViewById<View>(R.id.search_toolbar).findViewById<TextInputEditText>(
                            R.id.search_toolbar_input
                        )

                    // An empty input leaves the screen; otherwise clearing the text fires
                    // onTextChange with empty text, which resets the list and shows the hint.
                    if (input.text.isNullOrEmpty())
                        findNavController().popBackStack()
                    else
                        input.setText("")
                }
            }
        }

        // Observe offers
        offerViewModel.globalOffers.observeOnce(viewLifecycleOwner) { offers ->
            adapter.allOffers = offers
        }
    }

    override fun onResume() {
        super.onResume()

        // The companion object is passed as the AnalyticView that supplies the screen name.
        TordeLioManagers.firebaseManager.screenViewEvent(SearchFragment)
        // Favorites are requested again on every resume; any resulting likedProducts emission
        // re-runs the adapter setup in onViewCreated.
        userViewModel.fetchFavoriteProducts()

        // When results are already listed, for example after returning from the detail screen, the
        // hint stays hidden.
        if (adapter.currentList.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.search_default_text).visibility = View.GONE
        }
    }

    // funzioni private //
    private fun onTextChange(s: CharSequence?) {
        // Length is measured on the raw text: "ab" (2 < 3) resets the list, while " ab" (3) is
        // passed on to the filter.
        if (s.isNullOrBlank() || s.length < MIN_QUERY_LENGTH) {
            requireView().findViewById<TextView>(R.id.search_default_text)?.visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.search_empty_text)?.visibility = View.GONE

            adapter.submitList(listOf())

            return
        }

        requireView().findViewById<TextView>(R.id.search_default_text)?.visibility = View.GONE

        // The adapter returns true when nothing matches the normalized query, which shows the
        // no-results text.
        val empty: Boolean = adapter.filter(s.toString().normalize())

        if (empty)
            requireView().findViewById<TextView>(R.id.search_empty_text)?.visibility = View.VISIBLE
        else
            requireView().findViewById<TextView>(R.id.search_empty_text)?.visibility = View.GONE
    }

    private fun onItemTouched(productDto: ProductDto, index: Int) {
        // firebase
        val input =
            requireView().findViewById<View>(R.id.search_toolbar).findViewById<TextInputEditText>(
                R.id.search_toolbar_input
            )
        // The query is read from the input at tap time, so the event records what was typed when
        // the item was chosen.
        TordeLioManagers.firebaseManager.clickOnEntityEvent(
            SearchFragment,
            AnalyticsData.SearchProduct(input.text.toString(), index, productDto)
        )

        // produtto selezionato
        productViewModel.selectProduct(productDto)

        // navigazione al dettaglio
        val navigation = SearchFragmentDirections.actionSearchFragmentToProductDetailFragment()
        // The product is selected before navigating, so the detail screen can read the selection
        // from the shared view model.
        findNavController().navigate(navigation)
    }

    companion object : FirebaseManager.AnalyticView {

        override val screenName: String = "SEARCH_PRODUCT"

        /**
         * Minimum number of characters before a search runs.
         */
        const val MIN_QUERY_LENGTH: Int = 3

    }
}
