/*
 * Wraps a store as a ClusterItem for map marker clustering. Its position comes from the store's
 * latitude and longitude. Its title and snippet are always empty.
 */
package com.tordelio.modules.home.locate

import com.tordelio.system.db.stores.StoreDto
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

class StoreMarker(
    val storeDto: StoreDto,
) : ClusterItem {
    private val mPosition: LatLng
    private val mTitle: String

    override fun getPosition(): LatLng {
        return mPosition
    }

    override fun getTitle(): String {
        return mTitle
    }

    override fun getSnippet(): String {
        return ""
    }

    init {
        mPosition = LatLng(storeDto.latitude, storeDto.longitude)
        mTitle = ""
    }
}
