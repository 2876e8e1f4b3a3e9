/*
 * Room entity for one advertisement row, with column names kept in Fields so that the annotations
 * and the DAO query strings share them. toDto and setFromDto map between this entity and
 * AdvertisementDto, filling in defaults for nullable values along the way. The display type
 * crosses that boundary as its enum name, and the converters in AdvertisementConverter map both
 * nested enums to names in the database.
 */
package com.tordelio.system.db.advertisements

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = AdvertisementModel.TABLE_NAME
)
data class AdvertisementModel(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = AdvertisementModel.Fields.ID)
    var id: Long,
    @ColumnInfo(name = Fields.DISPLAY_ORDER)
    var displayOrder: Long,
    @ColumnInfo(name = Fields.BANNER_NAME)
    var bannerName: String?=null,
    @ColumnInfo(name = Fields.DISPLAY_TYPE)
    var displayType: DisplayType,
    @ColumnInfo(name = Fields.ADVERTISEMENT_TYPE)
    var advertisementType: AdType,
    @ColumnInfo(name = Fields.COUPON_TYPE)
    val couponType: String?,
    @ColumnInfo(name = Fields.ADVERTISEMENT_IMAGE_URL)
    val advertisementImageUrl: String,
    @ColumnInfo(name = Fields.ADVERTISEMENT_URL)
    var advertisementUrl: String? = null,
    @ColumnInfo(name = Fields.COUPON_ID)
    val couponID: Long?,
    @ColumnInfo(name = Fields.MERCHANT_ID)
    val merchantID: Long?,
    @ColumnInfo(name = Fields.STREAK_DEFINITION_ID)
    val streakDefinitionID: Long?,
    @ColumnInfo(name = Fields.REWARD_ID)
    val rewardID: Long?
) {

    /**
     * Nullable bannerName and couponType become empty strings because the matching dto fields are
     * non-null, and displayType is passed as its enum name.
     */
    fun toDto(): AdvertisementDto {
        return AdvertisementDto(
            id = id,
            displayOrder = displayOrder,
            bannerName = bannerName ?: "",
            displayType = displayType.name,
            advertisementType = advertisementType,
            couponType = couponType ?: "",
            advertisementImageUrl = advertisementImageUrl,
            advertisementUrl = advertisementUrl,
            couponID = couponID,
            merchantID = merchantID,
            streakDefinitionID = streakDefinitionID,
            rewardID = rewardID,
        )
    }

    companion object {
        const val TABLE_NAME = "advertisement_model"

        /**
         * DisplayType.valueOf throws if dto.displayType is not exactly CAROUSEL or FIX; a
         * lowercase "carousel" fails, for example. A null advertisementType becomes NONE and a
         * null advertisementUrl becomes an empty string, so a round trip through the dto never
         * gives null back for those fields.
         */
        fun setFromDto(dto: AdvertisementDto): AdvertisementModel {
            return AdvertisementModel(
                id = dto.id,
                displayOrder = dto.displayOrder,
                bannerName = dto.bannerName,
                displayType = DisplayType.valueOf(dto.displayType),
                advertisementType = dto.advertisementType ?: AdType.NONE,
                couponType = dto.couponType,
                advertisementImageUrl = dto.advertisementImageUrl,
                advertisementUrl = dto.advertisementUrl ?: "",
                couponID = dto.couponID,
                merchantID = dto.merchantID,
                rewardID = dto.rewardID,
                streakDefinitionID = dto.streakDefinitionID
            )
        }
    }

    enum class DisplayType { CAROUSEL, FIX }

    enum class AdType { DEALS, MERCHANT, CART, REWARD, STREAK, URL, NONE }

    /**
     * Changing any of these constants renames a table column and so changes the Room schema.
     */
    object Fields {

        const val ID = "id"
        const val DISPLAY_ORDER = "display_order"
        const val BANNER_NAME = "banner_name"
        const val DISPLAY_TYPE = "display_type"
        const val ADVERTISEMENT_TYPE = "advertisement_type"
        const val COUPON_TYPE = "coupon_type"
        const val ADVERTISEMENT_IMAGE_URL = "advertisement_image_url"
        const val ADVERTISEMENT_URL = "advertisement_url"
        const val STREAK_DEFINITION_ID = "streak_definition_id"
        const val MERCHANT_ID = "merchant_id"
        const val COUPON_ID = "coupon_id"
        const val REWARD_ID = "reward_id"
    }
}
