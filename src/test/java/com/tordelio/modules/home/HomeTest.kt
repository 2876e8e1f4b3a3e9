package com.tordelio.modules.home

import android.os.Looper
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
import com.tordelio.modules.home.deals.offer.AllOffersFragment
import com.tordelio.modules.home.deals.offer.OfferDetailFragment
import com.tordelio.modules.home.deals.product.ProductDetailFragment
import com.tordelio.modules.home.deals.store.StoreDetailFragment
import com.tordelio.modules.home.search.SearchAdapter
import com.tordelio.modules.home.search.SearchFragment
import com.tordelio.stubs.backend.StandInBackend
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

/** The home screen and the Deals tab, for a user who signed up through the app's managers. */
@RunWith(ManifestProvidersRunner::class)
class HomeTest {
    private lateinit var backend: StandInBackend
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        backend = StandInBackend.start(8765)
        runBlocking(Dispatchers.IO) {
            assertTrue(TordeLioManagers.authenticationManager.signup(SignUpDto("home@example.ca", "1990-01-01", "Passw0rd!")).isSuccessful)
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { screen() is DealsFragment }
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun eachTabKeepsItsBackStack() {
        click(R.id.deals_appbar_search_button)
        waitFor { screen() is SearchFragment }
        activity.navigateTo(R.id.rewards_nav)
        waitFor { controller().graph.id == R.id.rewards_nav }
        activity.navigateTo(R.id.deals_nav)
        waitFor { screen() is SearchFragment }
        activity.onBackPressed()
        waitFor { screen() is DealsFragment }
    }

    @Test
    fun cartBadgeShowsTheTotalQuantity() {
        val offers = waitForList(R.id.all_offers_recyclerview)
        repeat(2) { runBlocking(Dispatchers.IO) { TordeLioManagers.cartManager.addOfferToCart(TordeLioManagers.offerManager.getOfferById(106)!!) } }
        waitFor { badge(2).visibility == View.VISIBLE && badge(2).text == "2" }
        assertTrue(offers.adapter!!.itemCount > 0)
    }

    @Test
    fun promoLinkOfAnInAppMessageAddsTheCodeToTheCart() {
        FirebaseInAppMessaging.getInstance().deliverClick(InAppMessage(), Action("https://christmas/promo?id=BIENVENUE"))
        waitFor { io { DBManager.cartDao.findAllCartItems() }.isNotEmpty() }
        FirebaseInAppMessaging.getInstance().deliverClick(InAppMessage(), Action("https://christmas/raffle?id=501"))
        waitFor { controller().currentDestination?.id == R.id.rewardOrderFragment }
    }

    @Test
    fun dealsScreenShowsPointsAdsOffersAndRoutesAdsByType() {
        waitFor { (view<ViewPager>(R.id.viewPager).adapter?.count ?: 0) > 0 }
        waitForList(R.id.all_offers_recyclerview)
        assertEquals("0", view<TextView>(R.id.toolbar_title).text)
        val ads = view<ViewPager>(R.id.viewPager).adapter as AdsCarouselAdapter
        val deals = screen() as DealsFragment
        deals.onAdClick((0 until ads.count).map { ads.getItem(it) }.first { it.advertisementType == AdType.DEALS })
        waitFor { screen() is OfferDetailFragment }
        activity.onBackPressed()
        waitFor { screen() is DealsFragment }
        (screen() as DealsFragment).onAdClick((0 until ads.count).map { ads.getItem(it) }.first { it.advertisementType == AdType.CART })
        waitFor { activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId == R.id.redeem_nav }
    }

    @Test
    fun allOffersListsEveryOfferAndOpensOne() {
        waitForList(R.id.all_offers_recyclerview)
        click(R.id.all_offers_button)
        waitFor { screen() is AllOffersFragment }
        waitForList(R.id.offers_list)
        row(R.id.offers_list, 0).performClick()
        waitFor { screen() is OfferDetailFragment }
    }

    @Test
    fun offerDetailAddsToTheCartUpToItsLimit() {
        val list = waitForList(R.id.all_offers_recyclerview)
        (0 until list.adapter!!.itemCount).map { row(R.id.all_offers_recyclerview, it) }
            .first { it.findViewById<TextView>(R.id.offer_title).text == "Stella at Dépanneur Plus Plateau" }.performClick()
        waitFor { screen() is OfferDetailFragment && view<TextView>(R.id.offer_detail_title).text.isNotEmpty() }
        click(R.id.offer_detail_add_button)
        waitFor { io { DBManager.cartDao.findAllCartItems() }.size == 1 && !view<View>(R.id.offer_detail_add_button).isEnabled }
    }

    @Test
    fun productDetailLikesTheProductAndShowsItsBestOffer() {
        click(R.id.deals_appbar_search_button)
        waitFor { screen() is SearchFragment }
        val input = view<TextView>(R.id.search_toolbar_input)
        waitFor { input.text = "peche"; (view<RecyclerView>(R.id.search_list).adapter?.itemCount ?: 0) > 0 }
        row(R.id.search_list, 0).performClick()
        waitFor { screen() is ProductDetailFragment && view<TextView>(R.id.product_detail_title).text == "Péché Mortel" }
        waitFor { view<View>(R.id.product_detail_points_text).visibility == View.VISIBLE }
        click(R.id.product_detail_like_button)
        waitFor { view<TextView>(R.id.product_detail_percentage_text).text == "100" }
    }

    @Test
    fun merchantAdOpensTheStoreWithItsAddress() {
        waitFor { (view<ViewPager>(R.id.viewPager).adapter?.count ?: 0) > 0 }
        val ads = view<ViewPager>(R.id.viewPager).adapter as AdsCarouselAdapter
        waitFor { io { DBManager.storeDao.getStores() }.isNotEmpty() }
        (screen() as DealsFragment).onAdClick((0 until ads.count).map { ads.getItem(it) }.first { it.advertisementType == AdType.MERCHANT })
        waitFor { screen() is StoreDetailFragment && view<TextView>(R.id.store_detail_name).text == "Dépanneur Plus Plateau" }
        assertEquals("4321 rue Saint-Denis, Montréal, QC H2J 2K9", view<TextView>(R.id.store_detail_address).text.toString())
    }

    @Test
    fun searchMatchesNamesWithoutAccentsAndLeavesMixPacksOut() {
        click(R.id.deals_appbar_search_button)
        waitFor { screen() is SearchFragment }
        val input = view<TextView>(R.id.search_toolbar_input)
        waitFor { input.text = "plateau"; (view<RecyclerView>(R.id.search_list).adapter?.itemCount ?: 0) > 0 }
        waitFor { (view<RecyclerView>(R.id.search_list).adapter as SearchAdapter).currentList.mapNotNull { it.name }.sorted() ==
            listOf("Plateau Blonde", "Plateau IPA", "Plateau Old Red") }
        input.text = "rosee"
        waitFor { view<RecyclerView>(R.id.search_list).adapter?.itemCount == 1 }
        input.text = "discovery"
        waitFor { view<View>(R.id.search_empty_text).visibility == View.VISIBLE }
    }

    private fun controller() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
        .first { !it.isDetached }.navController

    private fun screen(): Fragment? = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
        .firstOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment

    private fun <T : View> view(id: Int): T = screen()!!.requireView().findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        shadowIdle()
    }

    private fun badge(tab: Int): TextView =
        ((activity.findViewById<BottomNavigationView>(R.id.bottom_nav).getChildAt(0) as BottomNavigationMenuView)
            .getChildAt(tab)).findViewById(R.id.notifications_badge)

    private fun waitForList(id: Int): RecyclerView {
        waitFor { (view<RecyclerView>(id).adapter?.itemCount ?: 0) > 0 }
        return view(id)
    }

    private fun row(listId: Int, position: Int): View =
        waitForValue { view<RecyclerView>(listId).findViewHolderForAdapterPosition(position)?.itemView }

    private fun <T> waitForValue(get: () -> T?): T {
        var value: T? = null
        waitFor { value = get(); value != null }
        return value!!
    }

    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun shadowIdle() = shadowOf(Looper.getMainLooper()).idle()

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
