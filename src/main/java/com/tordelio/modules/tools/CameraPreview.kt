/*
 * Displays the camera preview on a SurfaceView and passes each preview frame to an optional
 * callback. The view registers itself for surface events. Each time the surface is created or
 * resized, restartPreview stops the camera, applies the rotation from displayOrientation, binds
 * the surface and the stored callback, then starts again. The callback is kept in previewCallback,
 * so it survives these restarts. releasePreviewCallback clears it and unregisters the view, so
 * later surface changes no longer restart the preview.
 */
package com.tordelio.modules.tools

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import timber.log.Timber
import java.io.IOException

/**
 * Shows the camera's preview, turned to the display's orientation for camera cameraId, and hands
 * each preview frame to the callback set with setPreviewCallback.
 */
@SuppressLint("ViewConstructor")
class CameraPreview(context: Context, private val camera: Camera, private val cameraId: Int) :
    SurfaceView(context), SurfaceHolder.Callback {

    private var previewCallback: Camera.PreviewCallback? = null

    init {
        holder.addCallback(this)
    }

    fun setPreviewCallback(callback: (ByteArray, Camera) -> Unit) {
        previewCallback = Camera.PreviewCallback { data, camera -> callback(data, camera) }
        camera.setPreviewCallback(previewCallback)
    }

    fun releasePreviewCallback() {
        previewCallback = null
        camera.setPreviewCallback(null)
        holder.removeCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) = restartPreview(holder)

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = restartPreview(holder)

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    private fun restartPreview(holder: SurfaceHolder) {
        try {
            camera.stopPreview()
            camera.setDisplayOrientation(displayOrientation())
            camera.setPreviewDisplay(holder)
            // The callback is set before startPreview, so the first frames already reach it; while
            // previewCallback is null, frames are not delivered.
            camera.setPreviewCallback(previewCallback)
            camera.startPreview()
        } catch (e: IOException) {
            Timber.e(e, "Could not start the camera preview")
        }
    }

    /**
     * Combines the sensor mounting angle with the display rotation, which is turned into degrees
     * by multiplying by 90. Example: a back camera at 90 with rotation 1 gives (90 - 90 + 360) %
     * 360 = 0. A front camera at 270 with rotation 0 gives (360 - 270) % 360 = 90.
     */
    private fun displayOrientation(): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val degrees = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation * 90
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
    }
}
