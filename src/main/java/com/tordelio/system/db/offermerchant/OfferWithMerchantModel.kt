package com.tordelio.system.db.offermerchant

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.db.stores.StoreModel

/**
 * The key is (offer_id, offer_coupon_type, merchant_id), as TordeLioDatabase_Impl creates it: one
 * row per offer, coupon type and merchant. Deleting the offer or the store removes the row.
 */
@Entity(tableName = OfferWithMerchantModel.TABLE_NAME,
        primaryKeys = [OfferWithMerchantModel.Fields.OFFER_ID, OfferWithMerchantModel.Fields.OFFER_COUPON_TYPE, OfferWithMerchantModel.Fields.MERCHANT_ID],
        foreignKeys = [ForeignKey(entity = OfferModel::class, parentColumns = [OfferModel.Fields.ID, OfferModel.Fields.COUPON_TYPE], childColumns = [OfferWithMerchantModel.Fields.OFFER_ID, OfferWithMerchantModel.Fields.OFFER_COUPON_TYPE], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE),
            ForeignKey(entity = StoreModel::class, parentColumns = [StoreModel.Fields.ID], childColumns = [OfferWithMerchantModel.Fields.MERCHANT_ID], onDelete = ForeignKey.CASCADE)])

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

/** The name TordeLioDatabase lists for this entity. */
typealias OfferMerchantJoinModel = OfferWithMerchantModel
