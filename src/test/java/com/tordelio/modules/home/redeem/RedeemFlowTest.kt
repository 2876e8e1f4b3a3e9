/*
 * Walks the redemption flow in Robolectric one job at a time, each test launching MainActivity,
 * RedeemActivity, ReceiptPictureActivity or SubmitCartActivity through the helpers of
 * LoggedInAppTest and clicking the real views. Shared preferences and the Room database are
 * reached through TordeLioManagers, the same objects the app reads, so a test sets the store id,
 * pending flag or cart rows before it launches the activity that reads them. Background work posts
 * back to the main looper, so every check after a click goes through waitUntil or idle rather than
 * asserting at once. Dialogs are found as the latest one the shadows recorded, so each is handled
 * right after the click that shows it.
 */
package com.tordelio.modules.home.redeem

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sangcomz.fishbun.ui.album.AlbumActivity
import com.tordelio.R
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.home.rewards.Session
import com.tordelio.modules.home.scanner.ScannerAddMissingFragment
import com.tordelio.modules.home.scanner.ScannerAddMissingFragmentArgs
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.redemption.CartProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import com.tordelio.stubs.camera.ShadowBackCamera
import com.tordelio.stubs.location.ShadowFusedLocationProviderClient
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.io.File
import java.time.Duration

/** One test per job of the redemption flow, each through the screens as the app joins them. */
@RunWith(ManifestProvidersRunner::class)
class RedeemFlowTest : LoggedInAppTest() {
    /**
     * A getter, not a stored value: the manager is looked up on each use rather than once when the
     * test instance is built.
     */
    private val prefs get() = TordeLioManagers.sharedPreferencesManager
    private val db get() = TordeLioManagers.tordeLioDatabase

