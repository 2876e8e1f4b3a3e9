/*
 * Wraps the legacy android.hardware.Camera API to open the device camera, run its preview and
 * focus, toggle the torch, take JPEG pictures and write them into a shared public Pictures
 * subfolder. The camera field is the shared state: onResume opens it only when it is null,
 * releaseCamera releases it and sets it back to null, and nearly every other method is a no-op
 * while it is null. savePictureToDisk builds a target path with getOutputMediaFile, decodes the
 * JPEG, rotates it with rotateBitmap90RS, writes the result, then reports success and the file Uri
 * on the main thread. The camera2 CameraManager is used only to find the back camera id passed to
 * the preview.
 */
package com.tordelio.modules.tools

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
import android.renderscript.Allocation
import android.renderscript.RenderScript

import com.tordelio.rs.ScriptC_rotator

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class CameraUtils {
    var camera: Camera? = null
    var preview: CameraPreview? = null
    /**
     * Resolved once on first use, so file creation and deletion both work on the same folder under
     * the public Pictures directory.
     */
    private val mediaStorageDir by lazy {
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME)
    }

    fun savePictureToDisk(onPictureComplete: (Boolean, Uri?) -> Unit, context: Context) {
        // The two nulls are the shutter and raw callbacks, so only the JPEG callback below
        // receives data.
        camera?.takePicture(
            null,
            null,
            object : Camera.PictureCallback {
                override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
                    var pictureFile: File? = null
                    var result = false

                    // Each picture gets its own Job and single-thread executor; both are finished
                    // in the completion handler, so no executor outlives its picture.
                    val job = Job()
                    val service = Executors.newSingleThreadExecutor()
                    CoroutineScope(job + service.asCoroutineDispatcher()).launch {
                        // MEDIA_TYPE_IMAGE gives the file the IMG_ prefix and .jpg suffix. On null
                        // the launch ends early, and the completion handler still reports false
                        // with a null Uri.
                        pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE) ?: run {
                            Timber.d("Error creating media file, check storage permissions")
                            return@launch
                        }
                            // result and pictureFile are written here and read by the completion
                            // handler after the coroutine ends. If saving fails after the path was
                            // made, the handler reports false together with that path's Uri.
                            withContext(Dispatchers.IO) {
                                try {
                                    // A null data array throws at data!!, and the generic
                                    // Exception catch below turns that into a false result.
                                    val decodedByteArray = BitmapFactory.decodeByteArray(data, 0, data!!.size, BitmapFactory.Options())
                                    // rotateBitmap90RS recycles decodedByteArray, so only rotated
                                    // is used from here on.
                                    val rotated = rotateBitmap90RS(decodedByteArray, context)

                                    val stream = ByteArrayOutputStream()
                                    // Quality 100 keeps the re-encoded JPEG at maximum quality.
                                    // The bytes are buffered in memory and written to the file in
                                    // one call.
                                    rotated.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                                    FileOutputStream(pictureFile).use { fos ->
                                        fos.write(stream.toByteArray())
                                    }
                                    stream.close()
                                    rotated.recycle()
                                    result = true
                                } catch (e: FileNotFoundException) {
                                    Timber.d("File not found: ${e.message}")
                                } catch (e: IOException) {
                                    Timber.d("Error accessing file: ${e.message}")
                                } catch (e: java.lang.Exception) {
                                    Timber.d("Could not save photo: ${e.message}")
                                }
                            }
                    }.invokeOnCompletion {
                        // Runs on normal completion, early return or exception alike, so the
                        // executor is always shut down and the callback always fires.
                        job.complete()
                        service.shutdown()
                        // Report the result on the main thread
                        CoroutineScope(Dispatchers.Main).launch {
                            onPictureComplete(result, pictureFile?.let { Uri.fromFile(it) })
                        }
                    }
                }
            }
        )
    }

    fun setForcedAutoFocus() {
        // Camera parameters are edited on a local object and only take effect once they are
        // assigned back to the camera; setParameters failures are logged and ignored.
        camera?.let {
            val parameters = it.parameters
            if (parameters != null) {
                try {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    camera?.parameters = parameters
                } catch (e: java.lang.Exception) {
                    Timber.e(e, "Could not set autofocus to camera")
                }
            }
        }
    }

    fun onResume() {
        // Repeated calls keep an already open camera. Only after releaseCamera sets the field to
        // null does this open a new one.
        if (camera == null) {
            camera = getCameraInstance()
            camera?.let {
                val parameters = it.parameters
                if (parameters != null) {
                    try {
                        // Continuous-picture focus is applied only when the hardware lists it.
                        // Otherwise the parameters are written back with their existing focus
                        // mode.
                        if (parameters.supportedFocusModes.contains("continuous-picture")) {
                            parameters.focusMode = "continuous-picture"
                        }
                        camera?.parameters = parameters
                    } catch (e: java.lang.Exception) {
                        Timber.e(e, "Could not set autofocus to camera")
                    }
                }
            }
        }
    }

    fun getPreviewCallback(onNewPictureFrame: Camera.PreviewCallback) {
        // Registers the callback on the current camera; nothing is registered while the camera is
        // null.
        camera?.let {
            camera?.setPreviewCallback(onNewPictureFrame)
        }
    }

    fun autoFocus(onAutoFocusComplete: (Boolean, Camera) -> Unit) {
        try {
            camera?.let {
                // The Camera's AutoFocusCallback is adapted to the Kotlin lambda, which receives
                // the success flag and the camera that focused.
                camera?.autoFocus { success, focusedCamera -> onAutoFocusComplete(success, focusedCamera) }
            }
        } catch (e: Exception) {
            Timber.e(e)
            // The catch path reports failure directly, so the caller hears back even when
            // autoFocus throws.
            onAutoFocusComplete(false, camera!!)
        }
    }

    fun createCameraPreview(context: Context): CameraPreview? {
        camera?.let {
            // The camera2 id string is parsed as an int; an id that does not parse falls back to
            // 0. When the camera is null the previous preview, possibly null, is returned
            // unchanged.
            preview = CameraPreview(context, it, getBackCameraId(context).toIntOrNull() ?: 0)
        }
        return preview
    }

    fun deletePicture(picturePath: String) {
        // The delete result is ignored, so a missing file raises no error.
        File(picturePath).delete()
    }

    fun deleteAllPictures() {
        // deleteRecursively removes the folder along with its contents. The following delete is a
        // second attempt on the folder itself.
        mediaStorageDir.deleteRecursively()
        mediaStorageDir.delete()
    }

    fun startPreview() {
        camera?.apply {
            startPreview()
        }
    }

    fun toggleFlash(): Boolean {
        // Returns true only when the torch was just switched on. Switching it off, or having no
        // camera, returns false. Any mode other than OFF is treated as on and turned off.
        camera?.apply {
            val params = parameters
            if (params.flashMode == Camera.Parameters.FLASH_MODE_OFF) {
                params.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                parameters = params
                return true
            } else {
                params.flashMode = Camera.Parameters.FLASH_MODE_OFF
                parameters = params
            }
        }
        return false
    }

    fun releaseCamera() {
        // The preview's callback is released first, then preview and callbacks are stopped before
        // release. Nulling the field lets onResume open a fresh camera.
        preview?.apply { releasePreviewCallback() }
        camera?.apply {
            stopPreview()
            setPreviewCallback(null)
            setPreviewCallbackWithBuffer(null)
            release()
        }
        camera = null
    }

    fun checkCameraHardware(activity: Activity?): Boolean {
        activity?.apply {
            // A null activity or package manager counts as no camera.
            if (packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA) == true) {
                return true
            }
        }
        return false
    }


    fun getBackCameraId(context: Context): String {
        var id = ""
        try {
            val manager: CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Returns the first back-facing id in the manager's list order. If none is found, or
            // access fails, the initial empty id is returned.
            for (cameraId in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(cameraId)
                val cOrientation = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (cOrientation != null && cOrientation == CameraCharacteristics.LENS_FACING_BACK) {
                    id = cameraId
                    break
                }
            }
        } catch (e: CameraAccessException) {
            Timber.e(e)
        }
        return id
    }

    // Rotates the bitmap 90 degrees clockwise with RenderScript; the source bitmap is recycled.
    internal fun rotateBitmap90RS(source: Bitmap, context: Context) : Bitmap {

        // First we create a basic renderscript object. We create using the
        // default options (no synchronization).
        val rs = RenderScript.create(context)

        // Create an instance of the ScriptC that we compiled, in this case called
        // rotator.rs => ScriptC_rotator ...
        val myScript = ScriptC_rotator(rs)

        // We inform the script of the input dimensions.
        myScript._inWidth = source.width
        myScript._inHeight = source.height

        // The config is read now because source is recycled a few lines below and can no longer be
        // queried.
        val bitmapConfig = source.config

        val aIn = Allocation.createFromBitmap(rs, source, Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT)
        source.recycle() // aIn now holds the input bitmap; we can free its memory

        // Bind the allocation to the linked variable "script.inImage".
        myScript._inImage = aIn

        // The end bitmap will have inverted width and height
        val rotatedWidth = myScript._inWidth
        val rotatedHeight = myScript._inHeight
        // Width and height are swapped for the output: a 4000x3000 input yields a 3000x4000
        // bitmap.
        val outputBitmap = Bitmap.createBitmap(rotatedHeight, rotatedWidth, bitmapConfig)
        val aOut = Allocation.createFromBitmap(rs, outputBitmap,
            Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT)

        // Run the rotate_90_clockwise kernel over the output allocation.
        myScript.forEach_rotate_90_clockwise(aOut, aOut)

        // Copy the allocation into the output bitmap
        aOut.copyTo(outputBitmap)
        // The RenderScript context is created and destroyed on every call, so nothing is kept
        // between pictures.
        rs.destroy()
        return outputBitmap
    }

    private fun fixPictureOrientation(source: Bitmap, fileName: String) : Bitmap {
        val orientation =  ExifInterface(fileName).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
        return rotateBitmap(source, orientation) ?: source
    }

    private fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap? {
        val matrix = Matrix()
        var rotatedBitmap: Bitmap? = null
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> return bitmap
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1F, 1F)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180F)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.setRotate(180F)
                matrix.postScale(-1F, 1F)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90F)
                matrix.postScale(-1F, 1F)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90F)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90F)
                matrix.postScale(-1F, 1F)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90F)
            else -> matrix.setRotate(90F)
        }
        return try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()
            rotatedBitmap
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            null
        }
    }

    fun getPicturePreviewSize() : Camera.Size? {
        // Returns null while no camera is open.
        return camera?.parameters?.previewSize
    }

    internal fun getOutputMediaFile(type: Int): File? {
        // Creates the folder on demand; a failed mkdirs returns null, which savePictureToDisk
        // treats as "no file".
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Timber.d("Camera Manager failed to create directory")
                return null
            }
        }

        var mediaFile: File? = null
        // The timestamp has one-second resolution, so two calls within the same second produce the
        // same path.
        val timeStamp = formatUTC(SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()), Date())

        // Only the path is built here; no file is created. Types other than image and video return
        // null.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = File(mediaStorageDir.path + File.separator + "IMG_" + timeStamp + ".jpg")
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = File(mediaStorageDir.path + File.separator + "VID_" + timeStamp + ".mp4")
        }

        return mediaFile
    }

    private fun getCameraInstance(): Camera? {
        return try {
            val c: Camera = Camera.open()
            val p = c.parameters
            var previewSize: Camera.Size? = null
            // Keeps the last supported picture size whose width equals its height, e.g. 3000x3000.
            // If there is none, the first listed size is used.
            for (size in p.supportedPictureSizes.listIterator()) {
                if (size.width.toFloat() / size.height.toFloat() == 1.0f) {
                    previewSize = size
                }
            }
            if (previewSize == null) {
                previewSize = p.supportedPictureSizes[0]
            }
            p.setPictureSize(previewSize?.width ?: 0, previewSize?.height ?: 0)
            c.parameters = p
            c
        } catch (e: Exception) {
            // Any failure while opening or configuring the camera yields null, which leaves the
            // camera field null in onResume.
            null
        }
    }

    companion object {
        /**
         * Name of the subfolder under the public Pictures directory that holds the saved pictures.
         */
        const val FOLDER_NAME = "SampleReceipts"
    }
}
