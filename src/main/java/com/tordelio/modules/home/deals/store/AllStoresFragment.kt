/*
 * Shows the all-stores screen: a toolbar with back, scan and search actions and the user's point
 * and golden-cap counts, above a list fed by activity-scoped view models. Each time the
 * nearby-store list changes and location permission is granted, the stores go to the adapter. A
 * one-shot offer lookup for those stores then fills the adapter's offers and forces a full redraw.
 * The user view model is loaded on resume and cleared on pause. Tapping a store logs an analytics
 * event, records the selection and opens the detail screen.
 */
package com.tordelio.modules.home.deals.store

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.locationPermissionsEnabled
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.StoreViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.stores.StoreDto
import com.tordelio.system.managers.FirebaseManager

class AllStoresFragment : NavigationFragment() {

    /**
     * Created with the fragment rather than the view, so the same adapter and its offers are
     * reattached in onViewCreated after the view is recreated.
     */
    private var adapter: AllStoresAdapter = AllStoresAdapter(::goToStoreDetails)

    private val userViewModel: UserViewModel by activityViewModels()
    private val storeViewModel: StoreViewModel by activityViewModels()
    private val offerViewModel: OfferViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.all_stores_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        userViewModel.load()
    }


    override fun onPause() {
        super.onPause()
        userViewModel.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list: RecyclerView = view.findViewById(R.id.stores_list)
        list.adapter = adapter
        val toolbar: View = view.findViewById(R.id.all_stores_toolbar)

        toolbar.findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            findNavController().popBackStack()
        }
        toolbar.findViewById<ImageView>(R.id.deals_appbar_scan_button).setOnClickListener {
            requestCameraPermissions()
        }
        toolbar.findViewById<ImageView>(R.id.deals_appbar_search_button).setOnClickListener {
            val directions =
                AllStoresFragmentDirections.actionAllStoresFragmentToSearchFragment()
            findNavController().navigate(directions)
        }
        // A null user shows "0" rather than an empty title.
        userViewModel.myUser.observe(viewLifecycleOwner) { myUser ->
            view.findViewById<View>(R.id.all_stores_toolbar).findViewById<TextView>(
                R.id.toolbar_title
            ).text =
                myUser?.rewardPointConfirmed?.toString() ?: "0"
        }
        userViewModel.userGoldenCaps.observe(viewLifecycleOwner) { caps ->
            view.findViewById<View>(R.id.all_stores_toolbar)
                .findViewById<TextView>(R.id.golden_caps_title).text =
                caps.confirmed.toString()
        }
        storeViewModel.storesNearby.observe(viewLifecycleOwner) { stores ->
            val locationPermissionsEnabled =
                locationPermissionsEnabled(requireContext())
            // An empty list or missing location permission leaves the adapter's current contents
            // untouched.
            if (context != null && locationPermissionsEnabled) {
                if (stores.isNotEmpty()) {
                    view.findViewById<ProgressBar>(R.id.all_stores_progress).visibility =
                        View.VISIBLE
                    adapter.submitList(stores)
                    // Offers are fetched for exactly the stores just submitted.
                    // notifyDataSetChanged is needed because setting offers alone does not rebind
                    // visible rows.
                    offerViewModel.offersForStores(stores).observeOnce(viewLifecycleOwner, { offers ->
                        adapter.offers = offers
                        adapter.notifyDataSetChanged()
                    })

                    if (stores.isNotEmpty()) {
                        view.findViewById<ProgressBar>(R.id.all_stores_progress).visibility =
                            View.GONE
                    }
                }
            }

        }
    }

    /**
     * Receives the store and the badge flag computed in the adapter's bind.
     */
    private fun goToStoreDetails(storeItem: StoreDto, hasOffer: Boolean) {
        val data = AnalyticsData.Store(storeItem, hasOffer)
        // The companion is passed as the AnalyticView, so the event carries the screen name
        // ALL_STORES.
        TordeLioManagers.firebaseManager.gotoEntityEvent(Companion, data)
        // The selection is stored in the activity-scoped view model before navigating, so it
        // outlives this fragment's transition.
        storeViewModel.selectStore(storeItem)
        val directions =
            AllStoresFragmentDirections.actionAllStoresFragmentToStoreDetailFragment()
        findNavController().navigate(directions)
    }

    private fun requestCameraPermissions() {
        // The code 123 is the same value that onRequestPermissionsResult checks, so the two must
        // change together.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), 123)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty result array, which a cancelled request can produce, is treated as a denial,
        // and nothing happens.
        if (requestCode == 123 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val directions =
                AllStoresFragmentDirections.actionAllStoresFragmentToScannerFragment()
            findNavController().navigate(directions)
        }
    }

    companion object : FirebaseManager.AnalyticView {
        override val screenName = "ALL_STORES"
    }
}
