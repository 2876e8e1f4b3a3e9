/*
 * Drives the deals tab's scanner inside a logged-in app, with one test for each outcome of a
 * barcode lookup. The camera tests place a barcode picture before opening the scanner, then wait
 * for the screen that its decoded frames open. The other tests call the presenter's
 * getProductForBarcode directly and check the fragment shown or the activity started next. The
 * helpers build on one another: openScanner, then scanner to get the fragment, then scan to look a
 * barcode up.
 */
package com.tordelio.modules.home.scanner

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.tordelio.R
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.home.redeem.LoggedInAppTest
import com.tordelio.system.TordeLioManagers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import com.tordelio.stubs.robolectric.ManifestProvidersRunner
import java.io.File

/**
 * The deals tab's product scanner. A barcode in front of the camera is decoded from its frames and
 * looked up; the other outcomes go to the presenter's lookup, the call the decoded frame makes. Each
 * outcome leads to its screen.
 */
@RunWith(ManifestProvidersRunner::class)
class ScannerTest : LoggedInAppTest() {

    /**
     * Opens the deals tab and then moves its navigation to the scanner fragment; the activity it
     * returns is the one the waits below query.
     */
    private fun openScanner(): MainActivity {
        val main = mainTab(R.id.deals_nav)
        navigate(main, R.id.scannerFragment)
        return main
    }

    /**
     * Casts the shown fragment to ScannerFragment, so it fails if navigation has not reached the
     * scanner.
     */
    private fun scanner(): Pair<MainActivity, ScannerFragment> {
        val main = openScanner()
        return main to current(main) as ScannerFragment
    }

    /**
     * Skips the camera and hands the barcode to the presenter's lookup directly.
     */
    private fun scan(barcode: String): MainActivity {
        val (main, fragment) = scanner()
        fragment.presenter.getProductForBarcode(barcode)
        return main
    }

    /**
     * The scanner, opened with a picture of the barcode (EAN-13) in front of the back camera. Its
     * first frames may already have opened the next screen when this returns.
     */
    private fun scanWithTheCamera(barcode: String): MainActivity {
        // The picture has to be in place before the scanner opens, because its first frames are
        // decoded as soon as it starts.
        barcodeInFront(barcode)
        return openScanner()
    }

    private fun startedIntent(main: MainActivity): Intent {
        var next: Intent? = null
        // Polls because the lookup can answer after getProductForBarcode returns; the loop stops
        // at the first non-null intent.
        waitUntil("an activity started") { next = started(main); next != null }
        return next!!
    }

    /**
     * Only this test and the next run with native graphics, and they are the two that decode
     * camera frames.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun knownBarcodeInFrontOfTheCameraOpensTheProduct() {
        val main = scanWithTheCamera("0627843000013")
        // Matched by simple class name, because the product screen's class is not referenced in
        // this file.
        waitUntil("product detail") { current(main)?.javaClass?.simpleName == "ProductDetailFragment" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unknownBarcodeInFrontOfTheCameraOpensTheMissingProductScreen() {
        val main = scanWithTheCamera("0627843555551")
        waitUntil("missing product") { current(main) is ScannerMissingFragment }
        // The barcode reaches the missing-product screen through its navigation arguments.
        assertEquals("0627843555551", (current(main) as ScannerMissingFragment).args.barcode)
    }

    @Test
    fun barcodeBeingProcessedOpensTheProcessingScreen() {
        // A barcode in the processing state starts ScannerProcessingActivity without the
        // noInternet flag.
        val next = startedIntent(scan("0627843999997"))
        assertEquals(ScannerProcessingActivity::class.java.name, next.component!!.className)
        assertEquals(false, next.getBooleanExtra("noInternet", false))
    }

    @Test
    fun failedLookupOpensTheProcessingScreenWithTheNetworkError() {
        val (main, fragment) = scanner()
        // The backend is stopped only after the scanner is open, so the lookup is the call that
        // fails; the field is then cleared.
        backend?.stop()
        backend = null
        fragment.presenter.getProductForBarcode("0627843555551")
        val next = startedIntent(main)
        assertEquals(ScannerProcessingActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("noInternet", false))
        // Launches the processing screen with the intent the scanner sent, so its title shows the
        // network-error text.
        val processing = launch(ScannerProcessingActivity::class.java, next)
        val view = current(processing)!!.requireView()
        assertEquals(processing.getString(R.string.scanner_network_error_title), view.findViewById<TextView>(R.id.scanner_processing_title).text)
        // Cancel leaves the processing screen for MainActivity.
        view.findViewById<ImageView>(R.id.scanner_processing_cancel).performClick()
        assertEquals(MainActivity::class.java.name, started(processing)!!.component!!.className)
    }

    @Test
    fun missingProductIsAddedAndItsBarcodeBecomesProcessing() {
        val main = scan("0627843555551")
        waitUntil("missing product") { current(main) is ScannerMissingFragment }
        current(main)!!.requireView().findViewById<Button>(R.id.scanner_missing_add_product_button).performClick()
        idle()
        val add = current(main) as ScannerAddMissingFragment
        // The screen is reached from the scanner and not the redeem flow, so fromRedeem is false.
        assertEquals(false, add.arguments!!.getBoolean("fromRedeem"))
        // One small temp file is set as the front, back and barcode photos, so the form can submit
        // without taking pictures.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(16)) }.absolutePath
        add.frontImagePath = photo; add.backImagePath = photo; add.barcodeImagePath = photo
        val v = add.requireView()
        v.findViewById<TextView>(R.id.scanner_add_brewer_name).text = "Brasserie Test"
        v.findViewById<TextView>(R.id.scanner_add_beer_name).text = "Test Ale"
        v.findViewById<TextView>(R.id.scanner_add_beer_alcohol).text = "5.5"
        v.findViewById<Button>(R.id.scanner_add_submit_button).performClick()
        waitUntil("success screen") { current(main) is ScannerAddSuccess }
        // The added product's barcode ends up marked as processing; the check runs through
        // runBlocking because the manager call suspends.
        waitUntil("barcode processing") { kotlinx.coroutines.runBlocking { TordeLioManagers.productManager.isProductProcessing("0627843555551") } == true }
    }
}
