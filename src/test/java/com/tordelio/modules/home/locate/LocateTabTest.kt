package com.tordelio.modules.home.locate

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.home.rewards.Session
import com.google.android.gms.maps.model.LatLng
import com.tordelio.stubs.backend.StandInBackend
import com.tordelio.stubs.location.ShadowFusedLocationProviderClient
import com.tordelio.stubs.maps.ShadowMapView
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import com.tordelio.system.managers.DBManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The locate tab, its map given by the host's map stand-in and the location by the fused-location one:
 * the camera goes to the user, the stores come up as markers, and a tap on one fills the bottom
 * sheet's list with the nearest stores, whose rows open the store.
 */
@RunWith(ManifestProvidersRunner::class)
class LocateTabTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend.start(8765)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    @Config(shadows = [ShadowFusedLocationProviderClient::class])
    fun mapGoesToTheUserAndAStoreMarkerListsTheNearestStoresThatOpen() {
        Session.logIn("map@example.com")
        ShadowFusedLocationProviderClient.setLastLocation(45.5221, -73.581) // at Dépanneur Plus Plateau
        val host = Session.openTab(R.id.locate_nav)
        val map = ShadowMapView.lastMap()
        // the map's own nudges after clustering (scrollBy 0.1 px) move it by centimetres
        fun near(at: LatLng, lat: Double, lng: Double) = Math.abs(at.latitude - lat) < 1e-4 && Math.abs(at.longitude - lng) < 1e-4
        Session.waitFor("camera on the user") { near(map.camera().target, 45.5221, -73.581) && map.camera().zoom == LocateFragment.DEFAULT_ZOOM }
        val locate = Session.current(host) as LocateFragment
        locate.requireView().findViewById<View>(R.id.locate_my_location_fab).performClick()
        assertEquals(listOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
            shadowOf(host.requireActivity()).lastRequestedPermission.requestedPermissions.toList())
        var stores = emptyList<com.tordelio.system.db.stores.StoreDto>()
        Session.waitFor("stores") { stores = runBlocking(Dispatchers.IO) { DBManager.storeDao.getStores().map { com.tordelio.system.db.stores.StoreDto(it) } }; stores.isNotEmpty() }
        Session.waitFor("store markers") { map.markerPositions().toSet() == stores.map { LatLng(it.latitude, it.longitude) }.toSet() }
        assertTrue(map.tapMarkerAt(LatLng(stores.first().latitude, stores.first().longitude)))
        val activity = host.requireActivity()
        var list: RecyclerView? = null
        Session.waitFor("store list") { list = activity.findViewById(R.id.map_list_items); (list?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(minOf(15, stores.size), list!!.adapter!!.itemCount)
        list!!.measure(0, 0); list!!.layout(0, 0, 320, 3000)
        val row = list!!.findViewHolderForAdapterPosition(0)!!.itemView
        val store = stores.first()
        assertEquals(store.name, row.findViewById<TextView>(R.id.map_item_title).text.toString())
        // today's hours: the first word green when open, red otherwise
        val hours = row.findViewById<TextView>(R.id.map_item_hours).text as Spanned
        val colour = hours.getSpans(0, hours.length, ForegroundColorSpan::class.java).single().foregroundColor
        val open = store.isCurrentlyOpen() || store.isAlwaysOpen()
        assertEquals(ContextCompat.getColor(activity, if (open) R.color.dark_green else R.color.error_red), colour)
        row.performClick()
        // the store is selected and the deals tab, whose graph holds the store detail, is shown
        val stores2 = androidx.lifecycle.ViewModelProvider(activity).get(com.tordelio.modules.viewmodels.StoreViewModel::class.java)
        Session.waitFor("deals tab") { Session.host(activity)?.navController?.graph?.id == R.id.deals_nav }
        assertEquals(store.id, Session.value(stores2.selectedStore)?.id)
        Session.waitFor("store detail") { Session.host(activity)?.let { Session.current(it) } is com.tordelio.modules.home.deals.store.StoreDetailFragment }
    }
}
