package com.tordelio.modules.home.redeem

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordelio.R
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.home.rewards.Session
import com.tordelio.stubs.backend.StandInBackend
import com.tordelio.stubs.camera.ShadowBackCamera
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.DBManager
import com.tordelio.system.repositories.RedemptionRepository
import com.tordelio.system.db.user.SignUpDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The stand-in backend on 8765, a user signed up through the app, and the catalogue (products, offers,
 * stores) loaded into the app's database the way the app loads it.
 */
abstract class LoggedInAppTest {
    protected var backend: StandInBackend? = null

    @Before
    fun logIn() {
        // 8765 is shared with other test runs on this machine: wait until it is free
        while (backend == null) runCatching { backend = StandInBackend.start(8765) }.onFailure { Thread.sleep(200) }
        runBlocking(Dispatchers.IO) {
            TordeLioManagers.authenticationManager.signup(SignUpDto("redeem@example.com", "1990-01-01", "secret1"))
            TordeLioManagers.productManager.getAllProducts()
            DBManager.storeDao.insert(TordeLioManagers.storeManager.loadAllStores()!!)
            TordeLioManagers.offerManager.getAllOffers()
            TordeLioManagers.offerManager.loadMerchantsOffers()
            // The database and preferences outlive a test: start each one from an empty redemption
            TordeLioManagers.cartManager.clearCart()
            RedemptionRepository(DBManager.storeDao, DBManager.cartProductDao, DBManager.cartNewProductDao, DBManager.cartDao, DBManager.cartReceiptDao).run {
                deleteAllReceipts(); deletePurchaseSlices(); setPurchaseSlice(0); setCurrentStoreID(-1L)
                deleteAllProducts(); deleteAllNewProducts(); setRedeemPending(false)
            }
        }
    }

    /** Activities a test started: closed after it, so none keeps observing the shared database. */
    private val launched = mutableListOf<ActivityController<*>>()

    protected fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { launched += it }.setup().get().also { idle() }

    @After
    fun stopBackend() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        backend?.stop()
    }

    protected fun idle() = Session.idle()

    /** Runs the main looper until the condition holds (background work posts back to it). */
    protected fun waitUntil(what: String, condition: () -> Boolean) = Session.waitFor(what, condition)

    /** MainActivity on the given tab of the bottom bar. */
    protected fun mainTab(graphId: Int): MainActivity =
        launch(MainActivity::class.java).also {
            it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = graphId
            idle()
        }

    /** The redemption activity (the activity the welcome screen starts), at its first screen. */
    protected fun redeemActivity(): RedeemActivity =
        launch(RedeemActivity::class.java).also { Session.settle() } // its store screen reloads offers and stores

    protected fun current(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    protected fun navigate(activity: FragmentActivity, destination: Int, args: android.os.Bundle? = null) {
        NavHostFragment.findNavController(activity.supportFragmentManager.primaryNavigationFragment!!).navigate(destination, args)
        idle()
    }

    protected fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** A picture of the barcode (EAN-13) in front of the back camera; it needs native graphics. */
    protected fun barcodeInFront(barcode: String) {
        val bars = EAN13Writer().encode(barcode, BarcodeFormat.EAN_13, 300, 150)
        val pixels = IntArray(bars.width * bars.height) { if (bars[it % bars.width, it / bars.width]) Color.BLACK else Color.WHITE }
        ShadowBackCamera.putInFront(Bitmap.createBitmap(pixels, bars.width, bars.height, Bitmap.Config.ARGB_8888))
    }

    /** Database work off the main thread, as Room asks. */
    protected fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }
}
