/*
 * Writes rows straight through the DAOs of the database that DBManager.init opens, then reads them
 * back through the app's queries. Each test pins one rule of those queries: ordering, expiry,
 * streak status, link cleanup, grouping or replacement. Writes go through io, and LiveData queries
 * are awaited by idling the main looper until a matching value arrives. The builder helpers fill
 * the many columns of offers and stores with fixed values.
 */
package com.tordelio.system.db

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import com.tordelio.system.db.cart.CartModel
import com.tordelio.system.db.cart.allCartItems
import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.db.offers.OfferModel.CouponType
import com.tordelio.system.db.products.ProductModel
import com.tordelio.system.db.promocode.PromocodeDto
import com.tordelio.system.db.promocode.PromocodeModel
import com.tordelio.system.db.redemption.CartProduct
import com.tordelio.system.db.rewards.RewardDto
import com.tordelio.system.db.rewards.RewardModel
import com.tordelio.system.db.rewards.allLiveRewards
import com.tordelio.system.db.stores.StoreModel
import com.tordelio.system.db.streak.MilestoneModel
import com.tordelio.system.db.streak.StreakDto.StreakStatus
import com.tordelio.system.db.streak.StreakModel
import com.tordelio.system.db.streak.StreakWithMilestones
import com.tordelio.system.db.streak.loadStreaksDto
import com.tordelio.system.db.user.UserModel
import com.tordelio.system.db.userproduct.UserWithProductsModel
import com.tordelio.system.managers.DBManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/** The app's DB jobs through DBManager as the app opens it. Room refuses the main thread, so DAO calls run on IO. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DbJobsTest {
    /**
     * JUnit builds a new test instance for each test, so init runs once per test; tests clear
     * their tables explicitly where they need them empty.
     */
    private val db = DBManager.init(RuntimeEnvironment.getApplication())

    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Polls for up to 5 s until a value passes done. The observer is never removed, and the final
     * !! throws if no value arrived in time.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean = { true }): T {
        var value: T? = null
        observeForever { value = it }
        val end = System.currentTimeMillis() + 5000
        while ((value == null || !done(value!!)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value!!
    }

    /**
     * Every offer starts in 2020 and has one unit left; only its end date, type and banner vary.
     */
    private fun offer(id: Long, end: String, type: CouponType = CouponType.Brewer, banner: Long? = null) = OfferModel(
        id = id, couponType = type, idProduct = null, idBrand = null, idBanner = banner, brandImageUrl = null,
        bannerName = null, name = "offer $id", description = null, valueOrderBrewerCoupon = null, value = null,
        format = null, formatName = null, formatQuantity = 1, limitedQuantity = 1, remainingQuantity = 1, imageUrl = null,
        couponStartDate = "2020-01-01T00:00:00Z", couponEndDate = end, createdDate = null, displayOrder = 0)

    /**
     * Both stores carry 7007, the value later passed to getOffersForStoreId and given to offer 21
     * as its banner.
     */
    private fun store(id: Long) = StoreModel(id, "store $id", null, null, null, 45.5, -73.6, null, 7007, emptyList(),
        null, null, null, null, null, null)

    private fun product(id: Long) = ProductModel().apply { this.id = id; name = "beer $id" }

    @Test
    fun cartListsPromocodesNewestFirstThenCouponsOldestFirstAndMarksExpiredOnce() {
        io {
            db.cartDao.deleteAll()
            db.offerDao.insert(listOf(offer(1, "2099-01-01T00:00:00Z"), offer(2, "2021-01-01T00:00:00Z")))
            db.cartDao.insertPromocode(PromocodeModel(10, "TEN", 10, "2020-01-01T00:00:00Z", "2099-01-01T00:00:00Z", 1, "", PromocodeDto.Status.Exist))
            db.cartDao.insertPromocode(PromocodeModel(11, "OLD", 5, "2020-01-01T00:00:00Z", "2021-01-01T00:00:00Z", 1, "", PromocodeDto.Status.Exist))
            // Coupons 1 and 2 get created times 3000 and 1000, and promocodes 10 and 11 get 2000
            // and 5000.
            listOf(1L to 3000L, 2L to 1000L).forEach { (id, t) -> db.cartDao.insert(CartModel(id, CouponType.Brewer, false).apply { createdDate = Date(t) }) }
            listOf(10L to 2000L, 11L to 5000L).forEach { (id, t) -> db.cartDao.insert(CartModel(id, CouponType.Promocode, false).apply { createdDate = Date(t) }) }
        }

        val items = db.cartDao.allCartItems().await()

        // Promocodes come first, newest first (11 at 5000, then 10 at 2000), followed by coupons,
        // oldest first (2 at 1000, then 1 at 3000).
        assertEquals(listOf(11L, 10L, 2L, 1L), items.map { it.offerDetailDto!!.id })
        // Items ending in 2021 (11 and 2) are expired; those ending in 2099 are not.
        assertEquals(listOf(true, false, true, false), items.map { it.isExpired })
        // Reading the stored rows shows that the expired flag was written back, not only computed
        // for the list.
        val expiredRow = io { db.cartDao.findAllCartItems().first { it.offerId == 2L } }
        assertTrue(expiredRow.isExpired)
    }

    @Test
    fun streaksKeepTheirMilestonesRewardsAndStatus() {
        val reward = RewardModel().apply { id = 5050; name = "cap"; rewardSource = RewardDto.REWARD_SOURCE.Streak }
        // Each streak has three steps and one milestone at step one, rewarded by the shared reward
        // 5050.
        fun streak(id: Long, end: String?, userSteps: Int) = StreakWithMilestones(
            StreakModel(id = id, name = "streak $id", startDate = "2020-01-01T00:00:00Z", endDate = end, maxStep = 3, nbUserSteps = userSteps)
        ).apply {
            milestoneDefinitions = listOf(MilestoneModel(id = id * 10, nbSteps = 1, rewardId = 5050, streakDefinitionId = id).also { it.reward = reward })
        }
        io {
            db.streakDao.deleteAll()
            // No end date and no steps gives Available; a future end with 2 of 3 steps gives
            // Ongoing; a past end with 2 of 3 steps gives NotRedeemedExpired.
            db.streakDao.insertStreaksWithMilestones(listOf(streak(1, null, 0), streak(2, "2099-01-01T00:00:00Z", 2), streak(3, "2021-01-01T00:00:00Z", 2)))
        }

        val streaks = db.streakDao.loadStreaksDto().await().associateBy { it.id }

        assertEquals(StreakStatus.Available, streaks.getValue(1).status)
        assertEquals(StreakStatus.Ongoing, streaks.getValue(2).status)
        assertEquals(StreakStatus.NotRedeemedExpired, streaks.getValue(3).status)
        assertEquals("cap", streaks.getValue(2).milestones.single().reward?.name)
    }

    @Test
    fun storesLinkOffersAndTakeTheirLinksAlongWhenDeleted() {
        io {
            db.storeDao.deleteAll()
            db.storeDao.insert(listOf(store(1), store(2)))
            db.offerDao.insert(listOf(offer(20, "2099-01-01T00:00:00Z"), offer(21, "2099-01-01T00:00:00Z", banner = 7007)))
            // Only offer 20 gets an explicit link, to store 1.
            db.offerWithMerchantDao.insert(20, CouponType.Brewer, 1)
        }

        // Store 1 sees its linked offer 20 plus offer 21 through the shared banner; store 2 sees
        // only offer 21.
        assertEquals(listOf(20L, 21L), io { db.offerWithMerchantDao.getOffersForStoreId(7007, 1) }.map { it.id })
        assertEquals(listOf(21L), io { db.offerWithMerchantDao.getOffersForStoreId(7007, 2) }.map { it.id })
        // Deleting the stores also drops their offer links, so offer 20 has no store ids left.
        io { db.storeDao.deleteAll() }
        assertEquals(emptyList<Long>(), io { db.offerWithMerchantDao.getStoreIdsForOffer(20, CouponType.Brewer) })
        assertNull(io { db.storeDao.getStoreById(1) })
    }

    @Test
    fun redeemCartCountsEachProductAndRemovesTheLastUnit() = runBlocking(Dispatchers.IO) {
        db.cartProductDao.deleteAll()
        db.productDao.insert(listOf(product(30), product(31)))
        listOf(30L, 30L, 31L).forEach { db.cartProductDao.insert(CartProduct(it)) }
        // Product 31's only row is deleted, so 31 leaves the cart while 30 keeps both of its
        // units.
        db.cartProductDao.deleteWithID(31)

        val cart = db.cartProductDao.getCartProducts().first()

        assertEquals(listOf(30L), cart.map { it.product.id })
        assertEquals(2, cart.single().cartProduct.size)
        // getCartProduct returns the number of units of a product.
        assertEquals(2L, db.cartProductDao.getCartProduct(30))
    }

    @Test
    fun userComesBackWithTheProductsChosenAtOnboarding() = runBlocking(Dispatchers.IO) {
        db.userDao.deleteAll()
        db.productDao.insert(listOf(product(40)))
        db.userDao.insert(UserModel().apply { email = "jo@example.com"; firstName = "Jo"; goldenCapsConfirmed = 3 })
        // The user is linked to product 40 by email, and that product comes back inside the loaded
        // user.
        db.userWithProductsDao.insert(UserWithProductsModel("jo@example.com", 40))

        val user = db.userDao.findByEmail("jo@example.com")!!

        assertEquals("Jo", user.firstName)
        assertEquals(3, user.goldenCapsConfirmed)
        assertEquals(listOf(40L), user.selectedOnboardingProducts.map { it.id })
    }

    @Test
    fun rewardListReplacesTheStoredOneAndShowsOnlyClaimable() {
        io {
            db.rewardDao.insert(listOf(RewardModel().apply { id = 60 }))
            // The second insert replaces the first list, so 60 disappears; 62 is left out of the
            // live list because its source is Streak.
            db.rewardDao.insert(listOf(RewardModel().apply { id = 61 }, RewardModel().apply { id = 62; rewardSource = RewardDto.REWARD_SOURCE.Streak }))
        }

        assertEquals(listOf(61L), db.rewardDao.allLiveRewards().await().map { it.id })
    }
}
