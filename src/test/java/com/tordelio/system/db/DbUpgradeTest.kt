/*
 * Builds a database file by hand at version 4 with the framework SQLite API rather than DBManager,
 * so that DBManager.init has to open and upgrade an existing file instead of creating one. The
 * test then checks that the row written before the upgrade survives, that a column the old table
 * lacks reads as null, and that product names and cart receipt ids behave as they do on a fresh
 * install.
 */
package com.tordelio.system.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.tordelio.system.db.products.ProductModel
import com.tordelio.system.db.redemption.CartReceipt
import com.tordelio.system.managers.DBManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A version 4 file (version 21's schema without what migrations 4->5 ... 20->21 add) opens
 * through DBManager. The extra instrumented package gives this class its own sandbox, so the database
 * singleton is first opened here, on the old file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.tordelio.system.db"])
class DbUpgradeTest {

    /**
     * The version 4 schema as 13 statements, run in list order. The two join tables name
     * product_model before it exists, which SQLite accepts because foreign keys are only checked
     * when rows change. The LOCALIZED collation on product names is what the sort check at the end
     * relies on keeping.
     */
    private val version4 = listOf(
        "CREATE TABLE `user_model` (`email` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `sex` TEXT, `birthdate` TEXT, `confirmed_balance` INTEGER, `postal_code` TEXT, `address` TEXT, `city` TEXT, `country_province_name` TEXT, `pending_balance` INTEGER, `country_province_code` TEXT NOT NULL, PRIMARY KEY(`email`))",
        "CREATE TABLE `advertisement_model` (`id` INTEGER NOT NULL, `display_order` INTEGER NOT NULL, `banner_name` TEXT, `display_type` TEXT NOT NULL, `advertisement_type` TEXT NOT NULL, `coupon_type` TEXT, `advertisement_image_url` TEXT NOT NULL, `advertisement_url` TEXT, `coupon_id` INTEGER, `merchant_id` INTEGER, PRIMARY KEY(`id`))",
        "CREATE TABLE `user_products_join_model` (`user_id` TEXT NOT NULL, `product_id` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `product_id`), FOREIGN KEY(`user_id`) REFERENCES `user_model`(`email`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`product_id`) REFERENCES `product_model`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
        "CREATE INDEX `index_user_products_join_model_product_id_user_id` ON `user_products_join_model` (`product_id`, `user_id`)",
        "CREATE TABLE `product_model` (`id` INTEGER NOT NULL, `code` TEXT, `name` TEXT COLLATE LOCALIZED, `description` TEXT, `city` TEXT, `province` TEXT, `country` TEXT, `alcohol` REAL, `productCategory` TEXT, `brandName` TEXT COLLATE LOCALIZED, `brandImageUrl` TEXT, `imageUrl` TEXT, `updatedDate` TEXT, `tags` TEXT NOT NULL, `barcodes` TEXT, `recommendation_percent` REAL, `displayOrder` INTEGER, `is_mix_pack` INTEGER, `brewer_name` TEXT, `is_deleted` INTEGER, PRIMARY KEY(`id`))",
        "CREATE TABLE `offer_model` (`id` INTEGER NOT NULL, `coupon_type` TEXT NOT NULL, `id_product` INTEGER, `id_brand` INTEGER, `id_banner` INTEGER, `brand_image_url` TEXT, `has_one_brand` INTEGER NOT NULL, `banner_name` TEXT, `name` TEXT NOT NULL, `description` TEXT, `value_order_brewer_coupon` REAL, `value` REAL, `format` TEXT, `format_name` TEXT, `format_quantity` INTEGER NOT NULL, `limited_quantity` INTEGER NOT NULL, `remaining_quantity` INTEGER NOT NULL, `image_url` TEXT, `is_sold_out_soon` INTEGER NOT NULL, `is_expiring_soon` INTEGER NOT NULL, `products` TEXT, `coupon_start_date` TEXT, `coupon_end_date` TEXT, `created_date` TEXT, `display_order` INTEGER NOT NULL, PRIMARY KEY(`id`, `coupon_type`))",
        "CREATE TABLE `store_model` (`id` INTEGER NOT NULL, `name` TEXT, `address` TEXT, `city` TEXT, `image_url` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `banner_category_name` TEXT, `id_banner` INTEGER, `store_hours` TEXT, `province_name` TEXT, `province_abreviation` TEXT, `postal_code` TEXT, `phone_number` TEXT, PRIMARY KEY(`id`))",
        "CREATE TABLE `cart_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `offer_fk_id` INTEGER, `offer_fk_coupon_type` TEXT, `quantity` INTEGER NOT NULL, `is_expired` INTEGER NOT NULL)",
        "CREATE TABLE `reward_model` (`id` INTEGER NOT NULL, `imageUrl` TEXT, `title` TEXT, `brand` TEXT, `brandImageUrl` TEXT, `rewardDescription` TEXT, `limitQuantity` INTEGER, `pointsValue` INTEGER, `rewardEndDate` TEXT, `legalConditionUrl` TEXT, `displayedInCarousel` INTEGER, `carouselOrder` INTEGER, `displayOrder` INTEGER, `reward_abstract` TEXT, `thumbnail_url` TEXT, `reward_type` TEXT, `is_address_required` INTEGER NOT NULL, `is_email_address_required` INTEGER NOT NULL, `start_date` TEXT, PRIMARY KEY(`id`))",
        "CREATE TABLE `tag_model` (`tag_type` TEXT NOT NULL, `code` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`code`))",
        "CREATE TABLE `tags_product_join_model` (`utag_id` TEXT NOT NULL, `product_id` INTEGER NOT NULL, PRIMARY KEY(`utag_id`, `product_id`), FOREIGN KEY(`utag_id`) REFERENCES `tag_model`(`code`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`product_id`) REFERENCES `product_model`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
        "CREATE INDEX `index_tags_product_join_model_utag_id` ON `tags_product_join_model` (`utag_id`)",
        "CREATE TABLE `promocode_model` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `value` INTEGER NOT NULL, `effective_start_date` TEXT NOT NULL, `effective_end_date` TEXT NOT NULL, `remaining_qty` INTEGER NOT NULL, `image_url` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))"
    )

    @Test
    fun version4FileUpgradesThroughEveryMigrationAndKeepsItsRows() {
        val app = RuntimeEnvironment.getApplication()
        // The file name must be the one DBManager opens, or the upgrade path is never taken.
        // mkdirs creates the databases folder, which a fresh sandbox may lack, and use closes this
        // handle before DBManager opens the same file.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("tordeLioAppDB.db").apply { parentFile!!.mkdirs() }, null).use { old ->
            version4.forEach { old.execSQL(it) }
            // country_province_code is NOT NULL in this table, so it must be given along with the
            // email key; every other column stays null.
            old.execSQL("INSERT INTO user_model (email, first_name, country_province_code) VALUES (?, ?, ?)", arrayOf("jo@example.com", "Jo", "CP11"))
            // This sets SQLite's user_version, which Android database openers read as the file's
            // version; left at 0, the file would not look like a version 4 database.
            old.version = 4
        }

        val db = DBManager.init(app)

        runBlocking(Dispatchers.IO) {
            // The !! turns a lost row into a NullPointerException, so the test fails at this line.
            val user = db.userDao.findByEmail("jo@example.com")!!
            assertEquals("Jo", user.firstName)
            // user_model has no such column at version 4, so the kept row must read null for it
            // after the upgrade.
            assertNull(user.goldenCapsConfirmed)
            // As on a fresh install: names sort by locale, cart ids are never reused.
            db.productDao.insert(listOf(ProductModel().apply { id = 1; name = "Beta" }, ProductModel().apply { id = 2; name = "alpha" }))
            // This order only holds with locale-aware comparison: a binary comparison ranks "Beta"
            // first because "B" (66) is below "a" (97).
            assertEquals(listOf("alpha", "Beta"), db.productDao.findProductByName("a").map { it.name })
            db.cartReceiptDao.insert(listOf(CartReceipt("a"), CartReceipt("b")))
            db.cartReceiptDao.deleteReceiptWithID(2)
            db.cartReceiptDao.insert(listOf(CartReceipt("c")))
            // Receipts a and b get ids 1 and 2. After 2 is deleted, AUTOINCREMENT gives c the id
            // 3, while a plain integer key would reuse 2 (one past the largest id left, 1).
            // first() takes the Flow's current list.
            assertEquals(listOf(1L, 3L), db.cartReceiptDao.getAll().first().map { it.id })
        }
    }
}
