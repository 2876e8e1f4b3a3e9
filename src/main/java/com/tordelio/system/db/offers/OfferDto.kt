/*
 * Holds one offer for display and analytics, and sorts so that promocodes come first. The
 * secondary constructor builds a promocode offer from a code, a value and two Dates, and formats
 * the dates as ISO 8601 strings. toBundle turns any instance into an analytics Bundle through the
 * AnalyticBundle interface, whose entityName tags the Bundle as an offer.
 */
package com.tordelio.system.db.offers

import android.os.Bundle
import com.tordelio.system.db.offers.OfferModel.CouponType
import com.tordelio.system.db.offers.OfferModel.OfferProduct
import com.tordelio.system.managers.FirebaseManager
import com.google.gson.internal.bind.util.ISO8601Utils
import java.io.Serializable
import java.util.Date

open class OfferDto(
    val id: Long,
    open val couponType: CouponType,
    var hasOneBrand: Boolean,
    var idBrand: Long?,
    var idBanner: Long?,
    var bannerName: String?,
    var name: String,
    var description: String?,
    var valueOrderBrewerCoupon: Int?,
    var value: Int?,
    var formatName: String?,
    var formatQuantity: Int,
    var limitedQuantity: Int,
    var remainingQuantity: Int,
    var imageUrl: String?,
    var isSoldOutSoon: Boolean = false,
    var isExpiringSoon: Boolean = false,
    var products: ArrayList<OfferProduct> = arrayListOf(),
    var couponStartDate: String?,
    var couponEndDate: String?,
    var createdDate: String?,
    var displayOrder: Int,
    var isExclusive: Boolean = false,
    var isLiberty: Boolean = false,
    var merchantIds: ArrayList<Long> = arrayListOf()
) : Serializable, FirebaseManager.AnalyticBundle, Comparable<OfferDto>{

    /**
     * Fills the primary constructor by position: code becomes name, hasOneBrand is true,
     * formatQuantity is 0 and limitedQuantity is 1, while brand, banner and description stay null
     * and displayOrder is -1.
     */
    constructor(
        id: Long,
        code: String,
        value: Int,
        startDate: Date,
        endDate: Date,
        remaining: Int,
        imageUrl: String
    ): this(
        id,
        CouponType.Promocode,
        true,
        null,
        null,
        null,
        code,
        null,
        null,
        value,
        null,
        0,
        1,
        remaining,
        imageUrl,
        couponStartDate = ISO8601Utils.format(startDate),
        couponEndDate = ISO8601Utils.format(endDate),
        createdDate = null,
        displayOrder = -1
    )

    override val entityName: String get() = "OFFER"

    /**
     * Id, type and name are always written. Each nullable field is put only when it is set, so a
     * missing key means null rather than zero or empty. The two quantity Ints are non-null and
     * always written.
     */
    override fun toBundle(): Bundle =
        Bundle().apply {
            putLong("offerId", id)
            putString("offerType", couponType.name)
            putString("offerName", name)

            // Optional

            value?.let {
                putInt("offerValue", it)
            }
            idBrand?.let {
                putLong("offerIdBrand", it)
            }
            idBanner?.let {
                putLong("offerIdBanner", it)
            }
            bannerName?.let {
                putString("offerBannerName", it)
            }
            formatName?.let {
                putString("offerFormat", it)
            }
            putInt("offerFormatQuantity", formatQuantity)
            putInt("offerFormatRemainingQuantity", remainingQuantity)
        }

    /**
     * Orders only by whether an offer is a promocode. For example, a Promocode compared with any
     * other type gives -1, and two offers of the same kind compare equal, so a stable sort keeps
     * their existing order.
     */
    override fun compareTo(other: OfferDto): Int {
        return when {
            couponType == CouponType.Promocode && other.couponType == CouponType.Promocode -> 0
            couponType == CouponType.Promocode -> -1
            other.couponType == CouponType.Promocode -> 1
            else -> 0
        }
    }
}
