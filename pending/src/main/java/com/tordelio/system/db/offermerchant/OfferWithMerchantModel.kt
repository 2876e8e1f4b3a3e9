package com.tordelio.system.db.offermerchant

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.tordelio.system.db.offers.OfferModel

/**
 * The composite key allows one row per merchant and offer, so each pair keeps a single coupon
 * type. The index also covers coupon type for lookups that filter on it.
 */
@Entity(tableName = OfferWithMerchantModel.TABLE_NAME,
        primaryKeys = [OfferWithMerchantModel.Fields.MERCHANT_ID, OfferWithMerchantModel.Fields.OFFER_ID],
        indices = [Index(value = [OfferWithMerchantModel.Fields.MERCHANT_ID, OfferWithMerchantModel.Fields.OFFER_ID, OfferWithMerchantModel.Fields.OFFER_COUPON_TYPE])])

class OfferWithMerchantModel(@ColumnInfo(name = Fields.OFFER_ID) var offerId : Long, @ColumnInfo(name = Fields.OFFER_COUPON_TYPE) var offerCouponType : OfferModel.CouponType, @ColumnInfo(name = Fields.MERCHANT_ID) var storeId : Long) {
    object Fields {
        const val OFFER_ID = "offer_id"
        const val OFFER_COUPON_TYPE = "offer_coupon_type"
        const val MERCHANT_ID = "merchant_id"
    }
    companion object {
        const val TABLE_NAME = "offer_merchants_join_model"
    }
}
