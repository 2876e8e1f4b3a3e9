/*
 * Unlike RenderScript, copyTo checks no sizes: it writes the stored pixels into the target bitmap
 * from its top-left corner.
 */
package com.tordelio.stubs.renderscript;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Stand-in for RenderScript's allocation memory, which Robolectric leaves empty: an allocation made
 * from a bitmap keeps that bitmap's pixels, copyFrom replaces them and copyTo writes them into a
 * bitmap.
 */
@Implements(Allocation.class)
public class ShadowAllocation {
    private Bitmap pixels;

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap b, Allocation.MipmapControl mips, int usage) {
        Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, b, mips, usage);
        ((ShadowAllocation) Shadow.extract(allocation)).pixels = b.copy(Bitmap.Config.ARGB_8888, true);
        return allocation;
    }

    @Implementation
    protected void copyFrom(Bitmap b) {
        pixels = b.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Implementation
    protected void copyTo(Bitmap b) {
        int width = pixels.getWidth(), height = pixels.getHeight();
        int[] argb = new int[width * height];
        pixels.getPixels(argb, 0, width, 0, 0, width, height);
        b.setPixels(argb, 0, width, 0, 0, width, height);
    }

    @ForType(Allocation.class)
    interface AllocationReflector {
        @Static
        @Direct
        Allocation createFromBitmap(RenderScript rs, Bitmap b, Allocation.MipmapControl mips, int usage);
    }
}
