/*
 * Exercises MainActivity's tabs and the Deals screens under Robolectric. setUp starts a
 * StandInBackend on port 8765 and signs a user up through the app's managers. It then loads offers
 * and stores into the database as login would, builds MainActivity, waits for DealsFragment and
 * lets Session.settle finish pending reloads. Tests act on the visible destination: screen() and
 * controller() look only at the attached NavHostFragment, and view() searches that destination's
 * view. waitFor polls with the main looper idled and treats exceptions as not yet; database reads
 * go through io on Dispatchers.IO.
 */
package com.tordelio.modules.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.tordelio.R
import com.tordelio.modules.home.deals.AdsCarouselAdapter
import com.tordelio.modules.home.deals.DealsFragment
import com.tordelio.modules.home.deals.OffersAdapter
import com.tordelio.modules.home.deals.RecommendedProductsAdapter
import com.tordelio.modules.home.deals.ScratchAndWinFragment
import com.tordelio.modules.home.deals.offer.AllOffersFragment
import com.tordelio.modules.home.deals.offer.OfferDetailFragment
import com.tordelio.modules.home.deals.product.ProductDetailFragment
import com.tordelio.modules.home.deals.store.AllStoresFragment
import com.tordelio.modules.home.rewards.Session
import com.tordelio.modules.home.deals.store.StoreDetailFragment
import com.tordelio.modules.home.search.SearchAdapter
import com.tordelio.modules.home.search.SearchFragment
import com.tordelio.modules.tools.ScratchView
import com.tordelio.stubs.backend.StandInBackend
import com.tordelio.stubs.location.ShadowFusedLocationProviderClient
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.advertisements.AdvertisementModel.AdType
import com.tordelio.system.managers.DBManager
import com.tordelio.system.db.user.SignUpDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