    /**
     * Clicks one button, given as a DialogInterface.BUTTON_ constant, of the most recently shown
     * dialog, then idles so the work the click posts has run; the cast fails if that dialog is not
     * an androidx AlertDialog.
     */
    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle()
    }

    @Test
    fun welcomeRestartsAPendingRedemption() {
        prefs.previousVersionCode = 245 // not the first start after an update, which empties the cart
        // A pending redemption at store 1 makes the welcome button ask whether to carry on before
        // it opens the redemption.
        prefs.isRedeemPending = true
        prefs.redemptionStoreID = 1L
        val main = mainTab(R.id.redeem_nav)
        current(main)!!.requireView().findViewById<Button>(R.id.redeem_welcome_button).performClick()
        idle()
        // The negative answer starts over: RedeemActivity is still opened, and the pending flag
        // and store id are reset.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first one found is kept in
        // next rather than read again.
        waitUntil("RedeemActivity") { next = started(main); next != null }
        assertEquals(RedeemActivity::class.java.name, next!!.component!!.className)
        // The reset happens in the background and may finish after the activity has started, hence
        // the wait.
        waitUntil("cleared cart") { !prefs.isRedeemPending && prefs.redemptionStoreID == -1L }
    }

    @Test
    fun storeFoundBySearchIsKeptAndLeadsToTheOffers() {
        val redeem = redeemActivity()
        val view = (current(redeem) as RedeemLocationFragment).requireView()
        val results = view.findViewById<RecyclerView>(R.id.search_stores_list)
        // The query is typed again on each check so the filter runs once the stores have loaded;
        // exactly one store matches it.
        waitUntil("stores") {
            view.findViewById<TextView>(R.id.search_input).text = "Atwater"
            results.adapter?.itemCount == 1
        }
        // Without a measure and a layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; the size only has to fit the rows used.
        results.measure(0, 0); results.layout(0, 0, 320, 2000)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val confirm = view.findViewById<Button>(R.id.confirm_button)
        // The confirm button is enabled only once a store is selected, and by then its id has been
        // written to the preferences.
        waitUntil("a selected store") { confirm.isEnabled }
        assertEquals(203L, prefs.redemptionStoreID)
        confirm.performClick()
        idle()
        assertTrue(current(redeem) is RedeemOffersFragment)
        // Confirming a store marks the redemption as pending.
        assertTrue(prefs.isRedeemPending)
    }

    @Test
    fun offersAreAddedUpToTheirLimit() {
        // by display order: 101 without a limit, 102 limited to 4, 103 limited to 2
        fun offersScreen(): Pair<View, (Int) -> View> {
            // Each call launches a new RedeemActivity, so the second call shows a screen built
            // from the cart as the first one left it.
            val redeem = redeemActivity()
            navigate(redeem, R.id.redeemOffersFragment)
            val screen = current(redeem)!!.requireView()
            val list = screen.findViewById<RecyclerView>(R.id.offers_list)
            waitUntil("offers") { (list.adapter?.itemCount ?: 0) == 3 }
            // The returned function lays the list out again before each lookup, because clicks
            // rebind rows and the holder for a position can change.
            return screen to { at ->
                list.measure(0, 0); list.layout(0, 0, 320, 4000)
                list.findViewHolderForAdapterPosition(at)!!.itemView
            }
        }
        val (screen, row) = offersScreen()
        val badge = screen.findViewById<TextView>(R.id.cart_badge)
        // Each round adds one of 101 and one of 103: the badge reads 2 after the first round and 4
        // after the second, which puts 103 at its limit of 2.
        for (count in listOf("2", "4")) {
            listOf(0, 2).forEach { row(it).findViewById<View>(R.id.cart_item_plus_button).performClick() }
            waitUntil("the cart") { badge.text == count }
            // Each check moves the looper clock on by 100 ms so the timed add confirmations play
            // out; the next round clicks only once both are gone.
            waitUntil("the add animations") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                listOf(0, 2).all { row(it).findViewById<View>(R.id.success_add).visibility == View.GONE }
            }
        }
        // the offers screen counts the cart when it opens: 103 is at its limit
        val (_, again) = offersScreen()
        // Row 2 is 103, at its limit, so its plus button is hidden; row 0 is 101, which has no
        // limit, so its button stays.
        assertEquals(View.GONE, again(2).findViewById<View>(R.id.cart_item_plus_button).visibility)
        assertEquals(View.VISIBLE, again(0).findViewById<View>(R.id.cart_item_plus_button).visibility)
    }

    @Test
    fun withAStoreViewCartGoesThroughThePurchaseSlice() {
        // With a store chosen, the cart goes through the purchase slice screen; without one it
        // skips it, as the next test checks.
        prefs.redemptionStoreID = 1L
        val redeem = redeemActivity()
        navigate(redeem, R.id.redeemOffersFragment)
        Session.settle() // the offers screen reloads offers and stores when it resumes
        current(redeem)!!.requireView().findViewById<View>(R.id.view_cart_view).performClick()
        idle()
        val slices = current(redeem) as RedeemPurchaseSliceFragment
        val list = slices.requireView().findViewById<RecyclerView>(R.id.purchase_slices)
        waitUntil("liberty offers") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 320, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first slice in the list is 40, and selecting it writes that value to the
        // preferences.
        waitUntil("slice kept") { prefs.purchaseSlice == 40 }
        slices.requireView().findViewById<Button>(R.id.next_button).performClick()
        idle()
        assertTrue(current(redeem) is RedeemReceiptIntroFragment)
    }

    @Test
    fun withoutAStoreViewCartGoesStraightToTheReceipts() {
        // -1 is the value that means no store is chosen.
        prefs.redemptionStoreID = -1L
        val redeem = redeemActivity()
        navigate(redeem, R.id.redeemOffersFragment)
        current(redeem)!!.requireView().findViewById<View>(R.id.view_cart_view).performClick()
        idle()
        assertTrue(current(redeem) is RedeemReceiptIntroFragment)
    }

    @Test
    fun receiptPicturesFromTheGalleryLetTheScanStart() {
        val redeem = redeemActivity()
        navigate(redeem, R.id.redeemReceiptIntroFragment)
        val intro = current(redeem) as RedeemReceiptIntroFragment
        // With storage already granted, choosing the gallery opens the album instead of asking for
        // permission first.
        shadowOf(redeem.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        intro.requireView().findViewById<Button>(R.id.next_button).performClick()
        // Item 1 of the chooser is the gallery; the camera test picks item 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        idle()
        // FishBun's album answers with the picked images under "intent_path"
        val album = shadowOf(redeem).nextStartedActivityForResult.intent
        assertEquals(AlbumActivity::class.java.name, album.component!!.className)
        val picked = Uri.fromFile(File.createTempFile("receipt", ".jpg"))
        // The album's result is delivered straight to the activity, carrying one picked file.
        shadowOf(redeem).receiveResult(album, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("intent_path", arrayListOf(picked)))
        val list = intro.requireView().findViewById<RecyclerView>(R.id.receipt_list)
        waitUntil("receipt shown") { list.adapter?.itemCount == 1 && list.visibility == View.VISIBLE }
        intro.requireView().findViewById<Button>(R.id.next_button).performClick()
        idle()
        assertTrue(current(redeem) is RedeemScanFragment)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun receiptTakenWithTheCameraIsSavedUprightAndListed() {
        // a receipt red on its left half, blue on its right
        val receipt = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // The left 100 of the 200 pixels are painted red over the blue background.
        Canvas(receipt).drawRect(0f, 0f, 100f, 100f, Paint().apply { color = Color.RED })
        ShadowBackCamera.putInFront(receipt)
        val redeem = redeemActivity()
        navigate(redeem, R.id.redeemReceiptIntroFragment)
        val intro = current(redeem) as RedeemReceiptIntroFragment
        shadowOf(redeem.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        intro.requireView().findViewById<Button>(R.id.next_button).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        idle()
        // Robolectric does not start the camera activity itself, so it is launched with the intent
        // the redemption screen started.
        val camera = launch(ReceiptPictureActivity::class.java, started(redeem))
        val view = camera.findViewById<View>(R.id.receipt_picture_fragment)
        view.findViewById<View>(R.id.receipt_button_capture).performClick()
        waitUntil("picture saved") { view.findViewById<View>(R.id.receipt_button_finish).visibility == View.VISIBLE }
        view.findViewById<View>(R.id.receipt_button_finish).performClick()
        val list = intro.requireView().findViewById<RecyclerView>(R.id.receipt_list)
        waitUntil("receipt listed") { list.adapter?.itemCount == 1 && list.visibility == View.VISIBLE }
        // the camera's sensor sees it turned; saved, it stands as it was in front of the camera
        val jpeg = File(Uri.parse(runBlocking { db.cartReceiptDao.getAll().first() }.single().imageURI).path!!).readBytes()
        val saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        // The saved picture is 240 by 320 and still red on its left (x 20) and blue on its right
        // (x 220), so the sensor's turn has been undone.
        assertEquals(240 to 320, saved.width to saved.height)
        assertTrue(Color.red(saved.getPixel(20, 160)) > 200 && Color.blue(saved.getPixel(20, 160)) < 60)
        assertTrue(Color.blue(saved.getPixel(220, 160)) > 200 && Color.red(saved.getPixel(220, 160)) < 60)
        // under native graphics too, the receipt goes out with the cart
        val submit = launch(SubmitCartActivity::class.java)
        waitUntil("cart sent with its receipt") { current(submit) is CartSuccessFragment }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cameraScanResumesWhenTheProcessingDialogCloses() {
        val redeem = redeemActivity()
        navigate(redeem, R.id.redeemScanFragment)
        barcodeInFront("0627843999997") // a product still being processed
        navigate(redeem, R.id.redeemScanCameraFragment)
        // A function, so the fragment list is read again on each call; the dialog is added after
        // scanning starts.
        val dialogs = { redeem.supportFragmentManager.fragments.filterIsInstance<RedeemProcessingDialogFragment>() }
        waitUntil("processing dialog") { dialogs().isNotEmpty() }
        // The picture is swapped before the dismiss, so the camera sees the known product when
        // scanning resumes.
        barcodeInFront("0627843000013")
        dialogs().single().dismiss()
        waitUntil("known product scanned") { current(redeem) is RedeemScanFragment }
        // getCartProduct(1) is the count of product 1 in the cart, which is 1 after a single scan.
        waitUntil("product in the cart") { io { db.cartProductDao.getCartProduct(1) } == 1L }
    }

    @Test
    @Config(shadows = [ShadowFusedLocationProviderClient::class])
    fun nearbyStoresFollowALocationThatArrivesAfterTheStores() {
        val redeem = redeemActivity()
        val nearby = (current(redeem) as RedeemLocationFragment).requireView().findViewById<RecyclerView>(R.id.nearby_store_recyclerview)
        // Without a location no store is near, so the list starts empty.
        assertEquals(0, nearby.adapter!!.itemCount)
        ShadowFusedLocationProviderClient.setLastLocation(45.5221, -73.581) // at Dépanneur Plus Plateau
        // The last location is set first, then a value is posted to locationLiveData so the screen
        // reacts after its stores have already loaded.
        TordeLioManagers.locationManager.locationLiveData.postValue(Location("fused"))
        waitUntil("nearby stores") { nearby.adapter!!.itemCount > 0 }
    }

    @Test
    fun typedBarcodeOfAKnownProductIsCountedAndRemoved() {
        val redeem = redeemActivity()
        navigate(redeem, R.id.redeemScanFragment)
        val scan = current(redeem) as RedeemScanFragment
        // The manual entry opens a dialog whose text field takes the barcode and whose positive
        // button submits it.
        scan.requireView().findViewById<Button>(R.id.enter_manually_button).performClick()
        idle()
        val entry = ShadowAlertDialog.getLatestAlertDialog()
        entry.findViewById<TextView>(R.id.text_input).text = "0627843000013"
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("product in the cart") { io { db.cartProductDao.getCartProduct(1) } == 1L }
        val list = scan.binding.scannedItemsList
        waitUntil("scanned list") { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 320, 2000)
        // The row's minus button takes the product out of the cart again, bringing its count back
        // to 0.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.minus_product).performClick()
        waitUntil("product removed") { io { db.cartProductDao.getCartProduct(1) } == 0L }
    }

    @Test
    fun missingProductFromTheRedemptionIsSentAndCounted() {
        val redeem = redeemActivity()
        navigate(redeem, R.id.redeemScanFragment)
        // The missing-product screen is opened on top of the scan screen, so finishing it goes
        // back there.
        navigate(redeem, R.id.MissingProductFragment, ScannerAddMissingFragmentArgs("0627843555551", true).toBundle())
        val add = current(redeem) as ScannerAddMissingFragment
        // One small file stands in for all three photos, so only the typed fields decide whether
        // submitting is allowed.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(16)) }.absolutePath
        add.frontImagePath = photo; add.backImagePath = photo; add.barcodeImagePath = photo
        val v = add.requireView()
        v.findViewById<TextView>(R.id.scanner_add_brewer_name).text = "Brasserie Test"
        v.findViewById<TextView>(R.id.scanner_add_beer_name).text = "Test Ale"
        v.findViewById<TextView>(R.id.scanner_add_beer_alcohol).text = "5.5"
        // With the brewer, name and alcohol filled and the photos set, the submit button is
        // enabled.
        assertTrue(v.findViewById<Button>(R.id.scanner_add_submit_button).isEnabled)
        v.findViewById<Button>(R.id.scanner_add_submit_button).performClick()
        waitUntil("back on the scan screen") { current(redeem) is RedeemScanFragment }
        // The submitted product is counted as a new product in the cart.
        waitUntil("new product counted") { runBlocking { db.cartNewProductDao.getCartNewProducts().first().size } == 1 }
    }

    @Test
    fun reviewKeepsTheTotalsAndSendsToTheSubmission() {
        // The product row is inserted before launch so the review screen totals it: 100 caps.
        io { db.cartProductDao.insert(CartProduct(1)) }
        val redeem = redeemActivity()
        navigate(redeem, R.id.redeemReviewFragment)
        val review = current(redeem) as RedeemCheckoutFragment
        val caps = review.requireView().findViewById<TextView>(R.id.total_caps)
        waitUntil("caps total") { caps.text == "100" }
        review.requireView().findViewById<Button>(R.id.send_button).performClick()
        idle()
        // Sending the review stores its caps total as the pending caps before SubmitCartActivity
        // starts.
        assertEquals(100, prefs.totalPendingGoldenCaps)
        assertEquals(SubmitCartActivity::class.java.name, started(redeem)!!.component!!.className)
    }

    @Test
    fun submittedCartBecomesPendingAndItsExitClearsTheCart() {
        // The cart holds product 1 and offer 101 before submission starts.
        io { db.cartProductDao.insert(CartProduct(1)); runBlocking { TordeLioManagers.cartManager.addOfferToCart(TordeLioManagers.offerManager.getOfferById(101)!!) } }
        val submit = launch(SubmitCartActivity::class.java)
        waitUntil("success screen") { current(submit) is CartSuccessFragment }
        // the server booked the offer's points and the product's caps as pending
        val user = io { runBlocking { TordeLioManagers.authenticationManager.retrieveUser(); TordeLioManagers.userManager.getMyUser()!! } }
        // After the upload the server reports 50 reward points and 100 caps as pending for the
        // user.
        assertEquals(50 to 100, user.rewardPointPending to user.goldenCapsPending)
        val exit = current(submit)!!.requireView().findViewById<Button>(R.id.cart_success_exit_button)
        // The exit button gets its listener only after the success screen is set up, so clicking
        // earlier would do nothing.
        waitUntil("exit ready") { exit.hasOnClickListeners() }
        exit.performClick()
        val next = started(submit)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK means MainActivity replaces the whole task, redemption screens
        // included.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        waitUntil("cart cleared") { io { db.cartProductDao.getCartProduct(1) } == 0L }
    }

    @Test
    fun failedSubmissionOffersARetry() {
        // With the backend stopped, the upload fails; backend is set to null so the teardown skips
        // stopping it a second time.
        backend?.stop()
        backend = null
        val submit = launch(SubmitCartActivity::class.java)
        waitUntil("retry dialog") { submit.supportFragmentManager.fragments.any { it is SubmitCartDialogFragment } }
        assertFalse(current(submit) is CartSuccessFragment)
        // The test passes if the activity is recreated with the retry dialog showing and the
        // looper runs without an exception.
        submit.recreate() // a rotation restores the dialog
        idle()
    }
}
