/*
 * Compares bitmaps and measures transparency by copying their raw pixel bytes into ByteBuffers
 * sized height times rowBytes.
 */
package com.tordelio.modules.tools

import android.graphics.Bitmap
import java.nio.ByteBuffer

object BitmapUtils {

    fun compareEquivalance(bitmap1: Bitmap?, bitmap2: Bitmap?): Float {
        if (bitmap1 != null && bitmap2 != null && bitmap1.width == bitmap2.width && bitmap1.height == bitmap2.height) {
            val buffer1 = ByteBuffer.allocate(bitmap1.height * bitmap1.rowBytes)
            bitmap1.copyPixelsToBuffer(buffer1)

            val buffer2 = ByteBuffer.allocate(bitmap2.height * bitmap2.rowBytes)
            bitmap2.copyPixelsToBuffer(buffer2)

            // Returns the fraction of byte positions that match, for example 6 equal bytes out of
            // 8 gives 0.75; null bitmaps or bitmaps of different sizes give 0.
            return buffer1.array().asSequence().zip(buffer2.array().asSequence()).count { it.first == it.second }.toFloat() / buffer1.array().size
        }
        return 0f
    }

    fun getTransparentPixelPercent(bitmap: Bitmap?): Float {
        if (bitmap == null) return 0f

        val buffer1 = ByteBuffer.allocate(bitmap.height * bitmap.rowBytes)
        bitmap.copyPixelsToBuffer(buffer1)
        val bufferArray1 = buffer1.array()
        // Counts zero bytes, not pixels, across the whole buffer, including any row padding.
        return bufferArray1.count { it.toInt() == 0 }.toFloat() / bufferArray1.size
    }

}
