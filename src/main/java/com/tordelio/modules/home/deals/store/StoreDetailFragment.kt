/*
 * Shows one store's details and its offers, driven by the store that the activity-scoped store
 * view model marks as selected. Each time that selection emits, the fragment asks the offer view
 * model to load the store's offers, then fills in the header, address, phone, hours and extra
 * info. It then observes the banner and global offer lists, feeding each into its own adapter.
 * Points and golden caps come from a fragment-scoped user view model, which is loaded in onResume
 * and cleared in onPause. The scanner opens only after the camera permission request succeeds.
 */
package com.tordelio.modules.home.deals.store

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.home.deals.OffersAdapter
import com.tordelio.modules.tools.rotateAnimation
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.StoreViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.stores.StoreDto
import com.tordelio.system.managers.FirebaseManager
import com.bumptech.glide.Glide

class StoreDetailFragment : NavigationFragment() {

    /**
     * The offer and store view models are scoped to the activity, so selections and loaded lists
     * are shared with other fragments of the same activity.
     */
    private val offerViewModel: OfferViewModel by activityViewModels()
    /**
     * Unlike the other two, this one is scoped to the fragment, so its data lives only as long as
     * this screen.
     */
    private val userViewModel: UserViewModel by viewModels()
    private val storeViewModel: StoreViewModel by activityViewModels()
    /**
     * Stays null until selectedStore first emits, then holds the latest emitted store.
     */
    var store: StoreDto? = null
    /**
     * Kept on the fragment rather than the view, so the expanded state of the hours panel survives
     * a view rebuild and is reapplied further down.
     */
    private var isOpeningExpand: Boolean = false

    /**
     * Both adapters belong to the fragment and outlive its view; onDestroyView detaches them from
     * their recycler views.
     */
    var storeOffersAdapter = OffersAdapter(this::goToOfferDetails)
    var globalOffersAdapter = OffersAdapter(this::goToOfferDetails)

