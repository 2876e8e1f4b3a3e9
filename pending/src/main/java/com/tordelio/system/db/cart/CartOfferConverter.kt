package com.tordelio.system.db.cart

import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.managers.DBManager

class CartOfferConverter {
    /**
     * This is a blocking call with no null check, which makes its result type OfferModel.
     */
    fun fromOfferId(id: Long, couponType: OfferModel.CouponType): OfferModel {
        return DBManager.offerDao.findByIdAndCouponType(id, couponType)
    }

    /**
     * Only the id is returned, and the coupon type is lost.
     */
    fun offerToId(offer: OfferModel): Long? {
        return offer.id
    }
}