/** The home screen and the Deals tab, for a user who signed up through the app's managers. */
@RunWith(ManifestProvidersRunner::class)
class HomeTest {
    private lateinit var backend: StandInBackend
    /**
     * Reassigned by tests that relaunch the home screen; the helpers always read the latest
     * instance.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Other test runs on this machine may hold the port for a while.
        while (!::backend.isInitialized) runCatching { backend = StandInBackend.start(8765) }.onFailure { Thread.sleep(200) }
        runBlocking(Dispatchers.IO) {
            // Sign-up must succeed, or the rest of setup has no user to work with.
            assertTrue(TordeLioManagers.authenticationManager.signup(SignUpDto("home@example.ca", "1990-01-01", "Passw0rd!")).isSuccessful)
        }
        // What login starts before it opens home: offers and stores loaded into the database.
        io { DBManager.offerWithMerchantDao.loadOffersAndStores() }
        // Waits until the load has put offers in the database, so home opens with data.
        waitFor { io { DBManager.offerDao.findAllOffers() }.isNotEmpty() }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Deals is the destination expected on launch.
        waitFor { screen() is DealsFragment }
        // The deals screen's view models reload offers and stores (delete, then insert): let them finish.
        Session.settle()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun eachTabKeepsItsBackStack() {
        // Search is pushed onto the Deals tab's stack; after switching tabs and back, Search must
        // be on top again, and Back must then pop to Deals.
        click(R.id.deals_appbar_search_button)
        waitFor { screen() is SearchFragment }
        activity.navigateTo(R.id.rewards_nav)
        // Each tab has its own nav graph; the attached host's graph id tells which tab is showing.
        waitFor { controller().graph.id == R.id.rewards_nav }
        activity.navigateTo(R.id.deals_nav)
        waitFor { screen() is SearchFragment }
        activity.onBackPressed()
        waitFor { screen() is DealsFragment }
    }

    @Test
    fun badgesCountTheCartQuantityAndTheUnseenStreaks() {
        // Offer 106 is added twice, so the cart badge on tab 2 must read the total quantity 2.
        repeat(2) { runBlocking(Dispatchers.IO) { TordeLioManagers.cartManager.addOfferToCart(TordeLioManagers.offerManager.getOfferById(106)!!) } }
        waitFor { badge(2).visibility == View.VISIBLE && badge(2).text == "2" }
        // The expected count is every streak not yet seen, read from the same table once the
        // streaks have arrived.
        waitFor { io { DBManager.streakDao.loadStreaksWithMilestones() }.isNotEmpty() }
        val unseen = io { DBManager.streakDao.loadStreaksWithMilestones() }.count { !it.streak.hasBeenSeen }
        waitFor { badge(1).visibility == View.VISIBLE && badge(1).text == unseen.toString() }
    }

    @Test
    fun scratchRevealsAndCollectsThePrizeThenAsksToComeBackLater() {
        click(R.id.go_scratch_button)
        // The card's prize is 10 golden caps, and the toolbar starts at 0.
        waitFor { screen() is ScratchAndWinFragment && view<TextView>(R.id.golden_caps_amount).text == "10" }
        waitFor { view<TextView>(R.id.toolbar_caps).text == "0" }
        val card = view<ScratchView>(R.id.scratch_view)
        // Sweeps both side edges every 30 px from top to bottom; a card 300 px tall gets 11 rows,
        // which makes 22 move events.
        for (y in 0..card.height step 30) for (x in listOf(0, card.width)) {
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x.toFloat(), y.toFloat(), 0))
        }
        // The up event ends the gesture; the next check expects the 10 caps credited and the
        // come-back text fully shown.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, card.width.toFloat(), card.height.toFloat(), 0))
        waitFor { view<TextView>(R.id.toolbar_caps).text == "10" && view<View>(R.id.comeback_text).alpha == 1f }
        // The error text sits in a container; that container being gone means no error was shown.
        assertEquals(View.GONE, (view<View>(R.id.error_text).parent as View).visibility)
        activity.onBackPressed()
        waitFor { screen() is DealsFragment }
        // A second visit must hide the card and keep the come-back text, so the user cannot
        // scratch a second time.
        click(R.id.go_scratch_button)
        waitFor { screen() is ScratchAndWinFragment && view<View>(R.id.scratch_view).visibility == View.GONE }
        assertEquals(1f, view<View>(R.id.comeback_text).alpha)
    }

    @Test
    fun promoLinkOfAnInAppMessageAddsTheCodeToTheCart() {
        // A promo action with id BIENVENUE must put an item in the cart; a raffle action then
        // opens the reward order screen.
        FirebaseInAppMessaging.getInstance().deliverClick(InAppMessage(), Action("https://christmas/promo?id=BIENVENUE"))
        waitFor { io { DBManager.cartDao.findAllCartItems() }.isNotEmpty() }
        FirebaseInAppMessaging.getInstance().deliverClick(InAppMessage(), Action("https://christmas/raffle?id=501"))
        waitFor { controller().currentDestination?.id == R.id.rewardOrderFragment }
    }

    @Test
    fun dealsScreenShowsPointsAdsOffersAndRoutesAdsByType() {
        // The ad carousel must have pages before any ad can be tapped.
        waitFor { (view<ViewPager>(R.id.viewPager).adapter?.count ?: 0) > 0 }
        waitForList(R.id.all_offers_recyclerview)
        // The new user's point total shows as 0 in the toolbar.
        assertEquals("0", view<TextView>(R.id.toolbar_title).text)
        // no location on this host: the banner stands in for the nearby stores
        waitFor { view<View>(R.id.default_no_geoloc_view).visibility == View.VISIBLE }
        val ads = view<ViewPager>(R.id.viewPager).adapter as AdsCarouselAdapter
        // Calls the fragment's ad handler with the first ad of a type, without touching the pager;
        // first() throws if no ad has that type.
        fun tap(type: AdType) = (screen() as DealsFragment).onAdClick((0 until ads.count).map { ads.getItem(it) }.first { it.advertisementType == type })
        tap(AdType.DEALS)
        waitFor { screen() is OfferDetailFragment }
        activity.onBackPressed()
        waitFor { screen() is DealsFragment }
        tap(AdType.STREAK)
        waitFor { controller().currentDestination?.id == R.id.streakDetailFragment }
        // Returns by switching to the Deals tab rather than with Back.
        activity.navigateTo(R.id.deals_nav)
        waitFor { screen() is DealsFragment }
        tap(AdType.CART)
        // A cart ad switches the bottom navigation to the redeem tab.
        waitFor { activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId == R.id.redeem_nav }
    }

    @Test
    @Config(shadows = [ShadowFusedLocationProviderClient::class])
    fun nearbyStoresFollowTheLocationPermissionAndAllStoresMarkExclusiveOffers() {
        ShadowFusedLocationProviderClient.setLastLocation(45.5221, -73.581) // at Dépanneur Plus Plateau
        waitFor { view<View>(R.id.default_no_geoloc_view).visibility == View.VISIBLE }
        // The banner's button must ask for fine location only.
        click(R.id.activate_geoloc_button)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Robolectric records the request without answering it, so the test grants the permission
        // and then delivers the result to the fragment itself.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        (screen() as DealsFragment).onRequestPermissionsResult(99, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Local lookups into a bound row of a store list: its title, and the visibility of its
        // exclusive-offer badge.
        fun <T : View> store(list: Int, position: Int, id: Int): T = row(list, position).findViewById(id)
        fun name(list: Int, position: Int) = store<TextView>(list, position, R.id.store_title).text
        fun badge(list: Int, position: Int) = store<View>(list, position, R.id.store_item_exclusive_offer_image).visibility
        // nearest first; offers 105 and 106 are exclusive to Dépanneur Plus (banner 1), none to Atwater (banner 2)
        waitFor { view<View>(R.id.nearby_stores_recyclerview).visibility == View.VISIBLE && name(R.id.nearby_stores_recyclerview, 0) == "Dépanneur Plus Plateau" }
        // The last location equals this store's own position, so its distance reads 0 m.
        assertEquals("0 m", store<TextView>(R.id.nearby_stores_recyclerview, 0, R.id.store_distance).text)
        click(R.id.all_stores_button)
        waitFor { screen() is AllStoresFragment }
        // Scrolling to row 4 lets rows 3 and 4 be bound and read.
        waitForList(R.id.stores_list).scrollToPosition(4)
        waitFor { name(R.id.stores_list, 3) == "Dépanneur Plus Vieux-Port" && name(R.id.stores_list, 4) == "Marché Atwater Bières" }
        // The Atwater store is 4.7 km from the given location, shown with one decimal.
        assertEquals("4.7 km", store<TextView>(R.id.stores_list, 4, R.id.store_distance).text)
        waitFor { badge(R.id.stores_list, 3) == View.VISIBLE }
        // The Atwater banner has no exclusive offer, so its badge is gone, not merely invisible.
        assertEquals(View.GONE, badge(R.id.stores_list, 4))
        row(R.id.stores_list, 3).performClick()
        waitFor { screen() is StoreDetailFragment && view<TextView>(R.id.store_detail_name).text == "Dépanneur Plus Vieux-Port" }
        // back on deals, the nearby row shows the badge of the offers loaded meanwhile
        activity.onBackPressed()
        // This second Back leaves all stores; the first one left the store detail.
        activity.onBackPressed()
        waitFor { screen() is DealsFragment && badge(R.id.nearby_stores_recyclerview, 0) == View.VISIBLE }
    }

    @Test
    fun recommendationsShowFromFiveLikedProducts() {
        // With no liked products, the recommendations section starts hidden.
        waitFor { view<View>(R.id.recommended_products_recyclerview).visibility == View.GONE }
        // five liked products; the catalogue recommends 1, 2, 3, 5 and 7 at 80 % or more
        runBlocking(Dispatchers.IO) { listOf(1L, 2, 3, 4, 6).forEach { TordeLioManagers.userManager.likeProduct(it, false) } }
        // A fresh MainActivity builds a new Deals screen, which loads after the likes exist.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { screen() is DealsFragment && (view<RecyclerView>(R.id.recommended_products_recyclerview).adapter?.itemCount ?: 0) > 0 }
        val shown = (view<RecyclerView>(R.id.recommended_products_recyclerview).adapter as RecommendedProductsAdapter).currentList.map { it.id }
        // containsAll allows extra recommendations; if it fails, the message prints the ids shown.
        assertTrue(shown.toString(), shown.containsAll(listOf(1L, 2, 3, 5, 7)))
    }

    @Test
    fun anUpgradeFromBeforeVersion239EmptiesTheCartOnce() {
        fun addToCart() = runBlocking(Dispatchers.IO) { TordeLioManagers.cartManager.addOfferToCart(TordeLioManagers.offerManager.getOfferById(101)!!) }
        addToCart()
        // Makes the previous launch look like version code 238, below 239.
        TordeLioManagers.sharedPreferencesManager.previousVersionCode = 238
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { screen() is DealsFragment && io { DBManager.cartDao.findAllCartItems() }.isEmpty() }
        // The launch stores 245 as the previous code, so the next launch no longer sees a code
        // below 239.
        assertEquals(245, TordeLioManagers.sharedPreferencesManager.previousVersionCode)
        addToCart()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { screen() is DealsFragment }
        // Pending reloads finish before counting, so an emptying still in progress would show up
        // here.
        Session.settle()
        // The item added after the upgrade survives the second launch, so the cart was emptied
        // only once.
        assertEquals(1, io { DBManager.cartDao.findAllCartItems() }.size)
    }

    @Test
    fun allOffersListsEveryOfferAndOpensOne() {
        waitForList(R.id.all_offers_recyclerview)
        click(R.id.all_offers_button)
        waitFor { screen() is AllOffersFragment }
        Session.settle() // the screen reloads the offers when it resumes
        waitForList(R.id.offers_list)
        row(R.id.offers_list, 0).performClick()
        waitFor { screen() is OfferDetailFragment }
    }

    @Test
    fun offerDetailAddsToTheCartUpToItsLimit() {
        val list = waitForList(R.id.all_offers_recyclerview)
        // Position found by name, since the test does not fix the list order.
        val position = (list.adapter as OffersAdapter).currentList.indexOfFirst { it.name == "Discovery Pack 100 pts" }
        list.scrollToPosition(position)
        row(R.id.all_offers_recyclerview, position).performClick()
        waitFor { screen() is OfferDetailFragment && view<TextView>(R.id.offer_detail_title).text == "Discovery Pack 100 pts" }
        click(R.id.offer_detail_add_button)
        // After one add, the cart badge reads 1 and the button still accepts more.
        waitFor { badge(2).text == "1" && view<View>(R.id.offer_detail_add_button).isEnabled }
        click(R.id.offer_detail_add_button)
        // The second add reaches this offer's limit: the badge reads 2 and the button is disabled.
        waitFor { badge(2).text == "2" && !view<View>(R.id.offer_detail_add_button).isEnabled }
    }

    @Test
    fun productDetailLikesTheProductAndShowsItsBestOffer() {
        click(R.id.deals_appbar_search_button)
        waitFor { screen() is SearchFragment }
        val input = view<TextView>(R.id.search_toolbar_input)
        // The text is set again on each round, so a search that ran before the products loaded is
        // tried again.
        waitFor { input.text = "peche"; (view<RecyclerView>(R.id.search_list).adapter?.itemCount ?: 0) > 0 }
        row(R.id.search_list, 0).performClick()
        // "peche" typed without accents finds "Péché Mortel".
        waitFor { screen() is ProductDetailFragment && view<TextView>(R.id.product_detail_title).text == "Péché Mortel" }
        waitFor { view<View>(R.id.product_detail_points_text).visibility == View.VISIBLE }
        click(R.id.product_detail_like_button)
        // Liking the product sets its match percentage to 100.
        waitFor { view<TextView>(R.id.product_detail_percentage_text).text == "100" }
    }

    @Test
    fun merchantAdOpensTheStoreWithItsAddress() {
        waitFor { (view<ViewPager>(R.id.viewPager).adapter?.count ?: 0) > 0 }
        val ads = view<ViewPager>(R.id.viewPager).adapter as AdsCarouselAdapter
        // The store must be in the database before the merchant ad can open it.
        waitFor { io { DBManager.storeDao.getStores() }.isNotEmpty() }
        (screen() as DealsFragment).onAdClick((0 until ads.count).map { ads.getItem(it) }.first { it.advertisementType == AdType.MERCHANT })
        waitFor { screen() is StoreDetailFragment && view<TextView>(R.id.store_detail_name).text == "Dépanneur Plus Plateau" }
        assertEquals("4321 rue Saint-Denis, Montréal, QC H2J 2K9", view<TextView>(R.id.store_detail_address).text.toString())
        // open 08:00-23:00 every day
        val open = Calendar.getInstance()[Calendar.HOUR_OF_DAY] in 8 until 23
        // Compared with the local hour, so the assertion holds whether the test runs inside or
        // outside opening hours.
        assertEquals(open, view<TextView>(R.id.store_detail_open).text.startsWith("Open until"))
        // offer 106 is linked to this store and to others of its banner: listed once
        val offers = { (view<RecyclerView>(R.id.store_details_offers).adapter as OffersAdapter).currentList.map { it.id } }
        waitFor { 106L in offers() }
        assertEquals(1, offers().count { it == 106L })
    }

    @Test
    fun searchMatchesNamesWithoutAccentsAndLeavesMixPacksOut() {
        click(R.id.deals_appbar_search_button)
        waitFor { screen() is SearchFragment }
        val input = view<TextView>(R.id.search_toolbar_input)
        waitFor { input.text = "plateau"; (view<RecyclerView>(R.id.search_list).adapter?.itemCount ?: 0) > 0 }
        // Both Plateau beers match; the names are sorted because the search order is not asserted.
        assertEquals(listOf("Plateau Blonde", "Plateau IPA"),
            (view<RecyclerView>(R.id.search_list).adapter as SearchAdapter).currentList.mapNotNull { it.name }.sorted())
        // "rosee" matches a single name.
        input.text = "rosee"
        waitFor { view<RecyclerView>(R.id.search_list).adapter?.itemCount == 1 }
        input.text = "discovery"
        // "discovery" finds nothing, though an offer named Discovery Pack exists.
        waitFor { view<View>(R.id.search_empty_text).visibility == View.VISIBLE }
    }

    /**
     * Tab hosts not on screen are detached; the first attached one is the visible tab, and first()
     * throws if none is attached.
     */
    private fun controller() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
        .first { !it.isDetached }.navController

