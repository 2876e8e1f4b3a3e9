/*
 * Unlike a real camera, takePicture here never calls the raw callback, runs the shutter callback
 * before it returns, and leaves the preview running instead of stopping it.
 */
package com.tordelio.stubs.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the device's back camera, which this host lacks: once a test or the start command
 * puts a picture in front of it ({@link #putInFront}), the device lists a back camera mounted as on
 * a phone (its sensor turned 90°), the running preview sends NV21 frames of what the sensor sees to
 * the preview callback, about ten a second on the main thread, and takePicture gives it as a JPEG
 * at the picture size.
 */
@Implements(Camera.class)
public class ShadowBackCamera extends ShadowCamera {
    private static final int SENSOR_ORIENTATION = 90;
    private static volatile Bitmap picture;

    @RealObject
    private Camera camera;
    private volatile Camera.PreviewCallback previewCallback;
    private volatile Thread frames;

    public static void putInFront(Bitmap scene) throws CameraAccessException {
        picture = scene;
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameras = app.getSystemService(CameraManager.class);
        if (cameras.getCameraIdList().length > 0) return;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, SENSOR_ORIENTATION);
        shadowOf(cameras).addCamera("0", back);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = SENSOR_ORIENTATION;
        addCameraInfo(0, info);
    }

    @Override
    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        super.setPreviewCallback(callback);
        previewCallback = callback;
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (frames != null) return;
        Handler main = new Handler(Looper.getMainLooper());
        AtomicBoolean pending = new AtomicBoolean();
        Thread thread = new Thread(() -> {
            while (frames == Thread.currentThread()) {
                if (picture != null && previewCallback != null && pending.compareAndSet(false, true)) {
                    main.post(() -> {
                        Camera.PreviewCallback callback = previewCallback;
                        if (callback != null && isPreviewing() && picture != null) callback.onPreviewFrame(previewFrame(), camera);
                        pending.set(false);
                    });
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "back camera");
        thread.setDaemon(true);
        frames = thread;
        thread.start();
    }

    @Override
    @Implementation
    protected void stopPreview() {
        frames = null;
        super.stopPreview();
    }

    @Override
    @Implementation
    protected void release() {
        frames = null;
        super.release();
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (jpeg == null) return;
        Camera.Size size = getParameters().getPictureSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createScaledBitmap(sensorView(), size.width, size.height, true).compress(Bitmap.CompressFormat.JPEG, 95, out);
        byte[] data = out.toByteArray();
        new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(data, camera));
    }

    /** The picture as the sensor, turned by its orientation, sees it. */
    private static Bitmap sensorView() {
        Matrix turn = new Matrix();
        turn.setRotate(-SENSOR_ORIENTATION);
        return Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), turn, true);
    }

    /** An NV21 frame at the preview size: the luma plane, then interleaved V and U for each 2x2 block. */
    private byte[] previewFrame() {
        Camera.Size size = getParameters().getPreviewSize();
        int width = size.width, height = size.height;
        int[] argb = new int[width * height];
        Bitmap.createScaledBitmap(sensorView(), width, height, true).getPixels(argb, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x], r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                nv21[y * width + x] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int uv = width * height + y / 2 * width + x;
                    nv21[uv] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    nv21[uv + 1] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                }
            }
        }
        return nv21;
    }
}
