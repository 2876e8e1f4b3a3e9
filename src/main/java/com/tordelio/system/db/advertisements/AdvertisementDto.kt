/*
 * Holds an advertisement as plain values and turns it into an analytics Bundle, tagged with the
 * entity name ADVERTISEMENT, for FirebaseManager.
 */
package com.tordelio.system.db.advertisements

import android.os.Bundle
import com.tordelio.system.managers.FirebaseManager

data class AdvertisementDto(
    val id: Long,
    val displayOrder: Long,
    val bannerName: String,
    val displayType: String,
    val advertisementType: AdvertisementModel.AdType?,
    val couponType: String,
    val advertisementImageUrl: String,
    var advertisementUrl: String? = null,
    val couponID: Long?,
    val merchantID: Long?,
    val streakDefinitionID: Long?,
    val rewardID: Long?
) : FirebaseManager.AnalyticBundle {

    /**
     * Optional ids are written only when non-null, so an absent id leaves no key rather than a
     * default value; couponType, the image URL and rewardID are not put in the bundle.
     */
    override fun toBundle(): Bundle = Bundle().apply {
        putLong("advertisementId", id)
        putString("advertisementType", advertisementType?.name)
        putString("displayType", displayType)
        putString("bannerName", bannerName)
        couponID?.let { putLong("couponID", it) }
        merchantID?.let { putLong("merchantID", it)}
        streakDefinitionID?.let { putLong("streakDefinitionID", it) }
    }

    override val entityName: String
        get() = "ADVERTISEMENT"
}
