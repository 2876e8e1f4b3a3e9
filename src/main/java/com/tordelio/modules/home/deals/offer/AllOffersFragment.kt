/*
 * Shows the offers list held by activity-scoped view models, with a toolbar for going back,
 * scanning and searching, and the user's point counts. onResume asks both view models to load and
 * onPause clears them. The observers registered in onViewCreated push offers into the adapter,
 * hide the progress bar and fill the toolbar counters. Tapping an offer logs an analytics event
 * and stores the selection in the shared offer view model before navigating to the detail screen.
 * The scan button asks for camera permission and opens the scanner only once the permission is
 * granted.
 */
package com.tordelio.modules.home.deals.offer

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
import com.tordelio.modules.home.deals.DealsFragmentDirections
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.managers.FirebaseManager

class AllOffersFragment : NavigationFragment() {

    /**
     * Acts as the analytics view for this screen under the name "ALL_OFFERS", and is passed as
     * Companion when an offer tap is logged.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName: String
            get() = "ALL_OFFERS"

    }

    /**
     * The adapter is a property, so it lives as long as the fragment instance rather than its
     * view. It calls goToOfferDetails when an offer is tapped.
     */
    private var adapter: AllOffersAdapter = AllOffersAdapter(this::goToOfferDetails)
    /**
     * activityViewModels hands back the instance scoped to the host activity, so its state is
     * shared with other fragments in that activity.
     */
    private val offerViewModel: OfferViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.all_offers_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Loading happens on every resume and is paired with clear in onPause, so data is only
        // requested while the screen is in the foreground.
        offerViewModel.load()
        userViewModel.load()
    }

    override fun onPause() {
        super.onPause()
        offerViewModel.clear()
        userViewModel.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone but the adapter field remains, so its listener is dropped here.
        adapter.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val offersList: RecyclerView = view.findViewById(R.id.offers_list)
        offersList.adapter = adapter
        view.findViewById<View>(R.id.all_offers_toolbar).findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            this.findNavController().popBackStack()
        }
        view.findViewById<View>(R.id.all_offers_toolbar).findViewById<ImageView>(R.id.deals_appbar_scan_button).setOnClickListener {
            requestCameraPermissions()
        }
        view.findViewById<View>(R.id.all_offers_toolbar).findViewById<ImageView>(R.id.deals_appbar_search_button).setOnClickListener {
            val action = AllOffersFragmentDirections.actionAllOffersFragmentToSearchFragment()
            this.findNavController().navigate(action)
        }

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not pile up duplicate observers.
        offerViewModel.globalOffers.observe(viewLifecycleOwner, {
            adapter.submitList(it)
            // The spinner is hidden after the first delivery, even if that list is empty.
            view.findViewById<ProgressBar>(R.id.all_offers_progress).visibility = View.GONE
        })
        userViewModel.myUser.observe(viewLifecycleOwner, {
            // With no user loaded, the title shows 0.
            view.findViewById<View>(R.id.all_offers_toolbar).findViewById<TextView>(R.id.toolbar_title).text = (it?.rewardPointConfirmed ?: 0).toString()
        })

        userViewModel.userGoldenCaps.observe(viewLifecycleOwner, {
            view.findViewById<View>(R.id.all_offers_toolbar).findViewById<TextView>(R.id.golden_caps_title).text = it.confirmed.toString()
        })
    }


    private fun goToOfferDetails(offerDto: OfferDto) {
        TordeLioManagers.firebaseManager.gotoEntityEvent(Companion, offerDto)
        // The selection is stored before navigating, so it is already set when the detail screen
        // opens.
        offerViewModel.selectOffer(offerDto)

        val action = DealsFragmentDirections.actionDealsFragmentToOfferDetailFragment()
        this.findNavController().navigate(action)
    }

    private fun requestCameraPermissions() {
        // 123 is the request code that onRequestPermissionsResult checks to recognise this
        // request.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), 123)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 123) {
            // An empty result array, as when the request is interrupted, is ignored.
            if (grantResults.isNotEmpty()) {
                val cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED

                // If the permission is denied, nothing happens and the user stays on this screen.
                if (cameraPermission) {
                    val action = AllOffersFragmentDirections.actionAllOffersFragmentToScannerFragment()
                    this.findNavController().navigate(action)
                }
            }
        }
    }

}