    /**
     * Same lookup, but it gives null while no host is attached, so checks inside waitFor can
     * retry.
     */
    private fun screen(): Fragment? = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
        .firstOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment

    /**
     * requireView throws while the destination has no view; inside waitFor that counts as not yet.
     */
    private fun <T : View> view(id: Int): T = screen()!!.requireView().findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        shadowIdle()
    }

    /**
     * Child 0 of the bottom navigation is its menu view; child tab of that menu view is the tab's
     * item, which holds the badge view.
     */
    private fun badge(tab: Int): TextView =
        ((activity.findViewById<BottomNavigationView>(R.id.bottom_nav).getChildAt(0) as BottomNavigationMenuView)
            .getChildAt(tab)).findViewById(R.id.notifications_badge)

    private fun waitForList(id: Int): RecyclerView {
        waitFor { (view<RecyclerView>(id).adapter?.itemCount ?: 0) > 0 }
        return view(id)
    }

    /**
     * Waits for the row to be bound; an unbound position gives null and is retried.
     */
    private fun row(listId: Int, position: Int): View =
        waitForValue { view<RecyclerView>(listId).findViewHolderForAdapterPosition(position)?.itemView }

    private fun <T> waitForValue(get: () -> T?): T {
        var value: T? = null
        waitFor { value = get(); value != null }
        return value!!
    }

    /**
     * Runs the block on Dispatchers.IO and blocks the test thread until it has the result.
     */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Advances the paused main looper by 20 ms, running all tasks that fall due in that time.
     */
    private fun shadowIdle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Up to 45 s of real time. The check runs after each idle, and any exception it throws counts
     * as false, so view lookups made before the screen exists simply retry. The deadline is tested
     * only after each check.
     */
    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 45_000
        while (true) {
            shadowIdle()
            if (runCatching(check).getOrDefault(false)) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("condition not met in time")
            Thread.sleep(20)
        }
    }
}
