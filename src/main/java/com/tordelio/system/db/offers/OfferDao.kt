/*
 * Room queries over the offer_model table. They add the following to the shared LLDefaultDao
 * operations: reads by banner, id and coupon type, a live list, bulk inserts and deletions.
 */
package com.tordelio.system.db.offers

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tordelio.system.db.offers.OfferModel.CouponType
import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface OfferDao : LLDefaultDao<OfferModel> {

    @Query("select * from offer_model where idBanner = :idBanner")
    fun findOffersForStore(idBanner: Long?): List<OfferModel>

    /**
     * Exclusive offers come first, because true sorts above false when the order is descending.
     * Room re-emits this LiveData whenever offer_model changes.
     */
    @Query("select * from offer_model order by isExclusive desc")
    fun findAllOffersLive(): LiveData<List<OfferModel>>

    @Query("delete from offer_model")
    fun deleteAll()

    @Query("select * from offer_model")
    fun findAllOffers(): List<OfferModel>

    /**
     * Rows that conflict with an existing row are replaced rather than rejected, so re-inserting
     * fetched offers updates them in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<@JvmSuppressWildcards OfferModel>)

    @Query("select * from offer_model where id=:id")
    fun findById(id: Long): OfferModel?

    @Query("select * from offer_model where id=:id and couponType=:couponType")
    fun findByIdAndCouponType(id: Long, couponType: CouponType): OfferModel?

    @Query("delete from offer_model where not id in (:ids)")
    fun deleteAllBut(ids: List<Long>)
}