    /**
     * The companion serves as the screen's identity when analytics events are sent.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName: String
            get() = "STORE_DETAIL"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_store_detail, container, false)

        view.findViewById<View>(R.id.store_detail_appbar).findViewById<ImageView>(R.id.toolbar_back)
            .setOnClickListener { activity?.onBackPressed() }
        view.findViewById<View>(R.id.store_detail_appbar)
            .findViewById<ImageView>(R.id.deals_appbar_search_button)
            .setOnClickListener { findNavController().navigate(R.id.action_storeDetailFragment_to_searchFragment) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The whole screen is rebuilt inside this observer on every store emission, so each nested
        // LiveData has its observers removed before a new one is added. Without the removals,
        // every emission would stack another observer and the callbacks would run several times.
        storeViewModel.selectedStore.observe(viewLifecycleOwner) {
            store = it
            // The load starts before bannerOffers and globalOffers are observed; LiveData still
            // hands a new observer its latest value.
            offerViewModel.loadStoreOffers(it.idBanner, it.id)

            view.findViewById<RecyclerView>(R.id.store_details_offers).adapter = storeOffersAdapter
            view.findViewById<RecyclerView>(R.id.store_details_global_offers).adapter = globalOffersAdapter

            userViewModel.myUser.removeObservers(viewLifecycleOwner)
            // A null user shows "0" points rather than an empty title.
            userViewModel.myUser.observe(viewLifecycleOwner) { user ->
                view.findViewById<View>(R.id.store_detail_appbar)
                    .findViewById<TextView>(R.id.toolbar_title).text =
                    if (user == null) "0" else "${user.rewardPointConfirmed}"
            }

            userViewModel.userGoldenCaps.removeObservers(viewLifecycleOwner)
            userViewModel.userGoldenCaps.observe(viewLifecycleOwner) { userGoldenCaps ->
                view.findViewById<View>(R.id.store_detail_appbar)
                    .findViewById<TextView>(R.id.golden_caps_title).text =
                    "${userGoldenCaps.confirmed}"
            }
            // The scan button only requests permission; the navigation happens in
            // onRequestPermissionsResult once the request is granted.
            view.findViewById<View>(R.id.store_detail_appbar)
                .findViewById<ImageView>(R.id.deals_appbar_scan_button).setOnClickListener {
                    requestCameraPermissions()
                }

            // If the logo fails to load, the default store drawable is shown instead.
            Glide.with(this)
                .load(it.logoImageUrl)
                .error(R.drawable.ic_store_default)
                .into(view.findViewById(R.id.store_detail_image))
            view.findViewById<TextView>(R.id.store_detail_name).text = it.name
            view.findViewById<TextView>(R.id.store_detail_address).text =
                getString(R.string.store_detail_address, it.address, it.city, it.provinceAbreviation, it.postalCode)

            view.findViewById<TextView>(R.id.store_detail_phone).apply {
                // The number is prefixed with "+1 " and formatted for region "CA". If formatNumber
                // returns null, the non-applicable string is shown.
                text = (PhoneNumberUtils.formatNumber("+1 ${it.phoneNumber}", "CA")
                    ?: getString(R.string.non_applicable))
            }
            // Linkify turns the number into a tappable span. The LinkMovementMethod set below is
            // what lets taps on that span be handled.
            Linkify.addLinks(view.findViewById<TextView>(R.id.store_detail_phone), Linkify.PHONE_NUMBERS)
            view.findViewById<TextView>(R.id.store_detail_phone).autoLinkMask = Linkify.PHONE_NUMBERS
            view.findViewById<TextView>(R.id.store_detail_phone).movementMethod =
                LinkMovementMethod.getInstance()

            // With no hours at all, the header, the details panel and the divider are all hidden.
            if (it.storeHours.isNullOrEmpty()) {
                view.findViewById<LinearLayout>(R.id.store_detail_opening).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.opening_details).visibility = View.GONE
                view.findViewById<ImageView>(R.id.div_store_opening).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.store_detail_open).apply {
                    // Always-open and always-closed are checked before open-now, so those two
                    // labels win. A null closing hour is formatted as an empty string.
                    text = when {
                        it.isAlwaysOpen() -> getString(R.string.store_detail_always_opened)
                        it.isAlwaysClosed() -> getString(R.string.store_detail_closed)
                        it.isCurrentlyOpen() -> getString(
                            R.string.store_map_detail_open,
                            it.getClosingHour() ?: ""
                        )
                        else -> getString(
                            R.string.store_map_detail_closed,
                            it.getClosingHour() ?: ""
                        )
                    }
                }
                view.findViewById<LinearLayout>(R.id.store_detail_opening).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.div_store_opening).visibility = View.VISIBLE

                // Builds one line per storeHour entry, separated by blank lines. For example,
                // three entries give "a\n\nb\n\nc", with two separators and none trailing.
                var hours = StringBuilder()
                it.storeHours?.let { storeHours ->
                    for ((index, storeHour) in storeHours.withIndex()) {
                        hours.append(
                            when {
                                it.isAlwaysOpen(storeHour) -> getString(R.string.store_detail_always_opened)
                                it.isAlwaysClosed(storeHour) -> getString(R.string.store_detail_closed)
                                else -> "${storeHour.openingTime} - ${storeHour.closingTime}"
                            }
                        )

                        // Separate entries, but not after the last one
                        if (index + 1 < (it.storeHours?.size ?: 0)) {
                            hours.append("\n\n")
                        }
                    }
                }
                view.findViewById<TextView>(R.id.store_detail_opening_hours).text = hours
            }

            // The image is requested even when the URL is null or empty; the check below then
            // hides the view.
            Glide.with(this)
                .load(it.moreInfosImageUrl)
                .into(view.findViewById(R.id.store_detail_more_info_image))

            if (it.moreInfosImageUrl.isNullOrEmpty()) {
                view.findViewById<ImageView>(R.id.store_detail_more_info_image).visibility = View.GONE
            }

            // A missing body hides both the body container and its title.
            if (it.moreInfosBody.isNullOrEmpty()) {
                view.findViewById<LinearLayout>(R.id.store_detail_information_body).visibility = View.GONE
                view.findViewById<TextView>(R.id.store_detail_information_title).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.store_detail_body_text).text = it.moreInfosBody
            }

            // Reopens the hours panel after a rebuild if it was expanded. The visibility check
            // keeps the chevron from being rotated again when the panel is already showing.
            if (isOpeningExpand) {
                val detailsView = view.findViewById<LinearLayout>(R.id.opening_details)
                if (detailsView.visibility != View.VISIBLE) {
                    rotateAnimation(view.findViewById(R.id.store_detail_chevron), 0f, 90f, 100)
                    view.findViewById<LinearLayout>(R.id.opening_details).visibility = View.VISIBLE
                }
            }

            // Toggles the panel: the chevron turns from 0 to 90 when expanding and from 90 back to
            // 0 when collapsing, and the flag records the new state.
            view.findViewById<LinearLayout>(R.id.store_detail_opening).setOnClickListener {
                if (!isOpeningExpand) {
                    rotateAnimation(view.findViewById(R.id.store_detail_chevron), 0f, 90f, 100)
                    view.findViewById<LinearLayout>(R.id.opening_details).visibility = View.VISIBLE
                    isOpeningExpand = true
                } else {
                    rotateAnimation(view.findViewById(R.id.store_detail_chevron), 90f, 0f, 100)
                    view.findViewById<LinearLayout>(R.id.opening_details).visibility = View.GONE
                    isOpeningExpand = false
                }
            }

            offerViewModel.bannerOffers.removeObservers(viewLifecycleOwner)
            // Each emission replaces the list and sends a screen-view event that records whether
            // the store has offers. The event therefore fires once per emission, not once per
            // visit. An empty list hides both the list and its title.
            offerViewModel.bannerOffers.observe(viewLifecycleOwner) { offers ->
                storeOffersAdapter.submitList(offers)
                TordeLioManagers.firebaseManager.screenViewEvent(
                    Companion,
                    AnalyticsData.Store(it, offers.isNotEmpty())
                )
                if (offers.isEmpty()) {
                    view.findViewById<RecyclerView>(R.id.store_details_offers).visibility = View.GONE
                    view.findViewById<TextView>(R.id.store_details_offers_title).visibility = View.GONE
                } else {
                    view.findViewById<RecyclerView>(R.id.store_details_offers).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.store_details_offers_title).visibility = View.VISIBLE
                }
            }

            offerViewModel.globalOffers.removeObservers(viewLifecycleOwner)
            // The progress bar is hidden on the first emission, even when that emission is an
            // empty list.
            offerViewModel.globalOffers.observe(viewLifecycleOwner) { offers ->
                globalOffersAdapter.submitList(offers)
                view.findViewById<ProgressBar>(R.id.store_details_global_offers_progress).visibility = View.GONE
                if (offers.isEmpty()) {
                    view.findViewById<RecyclerView>(R.id.store_details_global_offers).visibility = View.GONE
                    view.findViewById<TextView>(R.id.store_details_global_offers_title).visibility = View.GONE
                } else {
                    view.findViewById<RecyclerView>(R.id.store_details_global_offers).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.store_details_global_offers_title).visibility = View.VISIBLE
                }
            }

            // The store is handed to the map through selectedMapStore before the tab switch. If
            // the activity is not a MainActivity, the store is still set but no navigation
            // happens.
            view.findViewById<Button>(R.id.see_on_map_button).setOnClickListener { _ ->
                storeViewModel.selectedMapStore = it
                (activity as? MainActivity)?.navigateTo(R.id.locate_nav)
            }
        }
    }

    /**
     * The offer is selected in the shared view model before navigating, and an analytics event is
     * logged for it.
     */
    private fun goToOfferDetails(offerDto: OfferDto) {
        offerViewModel.selectOffer(offerDto)
        TordeLioManagers.firebaseManager.gotoEntityEvent(Companion, offerDto)
        val directions = StoreDetailFragmentDirections.actionToOfferDetailFragment()
        findNavController().navigate(directions)
    }

    fun requestCameraPermissions() {
        // Request code 123 must match the check in onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), 123)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked, since only one permission is requested. An empty
        // result array, as from an interrupted request, or a denial leaves the screen unchanged.
        if (requestCode == 123 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findNavController().navigate(
                R.id.action_storeDetailFragment_to_scannerFragment
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // User data is reloaded each time the screen becomes visible and cleared when it is
        // paused, so the toolbar values are refreshed on every return.
        userViewModel.load()
    }

    override fun onPause() {
        userViewModel.clear()
        super.onPause()
    }

    override fun onDestroyView() {
        // The adapters outlive the view, so they are detached here while requireView still returns
        // the view, before super.onDestroyView. This stops the old recycler views from staying
        // linked to adapters the fragment still holds.
        requireView().findViewById<RecyclerView>(R.id.store_details_offers).adapter = null
        requireView().findViewById<RecyclerView>(R.id.store_details_global_offers).adapter = null
        super.onDestroyView()
    }
}
