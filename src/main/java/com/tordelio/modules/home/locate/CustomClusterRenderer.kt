/*
 * Renders clustered store markers on a Google map, giving each single store the app's marker
 * drawable in place of the default pin. The drawable is loaded once when the renderer is created,
 * and cluster bubbles are left to the base class.
 */
package com.tordelio.modules.home.locate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.tordelio.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class CustomClusterRenderer(
    mContext: Context,
    map: GoogleMap?,
    clusterManager: ClusterManager<StoreMarker>
) : DefaultClusterRenderer<StoreMarker>(mContext, map, clusterManager) {

    /**
     * This one drawable instance is shared by every individual marker this renderer draws.
     */
    val drawable: Drawable = mContext.resources.getDrawable(R.drawable.ic_marker)

    override fun onBeforeClusterItemRendered(item: StoreMarker, markerOptions: MarkerOptions?) {
        // When markerOptions is null, no icon is set. Otherwise a new bitmap is rasterized for
        // each rendered item.
        markerOptions?.icon(getMarkerIconFromDrawable(drawable))
    }

    // Rasterizes the drawable at its intrinsic size so it can be used as a marker icon.
    private fun getMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        // Drawing uses the drawable's bounds, so without this call it could draw into an empty
        // area and leave the bitmap blank.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
