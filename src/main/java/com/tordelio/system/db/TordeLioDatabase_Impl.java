/*
 * Defines the app's SQLite schema through Room and hands out one lazily built DAO object per
 * accessor. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and
 * validates the seventeen tables. createInvalidationTracker lists the same tables so observers can
 * be told about writes. clearAllTables empties every table in one transaction, then checkpoints
 * and vacuums the file. All DAO instances receive this database object and are cached in volatile
 * fields, so callers on any thread share the same DAO once one has been built.
 */
package com.tordelio.system.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tordelio.system.db.advertisements.AdvertisementDao;
import com.tordelio.system.db.advertisements.AdvertisementDao_Impl;
import com.tordelio.system.db.cart.CartDao;
import com.tordelio.system.db.cart.CartDao_Impl;
import com.tordelio.system.db.offermerchant.OfferWithMerchantDao;
import com.tordelio.system.db.offermerchant.OfferWithMerchantDao_Impl;
import com.tordelio.system.db.offers.OfferDao;
import com.tordelio.system.db.offers.OfferDao_Impl;
import com.tordelio.system.db.products.ProductDao;
import com.tordelio.system.db.products.ProductDao_Impl;
import com.tordelio.system.db.redemption.CartNewProductDao;
import com.tordelio.system.db.redemption.CartNewProductDao_Impl;
import com.tordelio.system.db.redemption.CartProductDao;
import com.tordelio.system.db.redemption.CartProductDao_Impl;
import com.tordelio.system.db.redemption.CartReceiptDao;
import com.tordelio.system.db.redemption.CartReceiptDao_Impl;
import com.tordelio.system.db.rewards.RewardDao;
import com.tordelio.system.db.rewards.RewardDao_Impl;
import com.tordelio.system.db.stores.StoreDao;
import com.tordelio.system.db.stores.StoreDao_Impl;
import com.tordelio.system.db.streak.MilestoneDao;
import com.tordelio.system.db.streak.MilestoneDao_Impl;
import com.tordelio.system.db.streak.StreakDao;
import com.tordelio.system.db.streak.StreakDao_Impl;
import com.tordelio.system.db.user.UserDao;
import com.tordelio.system.db.user.UserDao_Impl;
import com.tordelio.system.db.userproduct.UserWithProductsDao;
import com.tordelio.system.db.userproduct.UserWithProductsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database that the superclass configuration instantiates; it owns the open helper, the
 * invalidation tracker and the DAO cache.
 */
@SuppressWarnings("unchecked")
public final class TordeLioDatabase_Impl extends TordeLioDatabase {
  /**
   * Each volatile DAO field below starts null and is filled at most once by its accessor under the
   * monitor of this object. Being volatile lets a thread that sees a non-null value also see a
   * fully constructed DAO, without taking the lock.
   */
  private volatile UserDao _userDao;

  private volatile UserWithProductsDao _userWithProductsDao;

  private volatile AdvertisementDao _advertisementDao;

  private volatile OfferDao _offerDao;

  private volatile ProductDao _productDao;

  private volatile StoreDao _storeDao;

  private volatile CartDao _cartDao;

  private volatile CartProductDao _cartProductDao;

  private volatile CartNewProductDao _cartNewProductDao;

  private volatile CartReceiptDao _cartReceiptDao;

  private volatile RewardDao _rewardDao;

  private volatile OfferWithMerchantDao _offerWithMerchantDao;

  private volatile StreakDao _streakDao;

