package com.tordelio.rs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the class llvm-rs-cc generates from the app's rotator.rs RenderScript kernel, which
 * Maven cannot compile: the globals inWidth, inHeight, inImage and the rotate_90_clockwise kernel,
 * done in Java. The output allocation receives inImage turned 90 degrees clockwise.
 */
public class ScriptC_rotator {
    private int inWidth;
    private int inHeight;
    private Allocation inImage;

    public ScriptC_rotator(RenderScript rs) {
    }

    public int get_inWidth() { return inWidth; }
    public void set_inWidth(int v) { inWidth = v; }
    public int get_inHeight() { return inHeight; }
    public void set_inHeight(int v) { inHeight = v; }
    public Allocation get_inImage() { return inImage; }
    public void set_inImage(Allocation v) { inImage = v; }

    public void forEach_rotate_90_clockwise(Allocation ain, Allocation aout) {
        Bitmap in = Bitmap.createBitmap(inWidth, inHeight, Bitmap.Config.ARGB_8888);
        inImage.copyTo(in);
        Matrix matrix = new Matrix();
        matrix.setRotate(90);
        aout.copyFrom(Bitmap.createBitmap(in, 0, 0, inWidth, inHeight, matrix, true));
    }
}
