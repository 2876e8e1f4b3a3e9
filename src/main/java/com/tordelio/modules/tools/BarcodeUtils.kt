/*
 * Decodes retail barcodes from a single NV21 camera frame using ML Kit. Constructing the class
 * initializes Firebase and fills a table of display rotations, which getRotationCompensation
 * combines with the camera's sensor orientation. detectBarcodes wraps the bytes in an InputImage,
 * runs a scanner limited to UPC-A, UPC-E, EAN-13 and EAN-8, and suspends until the scan task
 * finishes.
 */
package com.tordelio.modules.tools

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.SparseIntArray
import android.view.Surface
import androidx.annotation.RequiresApi
import com.google.firebase.FirebaseApp
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class BarcodeUtils(context: Context) {

    init {
        FirebaseApp.initializeApp(context)
    }

    /**
     * This initializer runs before the next init block, because Kotlin runs property initializers
     * and init blocks in declaration order.
     */
    private val ORIENTATIONS = SparseIntArray()
    init {
        ORIENTATIONS.append(Surface.ROTATION_0, 90)
        ORIENTATIONS.append(Surface.ROTATION_90, 0)
        ORIENTATIONS.append(Surface.ROTATION_180, 270)
        ORIENTATIONS.append(Surface.ROTATION_270, 180)
    }

    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(
            Barcode.FORMAT_UPC_A,
            Barcode.FORMAT_UPC_E,
            Barcode.FORMAT_EAN_13,
            Barcode.FORMAT_EAN_8
        ).build()

    private fun getRotationCompensation(cameraId : String?, context : Context) : Int {
        val rotation = Surface.ROTATION_0
        var rotationCompensation = ORIENTATIONS.get(rotation)

        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val sensorOrientation = cameraManager
            .getCameraCharacteristics(cameraId!!)
            .get(CameraCharacteristics.SENSOR_ORIENTATION)!!
        // The display rotation is fixed at ROTATION_0, which maps to 90, so a sensor orientation
        // of 270 gives (90 + 270 + 270) % 360 = 270.
        rotationCompensation = (rotationCompensation + sensorOrientation + 270) % 360
        return rotationCompensation
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    suspend fun detectBarcodes(byteArray: ByteArray, context: Context, cameraId: String?, size: Camera.Size?): List<Barcode> =
        try {
            // A null size falls back to 1920x1080. A null cameraId or a missing sensor orientation
            // throws inside the try, so the call returns an empty list.
            val image = InputImage.fromByteArray(
                byteArray,
                size?.width ?: BARCODE_IMAGE_WIDTH,
                size?.height ?: BARCODE_IMAGE_HEIGHT,
                getRotationCompensation(cameraId, context),
                InputImage.IMAGE_FORMAT_NV21
            )

            val scanner = BarcodeScanning.getClient(options)
            // use closes the scanner once the awaited result arrives or the task fails.
            val barcodes = scanner.use { it.process(image).await() }
            barcodes
        } catch (e: Exception) {
            Timber.e(e, "Could not process barcode")
            arrayListOf()
        }

    companion object {
        const val BARCODE_IMAGE_HEIGHT = 1080
        const val BARCODE_IMAGE_WIDTH = 1920
    }
}
