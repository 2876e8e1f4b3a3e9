package com.tordelio.system.db.cart

import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.managers.DBManager

class CartOfferConverter {
    /**
     * This is a blocking call. It returns null when no offer has this id and coupon type.
     */
    fun fromOfferId(id: Long, couponType: OfferModel.CouponType): OfferModel? {
        return DBManager.offerDao.findByIdAndCouponType(id, couponType)
    }

    /**
     * Only the id is returned, and the coupon type is lost.
     */
    fun offerToId(offer: OfferModel): Long? {
        return offer.id
    }
}
