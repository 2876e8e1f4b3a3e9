/*
 * Declares the Room database and the thirteen entity tables it holds. The entity list fixes which
 * tables Room checks, the version ties it to the migration chain, and the companion opens the file
 * with every migration registered. Callers reach each table through the abstract DAO getters, and
 * Room generates their implementations at build time.
 */
package com.tordelio.system.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.tordelio.system.db.advertisements.AdvertisementDao
import com.tordelio.system.db.advertisements.AdvertisementModel
import com.tordelio.system.db.cart.CartDao
import com.tordelio.system.db.cart.CartModel
import com.tordelio.system.db.offermerchant.OfferMerchantJoinModel
import com.tordelio.system.db.offermerchant.OfferWithMerchantDao
import com.tordelio.system.db.offers.OfferDao
import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.db.products.ProductDao
import com.tordelio.system.db.products.ProductModel
import com.tordelio.system.db.redemption.CartNewProductDao
import com.tordelio.system.db.redemption.CartNewProductModel
import com.tordelio.system.db.redemption.CartProductDao
import com.tordelio.system.db.redemption.CartProductModel
import com.tordelio.system.db.redemption.CartReceiptDao
import com.tordelio.system.db.redemption.CartReceiptModel
import com.tordelio.system.db.rewards.RewardDao
import com.tordelio.system.db.rewards.RewardModel
import com.tordelio.system.db.stores.StoreDao
import com.tordelio.system.db.stores.StoreModel
import com.tordelio.system.db.streak.MilestoneDao
import com.tordelio.system.db.streak.MilestoneModel
import com.tordelio.system.db.streak.StreakDao
import com.tordelio.system.db.streak.StreakModel
import com.tordelio.system.db.user.UserDao
import com.tordelio.system.db.user.UserModel
import com.tordelio.system.db.userproduct.UserWithProductsDao
import talvanor.com.llfoundation.utils.SingletonHolder

/**
 * Each entity listed must match a table the migrations produce. Since exportSchema is false, Room
 * writes no schema file, so a mismatch with the migration SQL only shows up when a database is
 * opened.
 */
@Database(
        entities = [
            UserModel::class,
            ProductModel::class,
            StoreModel::class,
            OfferModel::class,
            CartModel::class,
            CartProductModel::class,
            AdvertisementModel::class,
            OfferMerchantJoinModel::class,
            StreakModel::class,
            MilestoneModel::class,
            RewardModel::class,
            CartNewProductModel::class,
            CartReceiptModel::class],
        version = 21,
        exportSchema = false
)
/**
 * Registering Converters here applies them to every entity and DAO in this database.
 */
@TypeConverters(Converters::class)
abstract class TordeLioDatabase : RoomDatabase() {

    /**
     * The lambda receives the Context passed to SingletonHolder and opens tordeLioAppDB.db. There
     * is no destructive fallback, so a file at a version no migration covers, such as one below 4,
     * makes Room throw instead of wiping it.
     */
    companion object : SingletonHolder<TordeLioDatabase, Context>({
        Room.databaseBuilder(it, TordeLioDatabase::class.java, "tordeLioAppDB.db")
                .addMigrations(*migrations.toTypedArray())
                .build()
    })

    abstract fun userDao(): UserDao
    abstract fun productDao(): ProductDao
    abstract fun storeDao(): StoreDao
    abstract fun offerDao(): OfferDao
    abstract fun advertisementDao(): AdvertisementDao
    abstract fun offerWithMerchantDao(): OfferWithMerchantDao
    abstract fun userWithProductsDao(): UserWithProductsDao
    abstract fun cartDao(): CartDao
    abstract fun cartProductDao(): CartProductDao
    abstract fun streakDao(): StreakDao
    abstract fun milestoneDao(): MilestoneDao
    abstract fun rewardDao(): RewardDao
    abstract fun cartNewProductDao(): CartNewProductDao
    abstract fun cartReceiptDao(): CartReceiptDao
}
