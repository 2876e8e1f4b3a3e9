/*
 * Room entity for one cart row. The row points to an offer through the pair of offer id and coupon
 * type and stores quantity, expired and liberty flags, and its creation time. Room uses the
 * no-argument constructor, while new items use the secondary one, which sets quantity to 1.
 */
package com.tordelio.system.db.cart

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.tordelio.system.db.offers.OfferModel

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

@Entity(
    tableName = CartModel.TABLE_NAME
)
/**
 * Room builds loaded rows through this constructor and then sets the stored values, so init also
 * runs for them before createdDate is overwritten.
 */
class CartModel() {

    /**
     * Sets quantity to 1, whereas the no-argument constructor leaves it at 0.
     */
    constructor(offerId: Long, offerCouponType: OfferModel.CouponType, isLiberty: Boolean): this(){
        quantity = 1
        this.offerId = offerId
        this.offerCouponType = offerCouponType
        this.isLiberty = isLiberty
    }

    /**
     * A null id lets Room assign one when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    var itemId: Long? = null

    var createdDate: Date

    /**
     * Date holds an instant, so the UTC calendar does not shift the value. It is the moment of
     * construction and is used for sorting the cart.
     */
    init {
        val zoneUTC: TimeZone = TimeZone.getTimeZone("UTC")
        val calendarUTC: Calendar = GregorianCalendar.getInstance(zoneUTC)
        createdDate = calendarUTC.time
    }

    @ColumnInfo(name = Fields.offer_fk_id)
    var offerId: Long? = null

    @ColumnInfo(name = Fields.offer_fk_coupon_type)
    var offerCouponType: OfferModel.CouponType? = null

    @ColumnInfo(name = Fields.quantity)
    var quantity: Int = 0

    /**
     * Set to true by the cart helpers when the offer fails validation, and never set back.
     */
    @ColumnInfo(name = Fields.is_expired)
    var isExpired: Boolean = false

    @ColumnInfo(name = Fields.is_liberty)
    var isLiberty: Boolean = false

    object Fields{
        const val id = "id"
        const val offer_fk_id = "offer_fk_id"
        const val offer_fk_coupon_type = "offer_fk_coupon_type"
        const val quantity = "quantity"
        const val created_date = "created_date"
        const val is_expired = "is_expired"
        const val is_liberty = "is_liberty"
    }

    companion object {
        /**
         * The cart queries build their SQL from this name and the Fields constants.
         */
        const val TABLE_NAME = "cart_model"
    }

}
