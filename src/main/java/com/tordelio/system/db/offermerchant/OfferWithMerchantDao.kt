/*
 * Reads and writes the links between offers, keyed by id and coupon type, and merchants, and
 * starts background loads of store data. The SQL methods run through Room, while the two default
 * methods return at once and do their work in a coroutine. loadOffersAndStores inserts the stores
 * from the store manager before it asks the offer manager for all offers and then merchant offers.
 */
package com.tordelio.system.db.offermerchant

import androidx.room.Dao
import androidx.room.Query
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.managers.DBManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface OfferWithMerchantDao  : LLDefaultDao<OfferWithMerchantModel> {

    /**
     * The key is (offer_id, offer_coupon_type, merchant_id), so inserting an existing triple
     * replaces that row.
     */
    @Query("INSERT OR REPLACE INTO ${OfferWithMerchantModel.TABLE_NAME} (offer_id, offer_coupon_type, merchant_id) " +
            "VALUES (:offerId, :couponType, :storeId)")
    fun insert(offerId : Long, couponType: OfferModel.CouponType, storeId : Long)

    /**
     * Returns the merchant ids in ascending order, or an empty list when the offer has no links.
     */
    @Query("SELECT m.merchant_id FROM ${OfferWithMerchantModel.TABLE_NAME} m " +
            "WHERE m.offer_id = :offerId AND m.offer_coupon_type = :couponType " +
            "ORDER BY m.merchant_id")
    fun getStoreIdsForOffer(offerId : Long, couponType: OfferModel.CouponType) : List<Long>

    /**
     * Both store joins use the same merchant_id, so the active flag and the banner id are checked
     * on one store row. Only coupon type 0 offers running at datetime('now') are returned,
     * earliest start first, and a null bannerId matches no row.
     */
    @Query("SELECT OFFR.offer_id, created_ts, " +
            "title, coupon_type, " +
            "icon, banner, banner_description, " +
            "banner_schedule, banner_quantity, " +
            "banner_disclaimer_till_use, " +
            "details_header, details_quantity, " +
            "details_disclaimer, campaign_id, " +
            "start_ts, end_ts, OFFR.is_active " +
            "FROM offer_model as OFFR INNER JOIN offer_merchants_join_model AS omm on OFFR.offer_id = omm.offer_id " +
            "INNER JOIN store_model AS store on omm.merchant_id = store.merchant_id " +
            "INNER JOIN store_model AS bannerstore on omm.merchant_id = bannerstore.merchant_id " +
            "WHERE store.is_active = 1 AND bannerstore.banner_id = :bannerId AND omm.merchant_id = :storeId AND omm.offer_coupon_type = 0 AND OFFR.start_ts <= datetime('now') AND OFFR.end_ts >= datetime('now')" +
            "ORDER BY OFFR.start_ts")
    fun getOffersForStoreId(bannerId : Long?, storeId : Long) : Array<OfferModel>

    /**
     * The Default coroutine blocks in runBlocking until the IO work ends. A null or empty store
     * list skips the insert, but offers are still loaded.
     */
    fun loadOffersAndStores() {
        CoroutineScope(Dispatchers.Default).launch {
            runBlocking(Dispatchers.IO) {

                val stores = TordeLioManagers.storeManager.loadAllStores()

                if(stores != null && stores.isNotEmpty()) {
                    DBManager.storeDao.insert(stores)
                }
                TordeLioManagers.offerManager.getAllOffers()
                TordeLioManagers.offerManager.loadMerchantsOffers()
            }
        }
    }

    fun refreshStores() {
        CoroutineScope(Dispatchers.Default).launch {
            runBlocking(Dispatchers.IO) {
                val stores = TordeLioManagers.storeManager.loadAllStores()

                if(stores != null && stores.isNotEmpty()) {
                    // The old rows are cleared only after a non-empty fetch, so a failed load
                    // keeps the current stores, and the join rows of deleted stores go with them
                    // through the cascade.
                    DBManager.storeDao.deleteAll()
                    DBManager.storeDao.insert(stores)
                }
            }
        }
    }

}
