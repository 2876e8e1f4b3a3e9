/*
 * Promo code data as Gson reads it from JSON, with snake_case keys mapped by SerializedName. It
 * also hands the offer fields to OfferDto so promo codes can be used like other offers. A second
 * constructor rebuilds the DTO from the stored PromocodeModel row by parsing its ISO date strings.
 * The isExpired and isValid properties are recomputed on every read, so they follow the current
 * clock and status.
 */
package com.tordelio.system.db.promocode

import com.tordelio.R
import com.tordelio.modules.tools.ISOStringToCalendar
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.offers.OfferModel
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * OfferDto receives the dates as java.util.Date through Calendar.time, and receives "" in place of
 * a null image URL.
 */
class PromocodeDto(
    id: Long,
    val code: String,
    value: Int,
    @SerializedName("effective_start_date") val effectiveStartDate: Calendar,
    @SerializedName("effective_end_date") val effectiveEndDate: Calendar,
    @SerializedName("remaining_quantity") val remainingQty: Int,
    @SerializedName("image_url") val imageURL: String?,
    @SerializedName("status") val promoCodeStatus: Status?
): OfferDto (
    id,
    code,
    value,
    effectiveStartDate.time,
    effectiveEndDate.time,
    remainingQty,
    imageURL ?: ""
) {
    /**
     * This mirrors the PromocodeModel(dto) constructor, so a DTO can round-trip through the table
     * apart from the nulls that the model replaces.
     */
    constructor(model: PromocodeModel): this(
        id = model.id,
        code = model.code,
        value = model.value,
        effectiveStartDate = ISOStringToCalendar(model.effectiveStartDate),
        effectiveEndDate = ISOStringToCalendar(model.effectiveEndDate),
        remainingQty = model.remainingQty,
        imageURL = model.imageUrl,
        promoCodeStatus = model.promoCodeStatus
    )

    /**
     * Compares the current UTC time with the end date, so it is true only once now is strictly
     * after effectiveEndDate. The start date is not checked.
     */
    val isExpired get() = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC")).after(effectiveEndDate)

    /**
     * A null status, or any status other than Exist, counts as invalid.
     */
    val isValid get() = promoCodeStatus == Status.Exist

    override val couponType: OfferModel.CouponType get() = OfferModel.CouponType.Promocode

    /**
     * messageId holds the string resource for each status. Unknown has no SerializedName, so only
     * the literal key "Unknown" in JSON maps to it.
     */
    enum class Status(val messageId: Int) {
        @SerializedName("exists") Exist (R.string.cart_promocode_applied),
        @SerializedName("expired_promocode") Expired (R.string.error_promocode_expired),
        @SerializedName("too_soon_promocode") TooSoon (R.string.error_promocode_not_started),
        @SerializedName("out_of_stock") SoldOut (R.string.error_promocode_unavailable),
        @SerializedName("reached_max_redemption") MaxPerUser (R.string.error_promocode_max_per_user),
        Unknown (R.string.error_promocode_unknown)
    }
}
