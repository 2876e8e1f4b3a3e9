/*
 * Converts offers between OfferModel and OfferDto. setFromDto builds a model from a DTO, and
 * toDetailDto builds a DTO from a model. The two are not symmetric: value and
 * valueOrderBrewerCoupon switch between Double and Int, and idProduct, brandImageUrl and format
 * are never passed to the DTO, so a model-to-DTO-to-model round trip loses them. TABLE_NAME and
 * Fields supply the table name and one string key per constructor property.
 */
package com.tordelio.system.db.offers

import java.io.Serializable

/**
 * As a data class, equals and hashCode cover all 28 properties, including the mutable lists.
 * Changing a field after the model is placed in a hash-based collection therefore changes its
 * hash.
 */
data class OfferModel(
    var id: Long,
    var couponType: CouponType = CouponType.Unknown,
    var idProduct: Long?,
    var idBrand: Long?,
    var idBanner: Long?,
    var brandImageUrl: String?,
    var hasOneBrand: Boolean = true,
    var bannerName: String?,
    var name: String,
    var description: String?,
    var valueOrderBrewerCoupon: Double?,
    var value: Double?,
    var format: String?,
    var formatName: String?,
    var formatQuantity: Int,
    var limitedQuantity: Int,
    var remainingQuantity: Int,
    var imageUrl: String?,
    var isSoldOutSoon: Boolean = false,
    var isExpiringSoon: Boolean = false,
    var products: ArrayList<OfferProduct>? = arrayListOf(),
    var couponStartDate: String?,
    var couponEndDate: String?,
    var createdDate: String?,
    var displayOrder: Int,
    var isExclusive: Boolean = false,
    var isLiberty: Boolean = false,
    var merchantIds: ArrayList<Long>? = arrayListOf()
) {
    companion object {

        const val TABLE_NAME = "offer_model"

        fun setFromDto(dto: OfferDto): OfferModel {
            // idProduct, brandImageUrl and format are always null here. merchantIds is copied into
            // a new list. products is assigned as the DTO's own list reference.
            return OfferModel(
                id = dto.id,
                couponType = dto.couponType,
                idProduct = null,
                idBrand = dto.idBrand,
                hasOneBrand = dto.hasOneBrand,
                bannerName = dto.bannerName,
                name = dto.name,
                idBanner = dto.idBanner,
                description = dto.description,
                formatName = dto.formatName,
                limitedQuantity = dto.limitedQuantity,
                remainingQuantity = dto.remainingQuantity,
                imageUrl = dto.imageUrl,
                isSoldOutSoon = dto.isSoldOutSoon,
                isExpiringSoon = dto.isExpiringSoon,
                valueOrderBrewerCoupon = dto.valueOrderBrewerCoupon?.toDouble(),
                formatQuantity = dto.formatQuantity,
                brandImageUrl = null,
                format = null,
                value = dto.value?.toDouble(),
                couponEndDate = dto.couponEndDate,
                couponStartDate = dto.couponStartDate,
                isExclusive = dto.isExclusive,
                displayOrder = dto.displayOrder,
                products = dto.products,
                isLiberty = dto.isLiberty,
                createdDate = dto.createdDate,
                merchantIds = ArrayList(dto.merchantIds)
            )
        }
    }

    /**
     * Apart from merchantIds, fields go straight into the constructor. idProduct, brandImageUrl
     * and format are dropped. The result's products is never null, because a null list on the
     * model becomes an empty list.
     */
    fun toDetailDto(): OfferDto {

        return OfferDto(
            id = id,
            couponType = couponType,
            hasOneBrand = hasOneBrand,
            idBrand = idBrand,
            idBanner = idBanner,
            bannerName = bannerName,
            name = name,
            description = description,
            valueOrderBrewerCoupon = valueOrderBrewerCoupon?.toInt(),
            value = value?.toInt(),
            formatName = formatName,
            formatQuantity = formatQuantity,
            limitedQuantity = limitedQuantity,
            remainingQuantity = remainingQuantity,
            imageUrl = imageUrl,
            isSoldOutSoon = isSoldOutSoon,
            isExpiringSoon = isExpiringSoon,
            products = products ?: arrayListOf(),
            couponStartDate = couponStartDate,
            couponEndDate = couponEndDate,
            createdDate = createdDate,
            displayOrder = displayOrder,
            isExclusive = isExclusive,
            isLiberty = isLiberty
        ).apply {
            // Inside apply, plain this and merchantIds refer to the new DTO. The this@OfferModel
            // qualifier is what reads the model's list. The model's IDs are appended to the DTO's
            // own merchantIds list rather than replacing it. A null list on the model adds
            // nothing.
            this@OfferModel.merchantIds?.forEach {
                this.merchantIds.add(it.toLong())
            }
        }
    }

    /**
     * Unknown is the default used when a model is built without a couponType.
     */
    enum class CouponType {
        AnyOffer,
        Brewer,
        MixPack,
        Promocode,
        Unknown
    }

    /**
     * Holds a product id and its display order. It implements Serializable so it can go through
     * Java serialization along with an offer's product list.
     */
    data class OfferProduct(
        val id: Long,
        val displayOrder: Int
    ) : Serializable

    /**
     * Each constant is the snake_case form of one OfferModel property, for example idBanner
     * becomes id_banner. Every constructor property has exactly one key here.
     */
    object Fields {
        const val ID = "id"
        const val COUPON_TYPE = "coupon_type"
        const val ID_PRODUCT = "id_product"
        const val ID_BRAND = "id_brand"
        const val HAS_ONE_BRAND = "has_one_brand"
        const val ID_BANNER = "id_banner"
        const val BANNER_NAME = "banner_name"
        const val NAME = "name"
        const val DESCRIPTION = "description"
        const val VALUE_ORDER_BREWER_COUPON = "value_order_brewer_coupon"
        const val VALUE = "value"
        const val FORMAT = "format"
        const val FORMAT_NAME = "format_name"
        const val FORMAT_QUANTITY = "format_quantity"
        const val LIMITED_QUANTITY = "limited_quantity"
        const val REMAINING_QUANTITY = "remaining_quantity"
        const val IMAGE_URL = "image_url"
        const val BRAND_IMAGE_URL = "brand_image_url"
        const val IS_SOLD_OUT_SOON = "is_sold_out_soon"
        const val IS_EXPIRING_SOON = "is_expiring_soon"
        const val PRODUCTS = "products"
        const val COUPON_START_DATE = "coupon_start_date"
        const val COUPON_END_DATE = "coupon_end_date"
        const val IS_EXCLUSIVE = "is_exclusive"
        const val DISPLAY_ORDER = "display_order"
        const val CREATED_DATE = "created_date"
        const val IS_LIBERTY = "is_liberty"
        const val MERCHANT_IDS = "merchant_ids"
    }
}