  private volatile MilestoneDao _milestoneDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 21, which RoomOpenHelper compares with the file's
    // stored version to choose between onCreate and a migration path. The anonymous delegate's
    // methods are called by RoomOpenHelper, not by app code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The user row is keyed by email text, so one row per email. country_province_code is the
        // only other column declared NOT NULL, and inserting a user without it fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_model` (`email` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `sex` TEXT, `birthdate` TEXT, `confirmed_balance` INTEGER, `postal_code` TEXT, `address` TEXT, `city` TEXT, `country_province_name` TEXT, `pending_balance` INTEGER, `country_province_code` TEXT NOT NULL, `golden_caps_confirmed` INTEGER, `golden_caps_pending` INTEGER, PRIMARY KEY(`email`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `advertisement_model` (`id` INTEGER NOT NULL, `display_order` INTEGER NOT NULL, `banner_name` TEXT, `display_type` TEXT NOT NULL, `advertisement_type` TEXT NOT NULL, `coupon_type` TEXT, `advertisement_image_url` TEXT NOT NULL, `advertisement_url` TEXT, `coupon_id` INTEGER, `merchant_id` INTEGER, `streak_definition_id` INTEGER, `reward_id` INTEGER, PRIMARY KEY(`id`))");
        // Join between users and products with composite key (user_id, product_id), so the same
        // pair cannot be stored twice. Deleting a user removes its join rows through ON DELETE
        // CASCADE. A product that still has join rows cannot be deleted while foreign keys are on,
        // because its action is NO ACTION. product_model is referenced before it is created on a
        // later line, which SQLite accepts because foreign keys are checked when rows change, not
        // when tables are defined.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_products_join_model` (`user_id` TEXT NOT NULL, `product_id` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `product_id`), FOREIGN KEY(`user_id`) REFERENCES `user_model`(`email`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`product_id`) REFERENCES `product_model`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Index ordered product first, the reverse of the primary key, so lookups that start from
        // a product do not scan the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_products_join_model_product_id_user_id` ON `user_products_join_model` (`product_id`, `user_id`)");
        // name and brandName use the LOCALIZED collation, so sorting and comparing those columns
        // follow the device locale rather than plain byte order. tags is NOT NULL while every
        // other non-key column may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_model` (`id` INTEGER NOT NULL, `code` TEXT, `name` TEXT COLLATE LOCALIZED, `description` TEXT, `city` TEXT, `province` TEXT, `country` TEXT, `alcohol` REAL, `productCategory` TEXT, `brandID` INTEGER, `brandName` TEXT COLLATE LOCALIZED, `brandImageUrl` TEXT, `imageUrl` TEXT, `updatedDate` TEXT, `tags` TEXT NOT NULL, `barcodes` TEXT, `recommendation_percent` REAL, `displayOrder` INTEGER, `is_mix_pack` INTEGER, `brewer_name` TEXT, `is_deleted` INTEGER, PRIMARY KEY(`id`))");
        // Offers are keyed by the pair (id, coupon_type), so the same numeric id may appear once
        // per coupon type. Anything pointing at an offer must supply both values, as
        // offer_merchants_join_model does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offer_model` (`id` INTEGER NOT NULL, `coupon_type` TEXT NOT NULL, `id_product` INTEGER, `id_brand` INTEGER, `id_banner` INTEGER, `brand_image_url` TEXT, `has_one_brand` INTEGER NOT NULL, `banner_name` TEXT, `name` TEXT NOT NULL, `description` TEXT, `value_order_brewer_coupon` REAL, `value` REAL, `format` TEXT, `format_name` TEXT, `format_quantity` INTEGER NOT NULL, `limited_quantity` INTEGER NOT NULL, `remaining_quantity` INTEGER NOT NULL, `image_url` TEXT, `is_sold_out_soon` INTEGER NOT NULL, `is_expiring_soon` INTEGER NOT NULL, `products` TEXT, `coupon_start_date` TEXT, `coupon_end_date` TEXT, `created_date` TEXT, `display_order` INTEGER NOT NULL, `is_exclusive` INTEGER NOT NULL, `is_liberty` INTEGER NOT NULL, `merchant_ids` TEXT, PRIMARY KEY(`id`, `coupon_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `store_model` (`id` INTEGER NOT NULL, `name` TEXT, `address` TEXT, `city` TEXT, `image_url` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `banner_category_name` TEXT, `id_banner` INTEGER, `store_hours` TEXT, `province_name` TEXT, `province_abreviation` TEXT, `postal_code` TEXT, `phone_number` TEXT, `more_information` TEXT, `more_information_image_url` TEXT, PRIMARY KEY(`id`))");
        // id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so inserting a null id lets
        // SQLite assign the next row id. AUTOINCREMENT keeps ids from being reused after deletes.
        // offer_fk_id and offer_fk_coupon_type mirror the offer key pair but carry no FOREIGN KEY
        // clause, so nothing stops them pointing at a missing offer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cart_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `offer_fk_id` INTEGER, `offer_fk_coupon_type` TEXT, `quantity` INTEGER NOT NULL, `is_expired` INTEGER NOT NULL, `is_liberty` INTEGER NOT NULL, `created_date` INTEGER NOT NULL)");
        // Rows reference a product by id. With foreign keys on, inserting a product_id that does
        // not exist in product_model is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cart_product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` INTEGER NOT NULL, FOREIGN KEY(`product_id`) REFERENCES `product_model`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // All three descriptive columns are NOT NULL, so an insert without a name, brewer name or
        // barcode fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cart_new_product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `brewer_name` TEXT NOT NULL, `barcode` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cart_receipt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_uri` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reward_model` (`id` INTEGER NOT NULL, `imageUrl` TEXT, `milestoneDefinitionId` INTEGER, `title` TEXT, `brand` TEXT, `brandImageUrl` TEXT, `rewardDescription` TEXT, `limitQuantity` INTEGER, `pointsValue` INTEGER, `goldenCapsValue` INTEGER, `rewardEndDate` TEXT, `legalConditionUrl` TEXT, `displayedInCarousel` INTEGER, `carouselOrder` INTEGER, `displayOrder` INTEGER, `reward_abstract` TEXT, `thumbnail_url` TEXT, `reward_type` TEXT, `reward_source` TEXT NOT NULL, `is_address_required` INTEGER NOT NULL, `is_email_address_required` INTEGER NOT NULL, `start_date` TEXT, PRIMARY KEY(`id`))");
        // Tags are keyed by code rather than by their first column, tag_type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tag_model` (`tag_type` TEXT NOT NULL, `code` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`code`))");
        // Join between tags and products. Neither side cascades, so tags or products still in use
        // cannot be deleted while foreign keys are enforced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tags_product_join_model` (`utag_id` TEXT NOT NULL, `product_id` INTEGER NOT NULL, PRIMARY KEY(`utag_id`, `product_id`), FOREIGN KEY(`utag_id`) REFERENCES `tag_model`(`code`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`product_id`) REFERENCES `product_model`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tags_product_join_model_utag_id` ON `tags_product_join_model` (`utag_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `promocode_model` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `value` INTEGER NOT NULL, `effective_start_date` TEXT NOT NULL, `effective_end_date` TEXT NOT NULL, `remaining_qty` INTEGER NOT NULL, `image_url` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The offer reference is a two-column key matching offer_model's composite key. ON UPDATE
        // CASCADE rewrites join rows if an offer's (id, coupon_type) changes, and ON DELETE
        // CASCADE removes them when the offer goes. Deleting a store likewise removes its join
        // rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offer_merchants_join_model` (`offer_id` INTEGER NOT NULL, `offer_coupon_type` TEXT NOT NULL, `merchant_id` INTEGER NOT NULL, PRIMARY KEY(`offer_id`, `offer_coupon_type`, `merchant_id`), FOREIGN KEY(`offer_id`, `offer_coupon_type`) REFERENCES `offer_model`(`id`, `coupon_type`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`merchant_id`) REFERENCES `store_model`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // id is a nullable INTEGER primary key, so inserting null lets SQLite assign a row id, but
        // without AUTOINCREMENT ids of deleted rows may be reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `streak_model` (`id` INTEGER, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `image_name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT, `max_step` INTEGER, `nb_user_steps` INTEGER, `min_amount` REAL, `brand_id` INTEGER, `product_id` INTEGER, `banner_id` INTEGER, `banner_name` TEXT, `merchant_id` INTEGER, `created_date` TEXT, `created_by` TEXT, `updated_date` TEXT, `updated_by` TEXT, `is_deleted` INTEGER NOT NULL, `display_order` INTEGER, `remaining_qty` INTEGER NOT NULL, `has_been_seen` INTEGER NOT NULL, `is_notification_sent` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // A milestone is removed automatically when the reward or the streak it points to is
        // deleted. Both references are nullable, so a milestone may belong to neither.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `milestone_model` (`id` INTEGER, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `location` TEXT, `remaining_qty` INTEGER, `is_unlocked` INTEGER NOT NULL, `is_redeemed` INTEGER NOT NULL, `live_time_stamp` TEXT, `reward_remainging_time` INTEGER, `nb_points` INTEGER, `nb_step` INTEGER, `rewardId` INTEGER, `streakDefinitionId` INTEGER, `image_url` TEXT NOT NULL, `code_image_url` TEXT NOT NULL, `created_date` TEXT, `created_by` TEXT, `updated_date` TEXT, `updated_by` TEXT, `is_deleted` INTEGER NOT NULL, `display_order` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`rewardId`) REFERENCES `reward_model`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`streakDefinitionId`) REFERENCES `streak_model`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Room's bookkeeping table, holding the identity hash of the schema that created this
        // file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row, so re-running creation overwrites
        // the hash instead of failing on the primary key. The value must equal the identity hash
        // passed to RoomOpenHelper below, or the next open treats the file as belonging to another
        // schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '56c221995060fab6833e4a0c5a711883')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops run in a fixed list order. Because SQLite performs an implicit delete when
        // dropping a table, tables still referenced by others may be affected by foreign key
        // enforcement on the connection at that moment.
        _db.execSQL("DROP TABLE IF EXISTS `user_model`");
        _db.execSQL("DROP TABLE IF EXISTS `advertisement_model`");
        _db.execSQL("DROP TABLE IF EXISTS `user_products_join_model`");
        _db.execSQL("DROP TABLE IF EXISTS `product_model`");
        _db.execSQL("DROP TABLE IF EXISTS `offer_model`");
        _db.execSQL("DROP TABLE IF EXISTS `store_model`");
        _db.execSQL("DROP TABLE IF EXISTS `cart_model`");
        _db.execSQL("DROP TABLE IF EXISTS `cart_product`");
        _db.execSQL("DROP TABLE IF EXISTS `cart_new_product`");
        _db.execSQL("DROP TABLE IF EXISTS `cart_receipt`");
        _db.execSQL("DROP TABLE IF EXISTS `reward_model`");
        _db.execSQL("DROP TABLE IF EXISTS `tag_model`");
        _db.execSQL("DROP TABLE IF EXISTS `tags_product_join_model`");
        _db.execSQL("DROP TABLE IF EXISTS `promocode_model`");
        _db.execSQL("DROP TABLE IF EXISTS `offer_merchants_join_model`");
        _db.execSQL("DROP TABLE IF EXISTS `streak_model`");
        _db.execSQL("DROP TABLE IF EXISTS `milestone_model`");
        // mCallbacks is null when the builder registered no callbacks, so the guard avoids a
        // NullPointerException. Callbacks hear about the destructive migration only after all
        // tables are gone.
        if (mCallbacks != null) {
          // The size is read once before looping, so callbacks added during the loop are not
          // called.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so anything the invalidation tracker or the callbacks do through
        // the database object uses this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracking state the invalidation tracker needs on this connection; it must
        // precede user callbacks so writes they make are tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity equals the column count, fourteen.
        final HashMap<String, TableInfo.Column> _columnsUserModel = new HashMap<String, TableInfo.Column>(14);
        // Primary key position 1 marks email as the first and only key column, matching PRIMARY
        // KEY(`email`).
        _columnsUserModel.put("email", new TableInfo.Column("email", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("birthdate", new TableInfo.Column("birthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("confirmed_balance", new TableInfo.Column("confirmed_balance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("postal_code", new TableInfo.Column("postal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("country_province_name", new TableInfo.Column("country_province_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("pending_balance", new TableInfo.Column("pending_balance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("country_province_code", new TableInfo.Column("country_province_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("golden_caps_confirmed", new TableInfo.Column("golden_caps_confirmed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserModel.put("golden_caps_pending", new TableInfo.Column("golden_caps_pending", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets declare that user_model must have no foreign keys and no indices; an extra
        // index in the file would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserModel = new TableInfo("user_model", _columnsUserModel, _foreignKeysUserModel, _indicesUserModel);
        // Reads the table's actual structure from the open database so it can be compared field by
        // field with the expected description.
        final TableInfo _existingUserModel = TableInfo.read(_db, "user_model");
        // If any column, key, foreign key or index differs, opening stops here with the mismatch
        // message instead of running queries against the wrong shape.
        if (!_infoUserModel.equals(_existingUserModel)) {
          return new RoomOpenHelper.ValidationResult(false, "user_model(com.tordelio.system.db.user.UserModel).\n"
                  + " Expected:\n" + _infoUserModel + "\n"
                  + " Found:\n" + _existingUserModel);
        }
        final HashMap<String, TableInfo.Column> _columnsAdvertisementModel = new HashMap<String, TableInfo.Column>(12);
        // id is the single key column and must be non-null.
        _columnsAdvertisementModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementModel.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementModel.put("banner_name", new TableInfo.Column("banner_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementModel.put("display_type", new TableInfo.Column("display_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementModel.put("advertisement_type", new TableInfo.Column("advertisement_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementModel.put("coupon_type", new TableInfo.Column("coupon_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementModel.put("advertisement_image_url", new TableInfo.Column("advertisement_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementModel.put("advertisement_url", new TableInfo.Column("advertisement_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementModel.put("coupon_id", new TableInfo.Column("coupon_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementModel.put("merchant_id", new TableInfo.Column("merchant_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementModel.put("streak_definition_id", new TableInfo.Column("streak_definition_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementModel.put("reward_id", new TableInfo.Column("reward_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdvertisementModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdvertisementModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdvertisementModel = new TableInfo("advertisement_model", _columnsAdvertisementModel, _foreignKeysAdvertisementModel, _indicesAdvertisementModel);
        final TableInfo _existingAdvertisementModel = TableInfo.read(_db, "advertisement_model");
        if (!_infoAdvertisementModel.equals(_existingAdvertisementModel)) {
          return new RoomOpenHelper.ValidationResult(false, "advertisement_model(com.tordelio.system.db.advertisements.AdvertisementModel).\n"
                  + " Expected:\n" + _infoAdvertisementModel + "\n"
                  + " Found:\n" + _existingAdvertisementModel);
        }
        // Two columns, both part of the key.
        final HashMap<String, TableInfo.Column> _columnsUserProductsJoinModel = new HashMap<String, TableInfo.Column>(2);
        _columnsUserProductsJoinModel.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 follows user_id's position 1, matching the order in PRIMARY KEY(`user_id`,
        // `product_id`); swapping them would fail validation.
        _columnsUserProductsJoinModel.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProductsJoinModel = new HashSet<TableInfo.ForeignKey>(2);
        // Arguments are referenced table, on-delete action, on-update action, local columns and
        // referenced columns, so this expects ON DELETE CASCADE and ON UPDATE NO ACTION, as
        // created above.
        _foreignKeysUserProductsJoinModel.add(new TableInfo.ForeignKey("user_model", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("email")));
        _foreignKeysUserProductsJoinModel.add(new TableInfo.ForeignKey("product_model", "NO ACTION", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUserProductsJoinModel = new HashSet<TableInfo.Index>(1);
        // The index is expected to be non-unique and to list product_id before user_id, exactly as
        // the CREATE INDEX statement orders them.
        _indicesUserProductsJoinModel.add(new TableInfo.Index("index_user_products_join_model_product_id_user_id", false, Arrays.asList("product_id", "user_id")));
        final TableInfo _infoUserProductsJoinModel = new TableInfo("user_products_join_model", _columnsUserProductsJoinModel, _foreignKeysUserProductsJoinModel, _indicesUserProductsJoinModel);
        final TableInfo _existingUserProductsJoinModel = TableInfo.read(_db, "user_products_join_model");
        if (!_infoUserProductsJoinModel.equals(_existingUserProductsJoinModel)) {
          return new RoomOpenHelper.ValidationResult(false, "user_products_join_model(com.tordelio.system.db.userproduct.UserWithProductsModel).\n"
                  + " Expected:\n" + _infoUserProductsJoinModel + "\n"
                  + " Found:\n" + _existingUserProductsJoinModel);
        }
        // Twenty-one columns expected; only id and tags are non-null.
        final HashMap<String, TableInfo.Column> _columnsProductModel = new HashMap<String, TableInfo.Column>(21);
        _columnsProductModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("alcohol", new TableInfo.Column("alcohol", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("productCategory", new TableInfo.Column("productCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("brandID", new TableInfo.Column("brandID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("brandImageUrl", new TableInfo.Column("brandImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("updatedDate", new TableInfo.Column("updatedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tags is the one non-key column of product_model expected as NOT NULL.
        _columnsProductModel.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("barcodes", new TableInfo.Column("barcodes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("recommendation_percent", new TableInfo.Column("recommendation_percent", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("is_mix_pack", new TableInfo.Column("is_mix_pack", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("brewer_name", new TableInfo.Column("brewer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductModel.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductModel = new TableInfo("product_model", _columnsProductModel, _foreignKeysProductModel, _indicesProductModel);
        final TableInfo _existingProductModel = TableInfo.read(_db, "product_model");
        if (!_infoProductModel.equals(_existingProductModel)) {
          return new RoomOpenHelper.ValidationResult(false, "product_model(com.tordelio.system.db.products.ProductModel).\n"
                  + " Expected:\n" + _infoProductModel + "\n"
                  + " Found:\n" + _existingProductModel);
        }
        // Twenty-eight columns, two of which form the key.
        final HashMap<String, TableInfo.Column> _columnsOfferModel = new HashMap<String, TableInfo.Column>(28);
        _columnsOfferModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // coupon_type is the second key column, after id at position 1, matching PRIMARY KEY(`id`,
        // `coupon_type`).
        _columnsOfferModel.put("coupon_type", new TableInfo.Column("coupon_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("id_product", new TableInfo.Column("id_product", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("id_brand", new TableInfo.Column("id_brand", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("id_banner", new TableInfo.Column("id_banner", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("brand_image_url", new TableInfo.Column("brand_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Boolean-like offer flags such as has_one_brand are stored as non-null INTEGER columns.
        _columnsOfferModel.put("has_one_brand", new TableInfo.Column("has_one_brand", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("banner_name", new TableInfo.Column("banner_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("value_order_brewer_coupon", new TableInfo.Column("value_order_brewer_coupon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("value", new TableInfo.Column("value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("format_name", new TableInfo.Column("format_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("format_quantity", new TableInfo.Column("format_quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("limited_quantity", new TableInfo.Column("limited_quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("remaining_quantity", new TableInfo.Column("remaining_quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("is_sold_out_soon", new TableInfo.Column("is_sold_out_soon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("is_expiring_soon", new TableInfo.Column("is_expiring_soon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("products", new TableInfo.Column("products", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("coupon_start_date", new TableInfo.Column("coupon_start_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("coupon_end_date", new TableInfo.Column("coupon_end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("is_exclusive", new TableInfo.Column("is_exclusive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("is_liberty", new TableInfo.Column("is_liberty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferModel.put("merchant_ids", new TableInfo.Column("merchant_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // offer_model declares no foreign keys of its own; it is referenced by
        // offer_merchants_join_model instead.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfferModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfferModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfferModel = new TableInfo("offer_model", _columnsOfferModel, _foreignKeysOfferModel, _indicesOfferModel);
        final TableInfo _existingOfferModel = TableInfo.read(_db, "offer_model");
        if (!_infoOfferModel.equals(_existingOfferModel)) {
          return new RoomOpenHelper.ValidationResult(false, "offer_model(com.tordelio.system.db.offers.OfferModel).\n"
                  + " Expected:\n" + _infoOfferModel + "\n"
                  + " Found:\n" + _existingOfferModel);
        }
        final HashMap<String, TableInfo.Column> _columnsStoreModel = new HashMap<String, TableInfo.Column>(16);
        _columnsStoreModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Latitude and longitude are REAL and required, unlike the other store columns.
        _columnsStoreModel.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("banner_category_name", new TableInfo.Column("banner_category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("id_banner", new TableInfo.Column("id_banner", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("store_hours", new TableInfo.Column("store_hours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("province_name", new TableInfo.Column("province_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("province_abreviation", new TableInfo.Column("province_abreviation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("postal_code", new TableInfo.Column("postal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("more_information", new TableInfo.Column("more_information", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreModel.put("more_information_image_url", new TableInfo.Column("more_information_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreModel = new TableInfo("store_model", _columnsStoreModel, _foreignKeysStoreModel, _indicesStoreModel);
        final TableInfo _existingStoreModel = TableInfo.read(_db, "store_model");
        if (!_infoStoreModel.equals(_existingStoreModel)) {
          return new RoomOpenHelper.ValidationResult(false, "store_model(com.tordelio.system.db.stores.StoreModel).\n"
                  + " Expected:\n" + _infoStoreModel + "\n"
                  + " Found:\n" + _existingStoreModel);
        }
        // Seven cart columns.
        final HashMap<String, TableInfo.Column> _columnsCartModel = new HashMap<String, TableInfo.Column>(7);
        // notNull is false here because the id column was created without NOT NULL; marking it
        // true would make validation fail against the table as created.
        _columnsCartModel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartModel.put("offer_fk_id", new TableInfo.Column("offer_fk_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartModel.put("offer_fk_coupon_type", new TableInfo.Column("offer_fk_coupon_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartModel.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartModel.put("is_expired", new TableInfo.Column("is_expired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartModel.put("is_liberty", new TableInfo.Column("is_liberty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // created_date is stored as an INTEGER in the cart, while the other tables keep their
        // created_date columns as TEXT.
        _columnsCartModel.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartModel = new TableInfo("cart_model", _columnsCartModel, _foreignKeysCartModel, _indicesCartModel);
        final TableInfo _existingCartModel = TableInfo.read(_db, "cart_model");
        if (!_infoCartModel.equals(_existingCartModel)) {
          return new RoomOpenHelper.ValidationResult(false, "cart_model(com.tordelio.system.db.cart.CartModel).\n"
                  + " Expected:\n" + _infoCartModel + "\n"
                  + " Found:\n" + _existingCartModel);
        }
        final HashMap<String, TableInfo.Column> _columnsCartProduct = new HashMap<String, TableInfo.Column>(2);
        // Unlike cart_model, this AUTOINCREMENT id was declared NOT NULL, so notNull is true.
        _columnsCartProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartProduct.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartProduct = new HashSet<TableInfo.ForeignKey>(1);
        // One foreign key is expected, to product_model(id) with NO ACTION on both delete and
        // update.
        _foreignKeysCartProduct.add(new TableInfo.ForeignKey("product_model", "NO ACTION", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCartProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartProduct = new TableInfo("cart_product", _columnsCartProduct, _foreignKeysCartProduct, _indicesCartProduct);
        final TableInfo _existingCartProduct = TableInfo.read(_db, "cart_product");
        if (!_infoCartProduct.equals(_existingCartProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "cart_product(com.tordelio.system.db.redemption.CartProduct).\n"
                  + " Expected:\n" + _infoCartProduct + "\n"
                  + " Found:\n" + _existingCartProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsCartNewProduct = new HashMap<String, TableInfo.Column>(4);
        _columnsCartNewProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartNewProduct.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartNewProduct.put("brewer_name", new TableInfo.Column("brewer_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartNewProduct.put("barcode", new TableInfo.Column("barcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartNewProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartNewProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartNewProduct = new TableInfo("cart_new_product", _columnsCartNewProduct, _foreignKeysCartNewProduct, _indicesCartNewProduct);
        final TableInfo _existingCartNewProduct = TableInfo.read(_db, "cart_new_product");
        if (!_infoCartNewProduct.equals(_existingCartNewProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "cart_new_product(com.tordelio.system.db.redemption.CartNewProduct).\n"
                  + " Expected:\n" + _infoCartNewProduct + "\n"
                  + " Found:\n" + _existingCartNewProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsCartReceipt = new HashMap<String, TableInfo.Column>(2);
        // A receipt holds only an id and a required image URI.
        _columnsCartReceipt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartReceipt.put("image_uri", new TableInfo.Column("image_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartReceipt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartReceipt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartReceipt = new TableInfo("cart_receipt", _columnsCartReceipt, _foreignKeysCartReceipt, _indicesCartReceipt);
        final TableInfo _existingCartReceipt = TableInfo.read(_db, "cart_receipt");
        if (!_infoCartReceipt.equals(_existingCartReceipt)) {
          return new RoomOpenHelper.ValidationResult(false, "cart_receipt(com.tordelio.system.db.redemption.CartReceipt).\n"
                  + " Expected:\n" + _infoCartReceipt + "\n"
                  + " Found:\n" + _existingCartReceipt);
        }
        // Twenty-two reward columns; apart from id, only reward_source and the two required flags
        // are non-null.
        final HashMap<String, TableInfo.Column> _columnsRewardModel = new HashMap<String, TableInfo.Column>(22);
        _columnsRewardModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("milestoneDefinitionId", new TableInfo.Column("milestoneDefinitionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("brandImageUrl", new TableInfo.Column("brandImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("rewardDescription", new TableInfo.Column("rewardDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("limitQuantity", new TableInfo.Column("limitQuantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("pointsValue", new TableInfo.Column("pointsValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("goldenCapsValue", new TableInfo.Column("goldenCapsValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("rewardEndDate", new TableInfo.Column("rewardEndDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("legalConditionUrl", new TableInfo.Column("legalConditionUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("displayedInCarousel", new TableInfo.Column("displayedInCarousel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("carouselOrder", new TableInfo.Column("carouselOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("reward_abstract", new TableInfo.Column("reward_abstract", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("reward_type", new TableInfo.Column("reward_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("reward_source", new TableInfo.Column("reward_source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("is_address_required", new TableInfo.Column("is_address_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("is_email_address_required", new TableInfo.Column("is_email_address_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardModel.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRewardModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRewardModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRewardModel = new TableInfo("reward_model", _columnsRewardModel, _foreignKeysRewardModel, _indicesRewardModel);
        final TableInfo _existingRewardModel = TableInfo.read(_db, "reward_model");
        if (!_infoRewardModel.equals(_existingRewardModel)) {
          return new RoomOpenHelper.ValidationResult(false, "reward_model(com.tordelio.system.db.rewards.RewardModel).\n"
                  + " Expected:\n" + _infoRewardModel + "\n"
                  + " Found:\n" + _existingRewardModel);
        }
        // Three tag columns, all non-null.
        final HashMap<String, TableInfo.Column> _columnsTagModel = new HashMap<String, TableInfo.Column>(3);
        _columnsTagModel.put("tag_type", new TableInfo.Column("tag_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // code has key position 1 even though it is the second column declared; key position is
        // independent of column order.
        _columnsTagModel.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagModel.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagModel = new TableInfo("tag_model", _columnsTagModel, _foreignKeysTagModel, _indicesTagModel);
        final TableInfo _existingTagModel = TableInfo.read(_db, "tag_model");
        if (!_infoTagModel.equals(_existingTagModel)) {
          return new RoomOpenHelper.ValidationResult(false, "tag_model(com.tordelio.system.db.products.TagModel).\n"
                  + " Expected:\n" + _infoTagModel + "\n"
                  + " Found:\n" + _existingTagModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTagsProductJoinModel = new HashMap<String, TableInfo.Column>(2);
        // utag_id is the first key column and product_id the second.
        _columnsTagsProductJoinModel.put("utag_id", new TableInfo.Column("utag_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagsProductJoinModel.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagsProductJoinModel = new HashSet<TableInfo.ForeignKey>(2);
        // Tag reference pointing at tag_model's code column, with NO ACTION on delete and update.
        _foreignKeysTagsProductJoinModel.add(new TableInfo.ForeignKey("tag_model", "NO ACTION", "NO ACTION", Arrays.asList("utag_id"), Arrays.asList("code")));
        _foreignKeysTagsProductJoinModel.add(new TableInfo.ForeignKey("product_model", "NO ACTION", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTagsProductJoinModel = new HashSet<TableInfo.Index>(1);
        // Expected non-unique single-column index on utag_id, matching the CREATE INDEX statement.
        _indicesTagsProductJoinModel.add(new TableInfo.Index("index_tags_product_join_model_utag_id", false, Arrays.asList("utag_id")));
        final TableInfo _infoTagsProductJoinModel = new TableInfo("tags_product_join_model", _columnsTagsProductJoinModel, _foreignKeysTagsProductJoinModel, _indicesTagsProductJoinModel);
        final TableInfo _existingTagsProductJoinModel = TableInfo.read(_db, "tags_product_join_model");
        if (!_infoTagsProductJoinModel.equals(_existingTagsProductJoinModel)) {
          return new RoomOpenHelper.ValidationResult(false, "tags_product_join_model(com.tordelio.system.db.products.TagsForProduct).\n"
                  + " Expected:\n" + _infoTagsProductJoinModel + "\n"
                  + " Found:\n" + _existingTagsProductJoinModel);
        }
        // Eight promo code columns, every one non-null.
        final HashMap<String, TableInfo.Column> _columnsPromocodeModel = new HashMap<String, TableInfo.Column>(8);
        _columnsPromocodeModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromocodeModel.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromocodeModel.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromocodeModel.put("effective_start_date", new TableInfo.Column("effective_start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromocodeModel.put("effective_end_date", new TableInfo.Column("effective_end_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromocodeModel.put("remaining_qty", new TableInfo.Column("remaining_qty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromocodeModel.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromocodeModel.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromocodeModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromocodeModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromocodeModel = new TableInfo("promocode_model", _columnsPromocodeModel, _foreignKeysPromocodeModel, _indicesPromocodeModel);
        final TableInfo _existingPromocodeModel = TableInfo.read(_db, "promocode_model");
        if (!_infoPromocodeModel.equals(_existingPromocodeModel)) {
          return new RoomOpenHelper.ValidationResult(false, "promocode_model(com.tordelio.system.db.promocode.PromocodeModel).\n"
                  + " Expected:\n" + _infoPromocodeModel + "\n"
                  + " Found:\n" + _existingPromocodeModel);
        }
        final HashMap<String, TableInfo.Column> _columnsOfferMerchantsJoinModel = new HashMap<String, TableInfo.Column>(3);
        // All three columns form the key, in the order offer_id, offer_coupon_type, merchant_id.
        _columnsOfferMerchantsJoinModel.put("offer_id", new TableInfo.Column("offer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferMerchantsJoinModel.put("offer_coupon_type", new TableInfo.Column("offer_coupon_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferMerchantsJoinModel.put("merchant_id", new TableInfo.Column("merchant_id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfferMerchantsJoinModel = new HashSet<TableInfo.ForeignKey>(2);
        // The two lists are paired by position: offer_id maps to id and offer_coupon_type to
        // coupon_type. Both actions are CASCADE, matching the CREATE TABLE clause.
        _foreignKeysOfferMerchantsJoinModel.add(new TableInfo.ForeignKey("offer_model", "CASCADE", "CASCADE", Arrays.asList("offer_id", "offer_coupon_type"), Arrays.asList("id", "coupon_type")));
        // Store reference cascades on delete but not on update.
        _foreignKeysOfferMerchantsJoinModel.add(new TableInfo.ForeignKey("store_model", "CASCADE", "NO ACTION", Arrays.asList("merchant_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOfferMerchantsJoinModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfferMerchantsJoinModel = new TableInfo("offer_merchants_join_model", _columnsOfferMerchantsJoinModel, _foreignKeysOfferMerchantsJoinModel, _indicesOfferMerchantsJoinModel);
        final TableInfo _existingOfferMerchantsJoinModel = TableInfo.read(_db, "offer_merchants_join_model");
        if (!_infoOfferMerchantsJoinModel.equals(_existingOfferMerchantsJoinModel)) {
          return new RoomOpenHelper.ValidationResult(false, "offer_merchants_join_model(com.tordelio.system.db.offermerchant.OfferWithMerchantModel).\n"
                  + " Expected:\n" + _infoOfferMerchantsJoinModel + "\n"
                  + " Found:\n" + _existingOfferMerchantsJoinModel);
        }
        // Twenty-four streak columns.
        final HashMap<String, TableInfo.Column> _columnsStreakModel = new HashMap<String, TableInfo.Column>(24);
        // The streak id is a key column but not declared NOT NULL, so notNull is false.
        _columnsStreakModel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("image_name", new TableInfo.Column("image_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("start_date", new TableInfo.Column("start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("max_step", new TableInfo.Column("max_step", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("nb_user_steps", new TableInfo.Column("nb_user_steps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("min_amount", new TableInfo.Column("min_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("brand_id", new TableInfo.Column("brand_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("product_id", new TableInfo.Column("product_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("banner_id", new TableInfo.Column("banner_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("banner_name", new TableInfo.Column("banner_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("merchant_id", new TableInfo.Column("merchant_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("updated_date", new TableInfo.Column("updated_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("updated_by", new TableInfo.Column("updated_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("display_order", new TableInfo.Column("display_order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("remaining_qty", new TableInfo.Column("remaining_qty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("has_been_seen", new TableInfo.Column("has_been_seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreakModel.put("is_notification_sent", new TableInfo.Column("is_notification_sent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreakModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreakModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreakModel = new TableInfo("streak_model", _columnsStreakModel, _foreignKeysStreakModel, _indicesStreakModel);
        final TableInfo _existingStreakModel = TableInfo.read(_db, "streak_model");
        if (!_infoStreakModel.equals(_existingStreakModel)) {
          return new RoomOpenHelper.ValidationResult(false, "streak_model(com.tordelio.system.db.streak.StreakModel).\n"
                  + " Expected:\n" + _infoStreakModel + "\n"
                  + " Found:\n" + _existingStreakModel);
        }
        final HashMap<String, TableInfo.Column> _columnsMilestoneModel = new HashMap<String, TableInfo.Column>(21);
        // As with streaks, the milestone id is a nullable key column.
        _columnsMilestoneModel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("remaining_qty", new TableInfo.Column("remaining_qty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("is_unlocked", new TableInfo.Column("is_unlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("is_redeemed", new TableInfo.Column("is_redeemed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("live_time_stamp", new TableInfo.Column("live_time_stamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The column name reward_remainging_time is spelled exactly as in the CREATE TABLE
        // statement; any spelling change must be made in both places and in the entity.
        _columnsMilestoneModel.put("reward_remainging_time", new TableInfo.Column("reward_remainging_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("nb_points", new TableInfo.Column("nb_points", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("nb_step", new TableInfo.Column("nb_step", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("rewardId", new TableInfo.Column("rewardId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("streakDefinitionId", new TableInfo.Column("streakDefinitionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("code_image_url", new TableInfo.Column("code_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("updated_date", new TableInfo.Column("updated_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("updated_by", new TableInfo.Column("updated_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMilestoneModel.put("display_order", new TableInfo.Column("display_order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMilestoneModel = new HashSet<TableInfo.ForeignKey>(2);
        // Deleting the referenced reward cascades to its milestones; updates take no action.
        _foreignKeysMilestoneModel.add(new TableInfo.ForeignKey("reward_model", "CASCADE", "NO ACTION", Arrays.asList("rewardId"), Arrays.asList("id")));
        // Same cascade-on-delete rule for the streak that owns the milestone.
        _foreignKeysMilestoneModel.add(new TableInfo.ForeignKey("streak_model", "CASCADE", "NO ACTION", Arrays.asList("streakDefinitionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMilestoneModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMilestoneModel = new TableInfo("milestone_model", _columnsMilestoneModel, _foreignKeysMilestoneModel, _indicesMilestoneModel);
        final TableInfo _existingMilestoneModel = TableInfo.read(_db, "milestone_model");
        if (!_infoMilestoneModel.equals(_existingMilestoneModel)) {
          return new RoomOpenHelper.ValidationResult(false, "milestone_model(com.tordelio.system.db.streak.MilestoneModel).\n"
                  + " Expected:\n" + _infoMilestoneModel + "\n"
                  + " Found:\n" + _existingMilestoneModel);
        }
        // Reached only when every one of the seventeen tables matched its expected description.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "56c221995060fab6833e4a0c5a711883", "fb1b75810af65926936a90aeca26dfdc");
    // Uses the database name from the Room configuration; with a null name the helper opens an
    // in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the real helper. From then on the callback above
    // decides create, migrate and open behavior for every connection it opens.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: no FTS shadow tables and no views need to be mapped to underlying tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the created tables exactly. A table left out here would never notify
    // its observers, so adding a table to the schema means adding it here too.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_model","advertisement_model","user_products_join_model","product_model","offer_model","store_model","cart_model","cart_product","cart_new_product","cart_receipt","reward_model","tag_model","tags_product_join_model","promocode_model","offer_merchants_join_model","streak_model","milestone_model");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread while main-thread queries are not allowed, because the
    // deletes and VACUUM below can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On Lollipop and later, foreign key checks are deferred until commit; on older versions
    // enforcement is switched off instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys resets when a transaction ends, so it is set after the transaction
        // begins. Children can then be emptied after their parents, because constraints are only
        // checked at commit, when all tables are empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The delete order is not parent-before-child; for example, product_model is cleared before
      // cart_product. It works because enforcement is either off or deferred to commit, at which
      // point no referencing rows remain.
      _db.execSQL("DELETE FROM `user_model`");
      _db.execSQL("DELETE FROM `advertisement_model`");
      _db.execSQL("DELETE FROM `user_products_join_model`");
      _db.execSQL("DELETE FROM `product_model`");
      _db.execSQL("DELETE FROM `offer_model`");
      _db.execSQL("DELETE FROM `store_model`");
      _db.execSQL("DELETE FROM `cart_model`");
      _db.execSQL("DELETE FROM `cart_product`");
      _db.execSQL("DELETE FROM `cart_new_product`");
      _db.execSQL("DELETE FROM `cart_receipt`");
      _db.execSQL("DELETE FROM `reward_model`");
      _db.execSQL("DELETE FROM `tags_product_join_model`");
      _db.execSQL("DELETE FROM `tag_model`");
      _db.execSQL("DELETE FROM `promocode_model`");
      _db.execSQL("DELETE FROM `offer_merchants_join_model`");
      _db.execSQL("DELETE FROM `streak_model`");
      _db.execSQL("DELETE FROM `milestone_model`");
      // Marks the transaction to commit; if any delete threw, this line is skipped and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Turns enforcement back on for pre-Lollipop devices, since it was disabled for the whole
        // connection, not just the transaction.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces a full write-ahead-log checkpoint so the deletions reach the main database file.
      // The returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped if the connection is still in one, for
      // example when clearAllTables was called from within an outer transaction.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      // All accessors lock on this same object, so two threads building different DAOs at the same
      // moment wait for each other briefly.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and acquiring the lock; without it two instances could be built.
        if(_userDao == null) {
          // The DAO is handed this database, which it uses for its queries and transactions.
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public UserWithProductsDao userWithProductsDao() {
    if (_userWithProductsDao != null) {
      return _userWithProductsDao;
    } else {
      synchronized(this) {
        if(_userWithProductsDao == null) {
          _userWithProductsDao = new UserWithProductsDao_Impl(this);
        }
        return _userWithProductsDao;
      }
    }
  }

  @Override
  public AdvertisementDao advertisementDao() {
    if (_advertisementDao != null) {
      return _advertisementDao;
    } else {
      synchronized(this) {
        if(_advertisementDao == null) {
          _advertisementDao = new AdvertisementDao_Impl(this);
        }
        return _advertisementDao;
      }
    }
  }

  @Override
  public OfferDao offerDao() {
    if (_offerDao != null) {
      return _offerDao;
    } else {
      synchronized(this) {
        if(_offerDao == null) {
          _offerDao = new OfferDao_Impl(this);
        }
        return _offerDao;
      }
    }
  }

  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public StoreDao storeDao() {
    if (_storeDao != null) {
      return _storeDao;
    } else {
      synchronized(this) {
        if(_storeDao == null) {
          _storeDao = new StoreDao_Impl(this);
        }
        return _storeDao;
      }
    }
  }

  @Override
  public CartDao cartDao() {
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new CartDao_Impl(this);
        }
        return _cartDao;
      }
    }
  }

  @Override
  public CartProductDao cartProductDao() {
    if (_cartProductDao != null) {
      return _cartProductDao;
    } else {
      synchronized(this) {
        if(_cartProductDao == null) {
          _cartProductDao = new CartProductDao_Impl(this);
        }
        return _cartProductDao;
      }
    }
  }

  @Override
  public CartNewProductDao cartNewProductDao() {
    if (_cartNewProductDao != null) {
      return _cartNewProductDao;
    } else {
      synchronized(this) {
        if(_cartNewProductDao == null) {
          _cartNewProductDao = new CartNewProductDao_Impl(this);
        }
        return _cartNewProductDao;
      }
    }
  }

  @Override
  public CartReceiptDao cartReceiptDao() {
    if (_cartReceiptDao != null) {
      return _cartReceiptDao;
    } else {
      synchronized(this) {
        if(_cartReceiptDao == null) {
          _cartReceiptDao = new CartReceiptDao_Impl(this);
        }
        return _cartReceiptDao;
      }
    }
  }

  @Override
  public RewardDao rewardDao() {
    if (_rewardDao != null) {
      return _rewardDao;
    } else {
      synchronized(this) {
        if(_rewardDao == null) {
          _rewardDao = new RewardDao_Impl(this);
        }
        return _rewardDao;
      }
    }
  }

  @Override
  public OfferWithMerchantDao offerWithMerchantDao() {
    if (_offerWithMerchantDao != null) {
      return _offerWithMerchantDao;
    } else {
      synchronized(this) {
        if(_offerWithMerchantDao == null) {
          _offerWithMerchantDao = new OfferWithMerchantDao_Impl(this);
        }
        return _offerWithMerchantDao;
      }
    }
  }

  @Override
  public StreakDao streakDao() {
    if (_streakDao != null) {
      return _streakDao;
    } else {
      synchronized(this) {
        if(_streakDao == null) {
          _streakDao = new StreakDao_Impl(this);
        }
        return _streakDao;
      }
    }
  }

  @Override
  public MilestoneDao milestoneDao() {
    if (_milestoneDao != null) {
      return _milestoneDao;
    } else {
      synchronized(this) {
        if(_milestoneDao == null) {
          _milestoneDao = new MilestoneDao_Impl(this);
        }
        return _milestoneDao;
      }
    }
  }
}
