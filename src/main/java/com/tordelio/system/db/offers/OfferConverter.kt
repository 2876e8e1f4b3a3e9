/*
 * Lets Room store CouponType columns as their enum constant names and read them back through
 * valueOf.
 */
package com.tordelio.system.db.offers

import androidx.room.TypeConverter
import com.tordelio.system.db.offers.OfferModel.CouponType

class OfferConverter {

    @TypeConverter
    fun couponTypeFromString(value: String?): CouponType? =
        value?.let { CouponType.valueOf(it) }

    @TypeConverter
    fun stringFromCouponType(status: CouponType) = status.name
}
