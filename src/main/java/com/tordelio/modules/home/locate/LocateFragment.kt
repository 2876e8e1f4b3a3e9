/*
 * Shows stores as clustered markers on a Google map and, when a store is tapped, opens a
 * bottom-sheet list of nearby stores with their offers. onViewCreated starts loading the map and
 * observes storesForMap. onMapReady keeps the map in mMap, places the camera and then calls
 * loadForMap, whose results the observer hands to setupClusterManager in a main-thread coroutine.
 * mMap, selectedStore, clusterManager and the two jobs are shared across these steps, and onPause
 * cancels the jobs and clears the map data and the selection. The fragment's lifecycle callbacks
 * are forwarded to the MapView.
 */
package com.tordelio.modules.home.locate

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.home.deals.DealsFragmentDirections
import com.tordelio.modules.tools.BottomSheetView
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.StoreViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.stores.StoreDto
import com.tordelio.system.managers.FirebaseManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.clustering.ClusterManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

class LocateFragment : NavigationFragment(), OnMapReadyCallback {
    companion object : FirebaseManager.AnalyticView {
        const val REQUEST_LOCATION = 1
        /**
         * Size of the first marker batch added before the first camera nudge. For example, 250
         * stores are added as 100 and then 150.
         */
        const val INITIAL_MARKER_QUANTITY = 100

        const val INITIAL_ZOOM = 8f
        const val DEFAULT_ZOOM = 14.5f
        const val STORE_SELECTED_ZOOM = 17f
        const val DEFAULT_ITEM_COUNT = 15
        const val DEFAULT_ANIMATION_TIME = 600

        /**
         * Fallback centre, shown at INITIAL_ZOOM, used when there is neither a selected store nor
         * a last known location.
         */
        val DEFAULT_POSITION = LatLng(45.5017, -73.5673)

        override val screenName: String = "MAP"
    }

    private val storeViewModel: StoreViewModel by activityViewModels()
    private val offerViewModel: OfferViewModel by activityViewModels()

    /**
     * Copied from the view model when the view is created. When it is non-null, the camera centres
     * on it at STORE_SELECTED_ZOOM and its bottom sheet opens once the stores arrive.
     */
    internal var selectedStore: StoreDto? = null

    internal var mMap: GoogleMap? = null
    internal var mapListFragment: MapListFragment? = null

    private var clusterManager: ClusterManager<StoreMarker>? = null

    /**
     * Holds the coroutine that stays suspended inside setupClusterManager. onPause cancels it.
     */
    var clusterJob: Job? = null
    var mapDisplayJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_locate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MapView needs onCreate forwarded to it before getMapAsync, and onMapReady is then called
        // on this fragment.
        requireView().findViewById<MapView>(R.id.locate_map).onCreate(savedInstanceState)

        requireView().findViewById<MapView>(R.id.locate_map).getMapAsync(this)

        selectedStore = storeViewModel.selectedMapStore
        mapListFragment = MapListFragment.newInstance { onStoreListItemTouched(it) }

        storeViewModel.storesForMap.observe(viewLifecycleOwner) { result ->
            if (result.isNotEmpty()) {
                // Each non-empty emission builds a new cluster manager. An empty list leaves the
                // current markers in place.
                clusterManager = null

                clusterJob = CoroutineScope(Dispatchers.Main).launch {
                    // Sorting nearest first puts the closest stores in the first batch of
                    // INITIAL_MARKER_QUANTITY.
                    setupClusterManager(result.sortedBy { it.distance })
                }

                // Opens the list for a store that was preselected before the map screen was shown.
                selectedStore?.let { onMarkerClicked(result, it) }
            }
        }

