/*
 * Room data access for the cart table that also reads the offer and promocode tables, so the cart
 * helpers can turn a cart row into its offer or promocode through this one interface. The live
 * query feeds the observable cart list, the suspend lookups resolve each row, and the delete and
 * insert methods change stored rows.
 */
package com.tordelio.system.db.cart

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.db.promocode.PromocodeModel

import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface CartDao: LLDefaultDao<CartModel> {
    @Query(
        "SELECT * FROM cart_model"
    )
    fun findAllCartItems(): List<CartModel>

    @Query(
        "SELECT * FROM cart_model"
    )
    /**
     * Room runs this query again on every write to cart_model, so any change to the cart,
     * including a row written back by the cart helpers, produces a new list.
     */
    fun findAllCartItemsLive(): LiveData<List<CartModel>>

    @Query(
        "SELECT * FROM ${OfferModel.TABLE_NAME} WHERE ${OfferModel.Fields.ID} = :id AND ${OfferModel.Fields.COUPON_TYPE} = :couponType"
    )
    /**
     * Both keys must match, so the same id stored under another coupon type counts as a different
     * offer.
     */
    suspend fun findOfferByIdAndCouponType(id:Long, couponType: OfferModel.CouponType): OfferModel?

    @Query(
        "SELECT * FROM ${CartModel.TABLE_NAME} WHERE ${CartModel.Fields.offer_fk_id} = :id AND ${CartModel.Fields.offer_fk_coupon_type} = :couponType"
    )
    /**
     * Looks up the cart row by the offer keys it stores, not by its own primary key.
     */
    suspend fun findByIdAndCouponType(id:Long, couponType: OfferModel.CouponType): CartModel?

    @Query(
        "DELETE FROM ${CartModel.TABLE_NAME} WHERE ${CartModel.Fields.offer_fk_coupon_type} = 'PurchaseYourOffers' OR ${CartModel.Fields.offer_fk_coupon_type} = 'PurchaseOfferSlice'"
    )
    /**
     * The literal names must match the stored form of the coupon type; rows of any other type,
     * promocodes included, are kept.
     */
    fun deletePurchaseSlices()

    /**
     * With REPLACE, inserting a promocode whose primary key already exists overwrites the stored
     * row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPromocode(promocodeModel: PromocodeModel)

    @Query(
        "SELECT * FROM ${PromocodeModel.TABLE_NAME} WHERE id = :id"
    )
    fun getPromocodeById(id: Long): PromocodeModel?

    @Query(
        "DELETE FROM ${CartModel.TABLE_NAME}"
    )
    /**
     * Only cart rows are removed; offer and promocode rows stay.
     */
    fun deleteAll()

}
