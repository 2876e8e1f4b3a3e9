/*
 * Holds one reward's display, cost and stock data, built either field by field or from a
 * RewardModel whose missing values are replaced with defaults. Instances are Serializable and act
 * as a FirebaseManager.AnalyticBundle, supplying an analytics Bundle and an entity name.
 * isAvailable checks the remaining quantity together with an optional ISO 8601 end date compared
 * against the current time.
 */
package com.tordelio.system.db.rewards

import android.os.Bundle
import com.tordelio.system.managers.FirebaseManager
import com.google.gson.internal.bind.util.ISO8601Utils
import java.io.Serializable
import java.text.ParsePosition
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * remainingQty defaults to -1, which isAvailable treats like any other nonzero stock, so only
 * exactly 0 blocks the reward.
 */
data class RewardDto(
    val id: Long,
    var milestoneDefinitionId: Long? = null,
    var imageURL: String?,
    var name: String,
    var rewardBrandName: String?,
    var rewardBrandImageNameUrl: String?,
    var description: String?,
    // 0 makes the reward unavailable
    var remainingQty: Int = -1,
    var rewardPointValue: Int,
    var rewardGoldenCapsValue: Int,
    var endDate: String? = null,
    var legalConditionsUrl: String? = null,
    var isInCarousel: Boolean = false,
    var carouselOrder: Int = -1,
    var displayOrder: Int,
    var rewardAbstract: String,
    var thumbnailImageUrl: String,
    val rewardType: REWARD_TYPE,
    val rewardSource: REWARD_SOURCE?,
    val isAddressRequired: Boolean = false,
    val isEmailAddressRequired: Boolean = true,
    val startDate: String? = null
) : Serializable, FirebaseManager.AnalyticBundle{
    /**
     * Null model fields fall back to defaults: id 0, name "", reward type Item. carouselOrder
     * falls back to 0 here, while the primary constructor's default is -1.
     */
    constructor(model: RewardModel) : this(
        id = model.id ?: 0,
        milestoneDefinitionId = model.milestoneDefinitionId,
        imageURL = model.imageURL,
        name = model.name ?: "",
        rewardBrandName = model.rewardBrandName,
        rewardBrandImageNameUrl = model.rewardBrandImageNameUrl,
        description = model.rewardDescription,
        remainingQty = model.remainingQty ?: -1,
        rewardPointValue = model.rewardPointValue ?: 0,
        rewardGoldenCapsValue = model.rewardGoldenCapsValue ?: 0,
        endDate = model.endDate,
        legalConditionsUrl = model.legalConditionsUrl,
        isInCarousel = model.isInCarousel ?: false,
        carouselOrder = model.carouselOrder ?: 0,
        displayOrder = model.displayOrder ?: 0,
        rewardAbstract = model.rewardAbstract ?: "",
        thumbnailImageUrl = model.thumbnailImageUrl ?: "",
        rewardType = model.rewardType ?: REWARD_TYPE.Item,
        rewardSource = model.rewardSource,
        isAddressRequired = model.isAddressRequired,
        isEmailAddressRequired = model.isEmailAddressRequired,
        startDate = model.startDate
    )

    enum class REWARD_TYPE {
        Interac,
        Item,
        GiftCard,
        GoldenCaps
    }

    enum class REWARD_SOURCE {
        Claimable,
        Streak
    }

    /**
     * Only id, name, brand, remaining quantity and point value go into the analytics Bundle; the
     * brand key is omitted when the brand is null.
     */
    override fun toBundle(): Bundle {
        return Bundle().apply {
            putLong("rewardId", this@RewardDto.id)
            putString("rewardTitle", this@RewardDto.name)
            // Inside this nested apply, this is the brand string, so putString resolves to the
            // enclosing Bundle.
            rewardBrandName?.apply { putString("rewardBrand", this) }
            putInt("rewardRemainingQuantity", remainingQty)
            putInt("rewardPointsValue", rewardPointValue)
        }
    }

    override val entityName: String
        get() = "REWARD"

    // Available while stock remains and the end date (UTC, ISO 8601), if any, is still ahead
    fun isAvailable(): Boolean {
        // For example, remainingQty -1 with a null endDate is available, while an endDate already
        // in the past is not. An endDate that cannot be parsed makes ISO8601Utils.parse throw a
        // ParseException.
        return remainingQty != 0 && (endDate?.let { ISO8601Utils.parse(it,
            ParsePosition(0)).after(GregorianCalendar.getInstance(
            TimeZone.getTimeZone("UTC")).time) } ?:true)
    }
}
