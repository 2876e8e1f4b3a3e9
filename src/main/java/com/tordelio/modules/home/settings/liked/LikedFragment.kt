/*
 * Shows the user's liked products as a list sorted by name, with an empty state that offers a
 * button to the onboarding profile screen. The liked list is observed only after the product view
 * model emits its products, and each products emission re-attaches the adapter and replaces the
 * liked-products observer. Every resume logs a screen view and asks the user view model to refetch
 * favorites, which feeds that observer. The toolbar shows reward points and golden caps from the
 * same user view model, and global offers are handed to the adapter.
 */
package com.tordelio.modules.home.settings.liked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.ProductViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.managers.FirebaseManager

class LikedFragment:  NavigationFragment() {

    private val productViewModel: ProductViewModel by activityViewModels()
    private val offerViewModel: OfferViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    /**
     * The adapter is created with the fragment rather than with the view, so one instance is
     * reused if the view is recreated.
     */
    private var adapter = LikedAdapter(this::onItemTouched)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_liked, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        productViewModel.products.observe(viewLifecycleOwner) {
            val recycler = view.findViewById<RecyclerView>(R.id.liked_list)
            recycler.adapter = adapter
            // Clears earlier observers first so that repeated products emissions leave a single
            // liked-products observer instead of stacking one more each time, which would submit
            // every change several times.
            userViewModel.likedProducts.removeObservers(viewLifecycleOwner)
            userViewModel.likedProducts.observe(viewLifecycleOwner) { likedProducts ->
                adapter.likedProducts = likedProducts
                // The adapter's likedProducts keeps the unsorted list, while only the displayed
                // list is sorted by name.
                adapter.submitList(likedProducts.sortedBy { product -> product.name })
                view.findViewById<View>(R.id.liked_toolbar).findViewById<ImageView>(R.id.liked_back).setOnClickListener {
                    findNavController().popBackStack()
                }
                updateViewVisibility(likedProducts.isNotEmpty())
            }
        }

        userViewModel.myUser.observe(viewLifecycleOwner) {
            // A null user or a null confirmed value both show "0".
            view.findViewById<View>(R.id.liked_toolbar).findViewById<TextView>(R.id.toolbar_title).text = it?.rewardPointConfirmed?.toString() ?: "0"
        }

        userViewModel.userGoldenCaps.observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.liked_toolbar).findViewById<TextView>(R.id.golden_caps_title).text = it?.confirmed?.toString() ?: "0"
        }

        offerViewModel.globalOffers.observeOnce(viewLifecycleOwner) {
            adapter.allOffers = it
        }

        view.findViewById<Button>(R.id.preference_button).setOnClickListener {
            val action = LikedFragmentDirections.actionLikedFragmentToOnboardingProfileFragment()
            findNavController().navigate(action)
        }

    }

    override fun onResume() {
        super.onResume()
        // The companion object is passed as the AnalyticView, so the logged screen name is its
        // fixed screenName.
        TordeLioManagers.firebaseManager.screenViewEvent(LikedFragment)
        // Runs on every resume, so favorites are refetched each time the screen returns to the
        // foreground, including after popping back from the product screen.
        userViewModel.fetchFavoriteProducts()
    }

    private fun onItemTouched(productDto: ProductDto, position: Int) {
        // The selection is stored in the activity-scoped view model before navigating, and the
        // navigation action itself carries no arguments.
        productViewModel.selectProduct(productDto)
        val action = LikedFragmentDirections.likedFragmentToProductFragment()
        findNavController().navigate(action)
    }

    private fun updateViewVisibility(isLikeProductsListNotEmpty: Boolean) {
        // The progress bar is hidden on the first liked-products result, whether or not that
        // result is empty.
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        if (isLikeProductsListNotEmpty) {
            requireView().findViewById<TextView>(R.id.empty_liked).visibility = View.GONE
            requireView().findViewById<Button>(R.id.preference_button).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.liked_list).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.empty_liked).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.liked_list).visibility = View.GONE
            requireView().findViewById<Button>(R.id.preference_button).visibility = View.VISIBLE
        }
    }

    // Analytics screen identity for this fragment
    companion object: FirebaseManager.AnalyticView {
        /**
         * Fixed analytics name reported by onResume for this screen.
         */
        override val screenName: String
            get() = "LIKED_PRODUCTS"
    }
}