        view.findViewById<FloatingActionButton>(R.id.locate_my_location_fab).setOnClickListener {
            // The result arrives in onRequestPermissionsResult under REQUEST_LOCATION.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_LOCATION -> {
                // Android delivers an empty grantResults when the request is interrupted. Only one
                // permission is requested, so only index 0 is checked.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The location is read on a background dispatcher and the map is changed on
                    // Main. When there is no last location, nothing happens.
                    CoroutineScope(Dispatchers.Default).launch {
                        val lastLocation = TordeLioManagers.locationManager.getLastLocation()

                        lastLocation?.let {
                            withContext(Dispatchers.Main) {
                                mMap?.isMyLocationEnabled = true
                                // The location dot is shown, but the map's own button is hidden
                                // because the floating action button does that job.
                                mMap?.uiSettings?.isMyLocationButtonEnabled = false
                                moveCamera(it.latitude, it.longitude, DEFAULT_ANIMATION_TIME)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // A later onMapReady cancels the earlier display job so that only one placement runs.
        mapDisplayJob?.cancel()

        mapDisplayJob = CoroutineScope(Dispatchers.Default).launch {
            // Assigned first so that moveCamera and the cluster setup started by loadForMap find a
            // map.
            mMap = googleMap

            withContext(Dispatchers.Main) {
                // Enabling the location layer throws when location permission is missing. It is
                // logged so that the camera placement still runs.
                try {
                    googleMap.isMyLocationEnabled = true
                    googleMap.uiSettings.isMyLocationButtonEnabled = false
                } catch (e: Exception) {
                    Timber.e(e)
                }

                val lastLocation: Location? = TordeLioManagers.locationManager.getLastLocation()

                // Camera order: the selected store at zoom 17, otherwise the last location at
                // DEFAULT_ZOOM with a geolocation event, otherwise DEFAULT_POSITION at zoom 8.
                selectedStore?.let {
                    moveCamera(it.latitude, it.longitude, zoom = STORE_SELECTED_ZOOM)
                } ?: run {
                    if (lastLocation != null) {
                        TordeLioManagers.firebaseManager.geolocationEvent("MAP_VIEW", AnalyticsData.Location(lastLocation))
                        moveCamera(lastLocation.latitude, lastLocation.longitude)
                    } else {
                        moveCamera(DEFAULT_POSITION.latitude, DEFAULT_POSITION.longitude, zoom = INITIAL_ZOOM)
                    }
                }
            }

            // Called after the map is set, and it leads to the storesForMap observer above.
            storeViewModel.loadForMap()
        }
    }

    // The continuation is never resumed: the call stays suspended until the job is cancelled.
    private suspend fun setupClusterManager(result: List<StoreDto>) = suspendCancellableCoroutine<Unit> { _ ->
        this@LocateFragment.clusterManager = ClusterManager<StoreMarker>(requireContext(), mMap)

        // Registering the manager as the map's camera-idle and marker-click listener lets it
        // recluster on camera moves and pass marker taps to the item listener below.
        clusterManager?.let { clusterManager ->
            clusterManager.apply {
                renderer = CustomClusterRenderer(requireContext(), mMap, this)

                mMap?.setOnCameraIdleListener(this)
                mMap?.setOnMarkerClickListener(this)

                // With fewer stores than the batch size, for example 40, the first range takes all
                // 40 and the second range below is empty.
                result.subList(0, minOf(INITIAL_MARKER_QUANTITY, result.size)).forEach {
                    addItem(StoreMarker(it))
                }

                setOnClusterItemClickListener(object :
                    ClusterManager.OnClusterItemClickListener<StoreMarker> {
                    override fun onClusterItemClick(item: StoreMarker): Boolean {
                        // The click listener returns false from onMarkerClicked, so the map still
                        // applies its default marker-tap behaviour.
                        return onMarkerClicked(result, item.storeDto)
                    }
                })

                // A tiny scroll fires camera idle, so the manager renders the first batch before
                // the remaining stores are added.
                mMap?.moveCamera(CameraUpdateFactory.scrollBy(0.1f, 0.1f))
                result.subList(minOf(INITIAL_MARKER_QUANTITY, result.size), result.size).forEach {
                    addItem(StoreMarker(it))
                }

                mMap?.moveCamera(CameraUpdateFactory.scrollBy(0.1f, 0.1f))
            }
        }
    }

    /**
     * Builds the list for a tapped store. It sorts the given stores by distance from the tapped
     * store, keeps DEFAULT_ITEM_COUNT (15) of them, loads their offers once, then fills the list
     * and collapses the sheet.
     */
    internal fun onMarkerClicked(stores: List<StoreDto>, storeDto: StoreDto): Boolean {
        CoroutineScope(Dispatchers.Main).launch {
            requireView().findViewById<BottomSheetView>(R.id.locate_bottom_sheet)?.apply {
                displayFragment(activity, mapListFragment)
                // The sheet stays hidden while offers load and is collapsed into view only after
                // the items are set.
                hide()

                val stores = stores.sortedBy { storeDto.calculateDistance(it) }
                    .take(DEFAULT_ITEM_COUNT)

                val offers = offerViewModel.offersForStores(stores)

                offers.observeOnce(viewLifecycleOwner, {
                    // The analytics event records whether any offer among the nearby stores is
                    // exclusive.
                    TordeLioManagers.firebaseManager.clickOnEntityEvent(Companion, AnalyticsData.Store(storeDto, it.any { offer -> offer.isExclusive }))
                    mapListFragment?.setItems(stores, it)

                    CoroutineScope(Dispatchers.Main).launch {
                        requireView().findViewById<BottomSheetView>(R.id.locate_bottom_sheet).collapse()
                    }
                })
            }
        }

        return false
    }

    /**
     * Animates over animationTime milliseconds when it is given, and otherwise jumps. For example,
     * the permission path animates for 600 ms at zoom 14.5. Does nothing while mMap is null.
     */
    internal fun moveCamera(
        lat: Double,
        lng: Double,
        animationTime: Int? = null,
        zoom: Float = DEFAULT_ZOOM
    ) {
        val update = CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), zoom)

        animationTime?.let {
            mMap?.animateCamera(update, animationTime, null)
        } ?: run {
            mMap?.moveCamera(update)
        }
    }

    /**
     * Records the store as selected in the view model before navigating, so the detail screen can
     * read it.
     */
    private fun onStoreListItemTouched(storeDto: StoreDto) {
        storeViewModel.selectStore(storeDto)

        (activity as? MainActivity)?.navigate(
            DealsFragmentDirections.actionDealsFragmentToStoreDetailFragment()
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The MapView state is written into the same bundle before the fragment saves its own
        // state.
        view?.findViewById<MapView?>(R.id.locate_map)?.onSaveInstanceState(outState)

        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // The screen-view event carries the selected store, with a flag for whether it has any
        // offers, only when one is selected.
        storeViewModel.load()
        requireView().findViewById<MapView?>(R.id.locate_map)?.onResume()

        storeViewModel.selectedMapStore?.let { store ->
            val offers = offerViewModel.offersForStores(listOf(store))

            offers.observeOnce(this, {
                TordeLioManagers.firebaseManager.screenViewEvent(Companion, AnalyticsData.Store(store, it.isNotEmpty()))
            })
        } ?: run {
            TordeLioManagers.firebaseManager.screenViewEvent(Companion)
        }
    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<MapView?>(R.id.locate_map)?.onStart()
    }

    override fun onStop() {
        requireView().findViewById<MapView?>(R.id.locate_map)?.onStop()

        super.onStop()
    }

    override fun onPause() {
        // Clearing selectedMapStore here means later resumes and view creations start without a
        // preselected store.
        mapDisplayJob?.cancel()
        clusterJob?.cancel()
        storeViewModel.clearForMap()
        storeViewModel.selectedMapStore = null

        requireView().findViewById<MapView?>(R.id.locate_map)?.onPause()

        super.onPause()
    }
}
