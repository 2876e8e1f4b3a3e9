/*
 * Opens one database through TordeLioDatabase.getInstance and copies each of its DAOs into a
 * public property, so the rest of the app reads DAOs from this single object instead of holding
 * the database. init must run before any property here is read, because every property is lateinit
 * and earlier access throws UninitializedPropertyAccessException. init returns the object itself
 * so a caller can chain from it.
 */
package com.tordelio.system.managers

import android.content.Context

import com.tordelio.system.db.TordeLioDatabase
import com.tordelio.system.db.advertisements.AdvertisementDao
import com.tordelio.system.db.cart.CartDao
import com.tordelio.system.db.offermerchant.OfferWithMerchantDao
import com.tordelio.system.db.offers.OfferDao
import com.tordelio.system.db.products.ProductDao
import com.tordelio.system.db.redemption.CartNewProductDao
import com.tordelio.system.db.redemption.CartProductDao
import com.tordelio.system.db.redemption.CartReceiptDao
import com.tordelio.system.db.rewards.RewardDao
import com.tordelio.system.db.stores.StoreDao
import com.tordelio.system.db.streak.MilestoneDao
import com.tordelio.system.db.streak.StreakDao
import com.tordelio.system.db.user.UserDao
import com.tordelio.system.db.userproduct.UserWithProductsDao

object DBManager {

    /**
     * Used only to fetch the DAOs in init; nothing outside this object can reach the database
     * directly.
     */
    private lateinit var tordeLioDB: TordeLioDatabase
    lateinit var userDao: UserDao
    lateinit var advertisementDao: AdvertisementDao
    lateinit var offerDao: OfferDao
    lateinit var userWithProductsDao: UserWithProductsDao
    lateinit var productDao: ProductDao
    lateinit var storeDao: StoreDao
    lateinit var cartDao: CartDao
    lateinit var cartProductDao: CartProductDao
    lateinit var cartNewProductDao: CartNewProductDao
    lateinit var cartReceiptDao: CartReceiptDao
    lateinit var rewardDao: RewardDao
    lateinit var offerWithMerchantDao: OfferWithMerchantDao
    lateinit var streakDao: StreakDao
    lateinit var milestoneDao: MilestoneDao

    /**
     * The database is assigned first because every DAO below is taken from it; calling init again
     * replaces all properties with DAOs from whatever getInstance returns then.
     */
    fun init(context: Context) : DBManager{
        tordeLioDB = TordeLioDatabase.getInstance(context)
        userDao               =   tordeLioDB.userDao()
        advertisementDao      =   tordeLioDB.advertisementDao()
        offerDao              =   tordeLioDB.offerDao()
        userWithProductsDao   =   tordeLioDB.userWithProductsDao()
        productDao            =   tordeLioDB.productDao()
        storeDao              =   tordeLioDB.storeDao()
        cartDao               =   tordeLioDB.cartDao()
        cartProductDao        =   tordeLioDB.cartProductDao()
        cartNewProductDao     =   tordeLioDB.cartNewProductDao()
        cartReceiptDao        =   tordeLioDB.cartReceiptDao()
        rewardDao             =   tordeLioDB.rewardDao()
        offerWithMerchantDao  =   tordeLioDB.offerWithMerchantDao()
        streakDao             =   tordeLioDB.streakDao()
        milestoneDao          =   tordeLioDB.milestoneDao()
        // Returning this lets a caller write DBManager.init(context).userDao.
        return this
    }
}
