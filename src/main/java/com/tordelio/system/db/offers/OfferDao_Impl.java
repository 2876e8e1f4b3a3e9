/*
 * Stores offers in the SQLite table offer_model through Room and maps rows back into OfferModel
 * objects. The constructor builds four reusable statement helpers over one RoomDatabase: an INSERT
 * OR REPLACE adapter, a delete adapter and an update adapter that both match rows on id together
 * with coupon_type, and a shared DELETE for the whole table. Each write runs inside a database
 * transaction that is marked successful only after its statement finishes. The readers rebuild
 * each object column by column, using the same two converter instances as the writers, so enum,
 * list and boolean encodings round-trip. Only findAllOffersLive re-runs by itself when the table
 * changes; every other read runs once on the calling thread.
 */
package com.tordelio.system.db.offers;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordelio.system.db.Converters;
import com.tordelio.system.db.offers.OfferModel.CouponType;
import com.tordelio.system.db.offers.OfferModel.OfferProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no row data of its own. Its state is the database handle, the statement helpers built from
 * it in the constructor and two converter objects, so one instance can serve any number of calls.
 */
@SuppressWarnings("unchecked")
public final class OfferDao_Impl implements OfferDao {
  /**
   * Every statement, transaction and cursor in this class goes through this database, and
   * findAllOffersLive also uses its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Reused for each insert. With OR REPLACE, a new row that collides with an existing one on a key
   * or unique constraint removes that row and takes its place instead of raising an error.
   */
  private final EntityInsertionAdapter<OfferModel> __insertionAdapterOfOfferModel;

  /**
   * Matches on the pair id and coupon_type only, so an entity whose coupon type differs from the
   * stored one deletes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<OfferModel> __deletionAdapterOfOfferModel;

  /**
   * Rewrites all 28 columns of the row matched by id and coupon_type, and reports how many rows
   * changed; the update methods return that count.
   */
  private final EntityDeletionOrUpdateAdapter<OfferModel> __updateAdapterOfOfferModel;

  /**
   * A compiled DELETE with no arguments, acquired and released around each deleteAll call so the
   * same statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Turns CouponType into the string stored in coupon_type and back. Writers, readers and the
   * lookup by coupon type all go through it, so a stored value parses back into the enum it came
   * from.
   */
  private final OfferConverter __offerConverter = new OfferConverter();

  /**
   * Flattens the products list and the merchant id list into one string each for their columns,
   * and rebuilds the lists from those strings on read.
   */
  private final Converters __converters = new Converters();

  /**
   * No SQL runs here. The helpers hold only their query text and compile a statement when they are
   * first acquired on this database.
   */
  public OfferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfferModel = new EntityInsertionAdapter<OfferModel>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes every placeholder position: bind must put the nth value in
        // the nth column named. Adding or reordering a column means changing this list, every bind
        // index below, and the matching positions in the update adapter. There are 28 columns and
        // 28 placeholders.
        return "INSERT OR REPLACE INTO `offer_model` (`id`,`coupon_type`,`id_product`,`id_brand`,`id_banner`,`brand_image_url`,`has_one_brand`,`banner_name`,`name`,`description`,`value_order_brewer_coupon`,`value`,`format`,`format_name`,`format_quantity`,`limited_quantity`,`remaining_quantity`,`image_url`,`is_sold_out_soon`,`is_expiring_soon`,`products`,`coupon_start_date`,`coupon_end_date`,`created_date`,`display_order`,`is_exclusive`,`is_liberty`,`merchant_ids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity on the same compiled statement. All 28 positions are bound on every
      // call, so no value from the previous entity can carry over.
      @Override
      public void bind(SupportSQLiteStatement stmt, OfferModel value) {
        // The id is a primitive long with no null branch, so it is always stored. The coupon type
        // is converted first and stored as NULL when the converter returns null.
        stmt.bindLong(1, value.getId());
        final String _tmp = __offerConverter.stringFromCouponType(value.getCouponType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The nullable Long ids are stored as NULL rather than 0, so a missing product, brand or
        // banner reads back as null through the isNull checks in the readers.
        if (value.getIdProduct() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdProduct());
        }
        if (value.getIdBrand() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdBrand());
        }
        if (value.getIdBanner() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIdBanner());
        }
        if (value.getBrandImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBrandImageUrl());
        }
        // SQLite has no boolean type: true is stored as 1 and false as 0, and the readers turn any
        // nonzero value into true.
        final int _tmp_1 = value.getHasOneBrand() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getBannerName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBannerName());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        // Both Double values are nullable and stored as REAL, and a null stays NULL instead of
        // becoming 0.0.
        if (value.getValueOrderBrewerCoupon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getValueOrderBrewerCoupon());
        }
        if (value.getValue() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getValue());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFormat());
        }
        if (value.getFormatName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFormatName());
        }
        // The three quantities are primitive ints and always bound, so a quantity of zero is
        // stored as 0, never as NULL.
        stmt.bindLong(15, value.getFormatQuantity());
        stmt.bindLong(16, value.getLimitedQuantity());
        stmt.bindLong(17, value.getRemainingQuantity());
        if (value.getImageUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImageUrl());
        }
        // The same 1 and 0 encoding applies to the other boolean flags at positions 19, 20, 26 and
        // 27.
        final int _tmp_2 = value.isSoldOutSoon() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        final int _tmp_3 = value.isExpiringSoon() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        // The converter collapses the product list into one string. When it returns null the
        // column is NULL, and on read that null is passed straight back to DbToOfferProductList.
        final String _tmp_4 = __converters.OfferProductListToDb(value.getProducts());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        // The three dates are stored as plain strings with no parsing, so any SQL comparison or
        // ordering on them would be textual.
        if (value.getCouponStartDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCouponStartDate());
        }
        if (value.getCouponEndDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCouponEndDate());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCreatedDate());
        }
        // display_order is a primitive int and always bound; no query in this class sorts by it.
        stmt.bindLong(25, value.getDisplayOrder());
        final int _tmp_5 = value.isExclusive() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
        final int _tmp_6 = value.isLiberty() ? 1 : 0;
        stmt.bindLong(27, _tmp_6);
        // The merchant id list is flattened the same way as the products, with a null result
        // stored as NULL.
        final String _tmp_7 = __converters.LongListToDb(value.getMerchantIds());
        if (_tmp_7 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_7);
        }
      }
    };
    this.__deletionAdapterOfOfferModel = new EntityDeletionOrUpdateAdapter<OfferModel>(__db) {
      @Override
      public String createQuery() {
        // Only the two key values are bound: position 1 is the id and position 2 the converted
        // coupon type. If the conversion gives null, coupon_type = NULL is never true in SQL, so
        // no row is deleted.
        return "DELETE FROM `offer_model` WHERE `id` = ? AND `coupon_type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferModel value) {
        stmt.bindLong(1, value.getId());
        final String _tmp = __offerConverter.stringFromCouponType(value.getCouponType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__updateAdapterOfOfferModel = new EntityDeletionOrUpdateAdapter<OfferModel>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, new values that break a constraint make the statement fail and throw, and
        // the transaction in update is then rolled back because setTransactionSuccessful is never
        // reached. The SET list follows the insert column order, and the two WHERE placeholders
        // come last as positions 29 and 30.
        return "UPDATE OR ABORT `offer_model` SET `id` = ?,`coupon_type` = ?,`id_product` = ?,`id_brand` = ?,`id_banner` = ?,`brand_image_url` = ?,`has_one_brand` = ?,`banner_name` = ?,`name` = ?,`description` = ?,`value_order_brewer_coupon` = ?,`value` = ?,`format` = ?,`format_name` = ?,`format_quantity` = ?,`limited_quantity` = ?,`remaining_quantity` = ?,`image_url` = ?,`is_sold_out_soon` = ?,`is_expiring_soon` = ?,`products` = ?,`coupon_start_date` = ?,`coupon_end_date` = ?,`created_date` = ?,`display_order` = ?,`is_exclusive` = ?,`is_liberty` = ?,`merchant_ids` = ? WHERE `id` = ? AND `coupon_type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferModel value) {
        // Positions 1 to 28 repeat the insert binding exactly, so the two adapters must change
        // together.
        stmt.bindLong(1, value.getId());
        final String _tmp = __offerConverter.stringFromCouponType(value.getCouponType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getIdProduct() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIdProduct());
        }
        if (value.getIdBrand() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIdBrand());
        }
        if (value.getIdBanner() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIdBanner());
        }
        if (value.getBrandImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBrandImageUrl());
        }
        final int _tmp_1 = value.getHasOneBrand() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getBannerName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBannerName());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getValueOrderBrewerCoupon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getValueOrderBrewerCoupon());
        }
        if (value.getValue() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getValue());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFormat());
        }
        if (value.getFormatName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFormatName());
        }
        stmt.bindLong(15, value.getFormatQuantity());
        stmt.bindLong(16, value.getLimitedQuantity());
        stmt.bindLong(17, value.getRemainingQuantity());
        if (value.getImageUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImageUrl());
        }
        final int _tmp_2 = value.isSoldOutSoon() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        final int _tmp_3 = value.isExpiringSoon() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        final String _tmp_4 = __converters.OfferProductListToDb(value.getProducts());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        if (value.getCouponStartDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCouponStartDate());
        }
        if (value.getCouponEndDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCouponEndDate());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCreatedDate());
        }
        stmt.bindLong(25, value.getDisplayOrder());
        final int _tmp_5 = value.isExclusive() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
        final int _tmp_6 = value.isLiberty() ? 1 : 0;
        stmt.bindLong(27, _tmp_6);
        final String _tmp_7 = __converters.LongListToDb(value.getMerchantIds());
        if (_tmp_7 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_7);
        }
        // The WHERE values come from the same entity as the SET values. The matched row is
        // therefore the one whose key equals the entity's own id and coupon type, and those two
        // columns are written back unchanged, so an update never moves a row to a new key. For
        // example, an entity with id 7 updates only the row with id 7 and the same converted
        // coupon type.
        stmt.bindLong(29, value.getId());
        final String _tmp_8 = __offerConverter.stringFromCouponType(value.getCouponType());
        if (_tmp_8 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_8);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no parameters, so it runs again with no rebinding each time it is
        // acquired.
        final String _query = "DELETE FROM offer_model";
        return _query;
      }
    };
  }

  /**
   * Writes one offer and returns the row id SQLite reports for it. If the insert throws, the
   * finally block ends the transaction without marking it successful, so it rolls back and the
   * exception reaches the caller.
   */
  @Override
  public Long insert(final OfferModel offerModel) {
    // Room's check against running this blocking call inside a suspending transaction; in that
    // case it throws before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfOfferModel.insertAndReturnId(offerModel);
      // Success must be marked before endTransaction. Without it, the finally block would roll
      // back an insert that had already run.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all given offers in one transaction and returns their row ids in argument order. A
   * failure on any row rolls back every row this call has written. An empty argument inserts
   * nothing and returns an empty list.
   */
  @Override
  public List<Long> insert(final OfferModel... offerModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsList binds and runs the shared insert once per element, collecting each
      // reported row id.
      final List<Long> _result = __insertionAdapterOfOfferModel.insertAndReturnIdsList(offerModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing batch insert as the varargs form, but it returns no ids.
   */
  @Override
  public void insert(final List<OfferModel> offerModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfferModel.insert(offerModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id and coupon type match the entity's. All other fields of the entity
   * are ignored. A missing row is not an error: handle reports 0 changed rows and that count is
   * discarded.
   */
  @Override
  public void delete(final OfferModel offerModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOfferModel.handle(offerModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the update once per entity and adds up the changed rows. For example,
   * three entities of which two exist in the table give 2. Because _total starts at 0, an empty
   * argument returns 0.
   */
  @Override
  public int update(final OfferModel... offerModel) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfOfferModel.handleMultiple(offerModel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has this entity's id and coupon
   * type.
   */
  @Override
  public int update(final OfferModel offerModel) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfOfferModel.handle(offerModel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties offer_model with one statement inside a transaction.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction is when Room's invalidation tracker checks for changes, so
      // observers of findAllOffersLive re-query after this write.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a LiveData that runs the SELECT on Room's background executor when it gains an active
   * observer, and again each time the invalidation tracker reports a write to offer_model. Nothing
   * is queried before the first active observer.
   */
  @Override
  public LiveData<List<OfferModel>> findAllOffersLive() {
    // There is no WHERE or ORDER BY, so every row comes back in whatever order SQLite produces.
    final String _sql = "SELECT * FROM offer_model ";
    // This query object is acquired once and shared by every re-run of the callable below. That is
    // why it is released only in finalize, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists what the tracker watches for this LiveData, and false means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"offer_model"}, false, new Callable<List<OfferModel>>() {
      @Override
      public List<OfferModel> call() throws Exception {
        // Each run opens a fresh cursor and closes it in finally, so a failure while mapping does
        // not leave it open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the loop.
          // getColumnIndexOrThrow throws if any of the 28 names is missing, so a schema mismatch
          // fails at once instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_type");
          final int _cursorIndexOfIdProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "id_product");
          final int _cursorIndexOfIdBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "id_brand");
          final int _cursorIndexOfIdBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "id_banner");
          final int _cursorIndexOfBrandImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_image_url");
          final int _cursorIndexOfHasOneBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "has_one_brand");
          final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfValueOrderBrewerCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "value_order_brewer_coupon");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfFormatName = CursorUtil.getColumnIndexOrThrow(_cursor, "format_name");
          final int _cursorIndexOfFormatQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "format_quantity");
          final int _cursorIndexOfLimitedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_quantity");
          final int _cursorIndexOfRemainingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_quantity");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfSoldOutSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sold_out_soon");
          final int _cursorIndexOfExpiringSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expiring_soon");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfCouponStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_start_date");
          final int _cursorIndexOfCouponEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_end_date");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
          final int _cursorIndexOfExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exclusive");
          final int _cursorIndexOfLiberty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liberty");
          final int _cursorIndexOfMerchantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_ids");
          // The list is sized to the row count up front; an empty table gives an empty list, never
          // null.
          final List<OfferModel> _result = new ArrayList<OfferModel>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and returns
          // false after the last.
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final CouponType _tmpCouponType;
            final String _tmp;
            // The stored string goes back through couponTypeFromString; what a NULL or unknown
            // string becomes depends on that converter.
            _tmp = _cursor.getString(_cursorIndexOfCouponType);
            _tmpCouponType = __offerConverter.couponTypeFromString(_tmp);
            final Long _tmpIdProduct;
            // isNull is checked first so that a NULL column becomes null instead of a number,
            // keeping a missing id apart from id 0.
            if (_cursor.isNull(_cursorIndexOfIdProduct)) {
              _tmpIdProduct = null;
            } else {
              _tmpIdProduct = _cursor.getLong(_cursorIndexOfIdProduct);
            }
            final Long _tmpIdBrand;
            if (_cursor.isNull(_cursorIndexOfIdBrand)) {
              _tmpIdBrand = null;
            } else {
              _tmpIdBrand = _cursor.getLong(_cursorIndexOfIdBrand);
            }
            final Long _tmpIdBanner;
            if (_cursor.isNull(_cursorIndexOfIdBanner)) {
              _tmpIdBanner = null;
            } else {
              _tmpIdBanner = _cursor.getLong(_cursorIndexOfIdBanner);
            }
            final String _tmpBrandImageUrl;
            _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
            final boolean _tmpHasOneBrand;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasOneBrand);
            // Comparing with 0 turns the stored integer into a boolean: 1 gives true, 0 gives
            // false, and any other nonzero value also gives true.
            _tmpHasOneBrand = _tmp_1 != 0;
            final String _tmpBannerName;
            _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Double _tmpValueOrderBrewerCoupon;
            if (_cursor.isNull(_cursorIndexOfValueOrderBrewerCoupon)) {
              _tmpValueOrderBrewerCoupon = null;
            } else {
              _tmpValueOrderBrewerCoupon = _cursor.getDouble(_cursorIndexOfValueOrderBrewerCoupon);
            }
            final Double _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            }
            final String _tmpFormat;
            _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            final String _tmpFormatName;
            _tmpFormatName = _cursor.getString(_cursorIndexOfFormatName);
            final int _tmpFormatQuantity;
            // The quantity columns are read as primitive ints with no isNull check, matching the
            // writer, which never stores NULL in them.
            _tmpFormatQuantity = _cursor.getInt(_cursorIndexOfFormatQuantity);
            final int _tmpLimitedQuantity;
            _tmpLimitedQuantity = _cursor.getInt(_cursorIndexOfLimitedQuantity);
            final int _tmpRemainingQuantity;
            _tmpRemainingQuantity = _cursor.getInt(_cursorIndexOfRemainingQuantity);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final boolean _tmpSoldOutSoon;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSoldOutSoon);
            _tmpSoldOutSoon = _tmp_2 != 0;
            final boolean _tmpExpiringSoon;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfExpiringSoon);
            _tmpExpiringSoon = _tmp_3 != 0;
            final ArrayList<OfferProduct> _tmpProducts;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfProducts);
            // The products string is passed to DbToOfferProductList as read, possibly null, and
            // the converter decides which list comes back.
            _tmpProducts = __converters.DbToOfferProductList(_tmp_4);
            final String _tmpCouponStartDate;
            _tmpCouponStartDate = _cursor.getString(_cursorIndexOfCouponStartDate);
            final String _tmpCouponEndDate;
            _tmpCouponEndDate = _cursor.getString(_cursorIndexOfCouponEndDate);
            final String _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
            final int _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            final boolean _tmpExclusive;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfExclusive);
            _tmpExclusive = _tmp_5 != 0;
            final boolean _tmpLiberty;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfLiberty);
            _tmpLiberty = _tmp_6 != 0;
            final ArrayList<Long> _tmpMerchantIds;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfMerchantIds);
            _tmpMerchantIds = __converters.DbToLongList(_tmp_7);
            final OfferModel _item;
            // The constructor arguments follow the same 28-column order as the writers. A mismatch
            // here would silently swap fields of the same type, such as the three dates or the
            // three quantities.
            _item = new OfferModel(_tmpId,_tmpCouponType,_tmpIdProduct,_tmpIdBrand,_tmpIdBanner,_tmpBrandImageUrl,_tmpHasOneBrand,_tmpBannerName,_tmpName,_tmpDescription,_tmpValueOrderBrewerCoupon,_tmpValue,_tmpFormat,_tmpFormatName,_tmpFormatQuantity,_tmpLimitedQuantity,_tmpRemainingQuantity,_tmpImageUrl,_tmpSoldOutSoon,_tmpExpiringSoon,_tmpProducts,_tmpCouponStartDate,_tmpCouponEndDate,_tmpCreatedDate,_tmpDisplayOrder,_tmpExclusive,_tmpLiberty,_tmpMerchantIds);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the callable is garbage collected, since the LiveData may
        // run it again at any time until then.
        _statement.release();
      }
    });
  }

  /**
   * Runs the same SELECT as the live version, but only once and synchronously on the caller's
   * thread. The query object is released in finally right after that run.
   */
  @Override
  public List<OfferModel> findAllOffers() {
    final String _sql = "SELECT * FROM offer_model ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A blocking read, guarded against suspending transactions like the writes.
    __db.assertNotSuspendingTransaction();
    // The false argument turns off cursor copying and the null means no cancellation signal, so
    // the query runs straight against __db.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_type");
      final int _cursorIndexOfIdProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "id_product");
      final int _cursorIndexOfIdBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "id_brand");
      final int _cursorIndexOfIdBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "id_banner");
      final int _cursorIndexOfBrandImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_image_url");
      final int _cursorIndexOfHasOneBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "has_one_brand");
      final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfValueOrderBrewerCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "value_order_brewer_coupon");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfFormatName = CursorUtil.getColumnIndexOrThrow(_cursor, "format_name");
      final int _cursorIndexOfFormatQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "format_quantity");
      final int _cursorIndexOfLimitedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_quantity");
      final int _cursorIndexOfRemainingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_quantity");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfSoldOutSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sold_out_soon");
      final int _cursorIndexOfExpiringSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expiring_soon");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfCouponStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_start_date");
      final int _cursorIndexOfCouponEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_end_date");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exclusive");
      final int _cursorIndexOfLiberty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liberty");
      final int _cursorIndexOfMerchantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_ids");
      // The list is sized from the cursor's row count before mapping starts.
      final List<OfferModel> _result = new ArrayList<OfferModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final CouponType _tmpCouponType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCouponType);
        // A coupon type that the converter cannot map reaches the OfferModel constructor as
        // whatever value the converter returns.
        _tmpCouponType = __offerConverter.couponTypeFromString(_tmp);
        final Long _tmpIdProduct;
        if (_cursor.isNull(_cursorIndexOfIdProduct)) {
          _tmpIdProduct = null;
        } else {
          _tmpIdProduct = _cursor.getLong(_cursorIndexOfIdProduct);
        }
        final Long _tmpIdBrand;
        if (_cursor.isNull(_cursorIndexOfIdBrand)) {
          _tmpIdBrand = null;
        } else {
          _tmpIdBrand = _cursor.getLong(_cursorIndexOfIdBrand);
        }
        final Long _tmpIdBanner;
        if (_cursor.isNull(_cursorIndexOfIdBanner)) {
          _tmpIdBanner = null;
        } else {
          _tmpIdBanner = _cursor.getLong(_cursorIndexOfIdBanner);
        }
        final String _tmpBrandImageUrl;
        _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
        final boolean _tmpHasOneBrand;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasOneBrand);
        _tmpHasOneBrand = _tmp_1 != 0;
        final String _tmpBannerName;
        _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Double _tmpValueOrderBrewerCoupon;
        if (_cursor.isNull(_cursorIndexOfValueOrderBrewerCoupon)) {
          _tmpValueOrderBrewerCoupon = null;
        } else {
          _tmpValueOrderBrewerCoupon = _cursor.getDouble(_cursorIndexOfValueOrderBrewerCoupon);
        }
        final Double _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        }
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        final String _tmpFormatName;
        _tmpFormatName = _cursor.getString(_cursorIndexOfFormatName);
        final int _tmpFormatQuantity;
        _tmpFormatQuantity = _cursor.getInt(_cursorIndexOfFormatQuantity);
        final int _tmpLimitedQuantity;
        _tmpLimitedQuantity = _cursor.getInt(_cursorIndexOfLimitedQuantity);
        final int _tmpRemainingQuantity;
        _tmpRemainingQuantity = _cursor.getInt(_cursorIndexOfRemainingQuantity);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final boolean _tmpSoldOutSoon;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSoldOutSoon);
        _tmpSoldOutSoon = _tmp_2 != 0;
        final boolean _tmpExpiringSoon;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfExpiringSoon);
        _tmpExpiringSoon = _tmp_3 != 0;
        final ArrayList<OfferProduct> _tmpProducts;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfProducts);
        // Product and merchant lists are rebuilt from their stored strings on every row, so each
        // returned object holds its own lists.
        _tmpProducts = __converters.DbToOfferProductList(_tmp_4);
        final String _tmpCouponStartDate;
        _tmpCouponStartDate = _cursor.getString(_cursorIndexOfCouponStartDate);
        final String _tmpCouponEndDate;
        _tmpCouponEndDate = _cursor.getString(_cursorIndexOfCouponEndDate);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        final boolean _tmpExclusive;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfExclusive);
        _tmpExclusive = _tmp_5 != 0;
        final boolean _tmpLiberty;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLiberty);
        _tmpLiberty = _tmp_6 != 0;
        final ArrayList<Long> _tmpMerchantIds;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfMerchantIds);
        _tmpMerchantIds = __converters.DbToLongList(_tmp_7);
        final OfferModel _item;
        // Field order must match the writers here as well, or values land in the wrong properties
        // with no error.
        _item = new OfferModel(_tmpId,_tmpCouponType,_tmpIdProduct,_tmpIdBrand,_tmpIdBanner,_tmpBrandImageUrl,_tmpHasOneBrand,_tmpBannerName,_tmpName,_tmpDescription,_tmpValueOrderBrewerCoupon,_tmpValue,_tmpFormat,_tmpFormatName,_tmpFormatQuantity,_tmpLimitedQuantity,_tmpRemainingQuantity,_tmpImageUrl,_tmpSoldOutSoon,_tmpExpiringSoon,_tmpProducts,_tmpCouponStartDate,_tmpCouponEndDate,_tmpCreatedDate,_tmpDisplayOrder,_tmpExclusive,_tmpLiberty,_tmpMerchantIds);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on success and on
      // failure alike.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the one offer with both key values and returns it, or null when none matches.
   */
  @Override
  public OfferModel findByIdAndCouponType(final long id, final CouponType couponType) {
    final String _sql = "SELECT * FROM offer_model WHERE id = ? and coupon_type = ? LIMIT 1";
    // Two arguments: position 1 is the id and position 2 the converted coupon type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    final String _tmp = __offerConverter.stringFromCouponType(couponType);
    // If the conversion gives null, the query compares coupon_type = NULL, which is never true in
    // SQL, so the method returns null even if a row with a NULL coupon type exists.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Called after binding and before any database access.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_type");
      final int _cursorIndexOfIdProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "id_product");
      final int _cursorIndexOfIdBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "id_brand");
      final int _cursorIndexOfIdBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "id_banner");
      final int _cursorIndexOfBrandImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_image_url");
      final int _cursorIndexOfHasOneBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "has_one_brand");
      final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfValueOrderBrewerCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "value_order_brewer_coupon");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfFormatName = CursorUtil.getColumnIndexOrThrow(_cursor, "format_name");
      final int _cursorIndexOfFormatQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "format_quantity");
      final int _cursorIndexOfLimitedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_quantity");
      final int _cursorIndexOfRemainingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_quantity");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfSoldOutSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sold_out_soon");
      final int _cursorIndexOfExpiringSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expiring_soon");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfCouponStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_start_date");
      final int _cursorIndexOfCouponEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_end_date");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exclusive");
      final int _cursorIndexOfLiberty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liberty");
      final int _cursorIndexOfMerchantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_ids");
      final OfferModel _result;
      // moveToFirst returns false on an empty result, which leads to the null return. With LIMIT 1
      // there is at most one row to map.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final CouponType _tmpCouponType;
        final String _tmp_1;
        // The numbered temporaries start at _tmp_1 here because _tmp already holds the converted
        // argument bound above.
        _tmp_1 = _cursor.getString(_cursorIndexOfCouponType);
        _tmpCouponType = __offerConverter.couponTypeFromString(_tmp_1);
        final Long _tmpIdProduct;
        if (_cursor.isNull(_cursorIndexOfIdProduct)) {
          _tmpIdProduct = null;
        } else {
          _tmpIdProduct = _cursor.getLong(_cursorIndexOfIdProduct);
        }
        final Long _tmpIdBrand;
        if (_cursor.isNull(_cursorIndexOfIdBrand)) {
          _tmpIdBrand = null;
        } else {
          _tmpIdBrand = _cursor.getLong(_cursorIndexOfIdBrand);
        }
        final Long _tmpIdBanner;
        if (_cursor.isNull(_cursorIndexOfIdBanner)) {
          _tmpIdBanner = null;
        } else {
          _tmpIdBanner = _cursor.getLong(_cursorIndexOfIdBanner);
        }
        final String _tmpBrandImageUrl;
        _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
        final boolean _tmpHasOneBrand;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasOneBrand);
        _tmpHasOneBrand = _tmp_2 != 0;
        final String _tmpBannerName;
        _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Double _tmpValueOrderBrewerCoupon;
        if (_cursor.isNull(_cursorIndexOfValueOrderBrewerCoupon)) {
          _tmpValueOrderBrewerCoupon = null;
        } else {
          _tmpValueOrderBrewerCoupon = _cursor.getDouble(_cursorIndexOfValueOrderBrewerCoupon);
        }
        final Double _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        }
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        final String _tmpFormatName;
        _tmpFormatName = _cursor.getString(_cursorIndexOfFormatName);
        final int _tmpFormatQuantity;
        _tmpFormatQuantity = _cursor.getInt(_cursorIndexOfFormatQuantity);
        final int _tmpLimitedQuantity;
        _tmpLimitedQuantity = _cursor.getInt(_cursorIndexOfLimitedQuantity);
        final int _tmpRemainingQuantity;
        _tmpRemainingQuantity = _cursor.getInt(_cursorIndexOfRemainingQuantity);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final boolean _tmpSoldOutSoon;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSoldOutSoon);
        _tmpSoldOutSoon = _tmp_3 != 0;
        final boolean _tmpExpiringSoon;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfExpiringSoon);
        _tmpExpiringSoon = _tmp_4 != 0;
        final ArrayList<OfferProduct> _tmpProducts;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfProducts);
        _tmpProducts = __converters.DbToOfferProductList(_tmp_5);
        final String _tmpCouponStartDate;
        _tmpCouponStartDate = _cursor.getString(_cursorIndexOfCouponStartDate);
        final String _tmpCouponEndDate;
        _tmpCouponEndDate = _cursor.getString(_cursorIndexOfCouponEndDate);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        final boolean _tmpExclusive;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExclusive);
        _tmpExclusive = _tmp_6 != 0;
        final boolean _tmpLiberty;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfLiberty);
        _tmpLiberty = _tmp_7 != 0;
        final ArrayList<Long> _tmpMerchantIds;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfMerchantIds);
        _tmpMerchantIds = __converters.DbToLongList(_tmp_8);
        _result = new OfferModel(_tmpId,_tmpCouponType,_tmpIdProduct,_tmpIdBrand,_tmpIdBanner,_tmpBrandImageUrl,_tmpHasOneBrand,_tmpBannerName,_tmpName,_tmpDescription,_tmpValueOrderBrewerCoupon,_tmpValue,_tmpFormat,_tmpFormatName,_tmpFormatQuantity,_tmpLimitedQuantity,_tmpRemainingQuantity,_tmpImageUrl,_tmpSoldOutSoon,_tmpExpiringSoon,_tmpProducts,_tmpCouponStartDate,_tmpCouponEndDate,_tmpCreatedDate,_tmpDisplayOrder,_tmpExclusive,_tmpLiberty,_tmpMerchantIds);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on id alone. If several rows share an id under different coupon types, LIMIT 1 without
   * ORDER BY returns one of them with no defined choice.
   */
  @Override
  public OfferModel findById(final long id) {
    final String _sql = "SELECT * FROM offer_model WHERE id = ? LIMIT 1";
    // One argument, the id, bound at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_type");
      final int _cursorIndexOfIdProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "id_product");
      final int _cursorIndexOfIdBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "id_brand");
      final int _cursorIndexOfIdBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "id_banner");
      final int _cursorIndexOfBrandImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_image_url");
      final int _cursorIndexOfHasOneBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "has_one_brand");
      final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfValueOrderBrewerCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "value_order_brewer_coupon");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfFormatName = CursorUtil.getColumnIndexOrThrow(_cursor, "format_name");
      final int _cursorIndexOfFormatQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "format_quantity");
      final int _cursorIndexOfLimitedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_quantity");
      final int _cursorIndexOfRemainingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_quantity");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfSoldOutSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sold_out_soon");
      final int _cursorIndexOfExpiringSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expiring_soon");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfCouponStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_start_date");
      final int _cursorIndexOfCouponEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_end_date");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exclusive");
      final int _cursorIndexOfLiberty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liberty");
      final int _cursorIndexOfMerchantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_ids");
      final OfferModel _result;
      // With no matching row the cursor is empty, moveToFirst fails and the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final CouponType _tmpCouponType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCouponType);
        // The coupon type comes from the stored row, not from the caller, so it shows which of
        // several rows with this id was picked.
        _tmpCouponType = __offerConverter.couponTypeFromString(_tmp);
        final Long _tmpIdProduct;
        if (_cursor.isNull(_cursorIndexOfIdProduct)) {
          _tmpIdProduct = null;
        } else {
          _tmpIdProduct = _cursor.getLong(_cursorIndexOfIdProduct);
        }
        final Long _tmpIdBrand;
        if (_cursor.isNull(_cursorIndexOfIdBrand)) {
          _tmpIdBrand = null;
        } else {
          _tmpIdBrand = _cursor.getLong(_cursorIndexOfIdBrand);
        }
        final Long _tmpIdBanner;
        if (_cursor.isNull(_cursorIndexOfIdBanner)) {
          _tmpIdBanner = null;
        } else {
          _tmpIdBanner = _cursor.getLong(_cursorIndexOfIdBanner);
        }
        final String _tmpBrandImageUrl;
        _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
        final boolean _tmpHasOneBrand;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasOneBrand);
        _tmpHasOneBrand = _tmp_1 != 0;
        final String _tmpBannerName;
        _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Double _tmpValueOrderBrewerCoupon;
        if (_cursor.isNull(_cursorIndexOfValueOrderBrewerCoupon)) {
          _tmpValueOrderBrewerCoupon = null;
        } else {
          _tmpValueOrderBrewerCoupon = _cursor.getDouble(_cursorIndexOfValueOrderBrewerCoupon);
        }
        final Double _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        }
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        final String _tmpFormatName;
        _tmpFormatName = _cursor.getString(_cursorIndexOfFormatName);
        final int _tmpFormatQuantity;
        _tmpFormatQuantity = _cursor.getInt(_cursorIndexOfFormatQuantity);
        final int _tmpLimitedQuantity;
        _tmpLimitedQuantity = _cursor.getInt(_cursorIndexOfLimitedQuantity);
        final int _tmpRemainingQuantity;
        _tmpRemainingQuantity = _cursor.getInt(_cursorIndexOfRemainingQuantity);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final boolean _tmpSoldOutSoon;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSoldOutSoon);
        _tmpSoldOutSoon = _tmp_2 != 0;
        final boolean _tmpExpiringSoon;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfExpiringSoon);
        _tmpExpiringSoon = _tmp_3 != 0;
        final ArrayList<OfferProduct> _tmpProducts;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfProducts);
        _tmpProducts = __converters.DbToOfferProductList(_tmp_4);
        final String _tmpCouponStartDate;
        _tmpCouponStartDate = _cursor.getString(_cursorIndexOfCouponStartDate);
        final String _tmpCouponEndDate;
        _tmpCouponEndDate = _cursor.getString(_cursorIndexOfCouponEndDate);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        final boolean _tmpExclusive;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfExclusive);
        _tmpExclusive = _tmp_5 != 0;
        final boolean _tmpLiberty;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLiberty);
        _tmpLiberty = _tmp_6 != 0;
        final ArrayList<Long> _tmpMerchantIds;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfMerchantIds);
        _tmpMerchantIds = __converters.DbToLongList(_tmp_7);
        _result = new OfferModel(_tmpId,_tmpCouponType,_tmpIdProduct,_tmpIdBrand,_tmpIdBanner,_tmpBrandImageUrl,_tmpHasOneBrand,_tmpBannerName,_tmpName,_tmpDescription,_tmpValueOrderBrewerCoupon,_tmpValue,_tmpFormat,_tmpFormatName,_tmpFormatQuantity,_tmpLimitedQuantity,_tmpRemainingQuantity,_tmpImageUrl,_tmpSoldOutSoon,_tmpExpiringSoon,_tmpProducts,_tmpCouponStartDate,_tmpCouponEndDate,_tmpCreatedDate,_tmpDisplayOrder,_tmpExclusive,_tmpLiberty,_tmpMerchantIds);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every offer whose id_banner equals the argument, in no defined order. The list is
   * empty when nothing matches.
   */
  @Override
  public List<OfferModel> findOffersForStore(final Long idBanner) {
    final String _sql = "SELECT * FROM offer_model WHERE id_banner = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null idBanner is bound as NULL, and id_banner = NULL matches nothing, so rows stored with
    // a null banner are never returned and the list is empty.
    if (idBanner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idBanner);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_type");
      final int _cursorIndexOfIdProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "id_product");
      final int _cursorIndexOfIdBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "id_brand");
      final int _cursorIndexOfIdBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "id_banner");
      final int _cursorIndexOfBrandImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_image_url");
      final int _cursorIndexOfHasOneBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "has_one_brand");
      final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfValueOrderBrewerCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "value_order_brewer_coupon");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfFormatName = CursorUtil.getColumnIndexOrThrow(_cursor, "format_name");
      final int _cursorIndexOfFormatQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "format_quantity");
      final int _cursorIndexOfLimitedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_quantity");
      final int _cursorIndexOfRemainingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_quantity");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfSoldOutSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sold_out_soon");
      final int _cursorIndexOfExpiringSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expiring_soon");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfCouponStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_start_date");
      final int _cursorIndexOfCouponEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_end_date");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exclusive");
      final int _cursorIndexOfLiberty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liberty");
      final int _cursorIndexOfMerchantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_ids");
      // The list is sized from the number of matching rows.
      final List<OfferModel> _result = new ArrayList<OfferModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final CouponType _tmpCouponType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCouponType);
        _tmpCouponType = __offerConverter.couponTypeFromString(_tmp);
        final Long _tmpIdProduct;
        if (_cursor.isNull(_cursorIndexOfIdProduct)) {
          _tmpIdProduct = null;
        } else {
          _tmpIdProduct = _cursor.getLong(_cursorIndexOfIdProduct);
        }
        final Long _tmpIdBrand;
        if (_cursor.isNull(_cursorIndexOfIdBrand)) {
          _tmpIdBrand = null;
        } else {
          _tmpIdBrand = _cursor.getLong(_cursorIndexOfIdBrand);
        }
        final Long _tmpIdBanner;
        if (_cursor.isNull(_cursorIndexOfIdBanner)) {
          _tmpIdBanner = null;
        } else {
          // id_banner is still read through isNull, as in the other readers, even though every
          // returned row matched a non-null argument.
          _tmpIdBanner = _cursor.getLong(_cursorIndexOfIdBanner);
        }
        final String _tmpBrandImageUrl;
        _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
        final boolean _tmpHasOneBrand;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasOneBrand);
        _tmpHasOneBrand = _tmp_1 != 0;
        final String _tmpBannerName;
        _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Double _tmpValueOrderBrewerCoupon;
        if (_cursor.isNull(_cursorIndexOfValueOrderBrewerCoupon)) {
          _tmpValueOrderBrewerCoupon = null;
        } else {
          _tmpValueOrderBrewerCoupon = _cursor.getDouble(_cursorIndexOfValueOrderBrewerCoupon);
        }
        final Double _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        }
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        final String _tmpFormatName;
        _tmpFormatName = _cursor.getString(_cursorIndexOfFormatName);
        final int _tmpFormatQuantity;
        _tmpFormatQuantity = _cursor.getInt(_cursorIndexOfFormatQuantity);
        final int _tmpLimitedQuantity;
        _tmpLimitedQuantity = _cursor.getInt(_cursorIndexOfLimitedQuantity);
        final int _tmpRemainingQuantity;
        _tmpRemainingQuantity = _cursor.getInt(_cursorIndexOfRemainingQuantity);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final boolean _tmpSoldOutSoon;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSoldOutSoon);
        _tmpSoldOutSoon = _tmp_2 != 0;
        final boolean _tmpExpiringSoon;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfExpiringSoon);
        _tmpExpiringSoon = _tmp_3 != 0;
        final ArrayList<OfferProduct> _tmpProducts;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfProducts);
        _tmpProducts = __converters.DbToOfferProductList(_tmp_4);
        final String _tmpCouponStartDate;
        _tmpCouponStartDate = _cursor.getString(_cursorIndexOfCouponStartDate);
        final String _tmpCouponEndDate;
        _tmpCouponEndDate = _cursor.getString(_cursorIndexOfCouponEndDate);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        final boolean _tmpExclusive;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfExclusive);
        _tmpExclusive = _tmp_5 != 0;
        final boolean _tmpLiberty;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLiberty);
        _tmpLiberty = _tmp_6 != 0;
        final ArrayList<Long> _tmpMerchantIds;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfMerchantIds);
        _tmpMerchantIds = __converters.DbToLongList(_tmp_7);
        final OfferModel _item;
        // Each matching row becomes a new OfferModel with the same column-to-argument order as the
        // other readers.
        _item = new OfferModel(_tmpId,_tmpCouponType,_tmpIdProduct,_tmpIdBrand,_tmpIdBanner,_tmpBrandImageUrl,_tmpHasOneBrand,_tmpBannerName,_tmpName,_tmpDescription,_tmpValueOrderBrewerCoupon,_tmpValue,_tmpFormat,_tmpFormatName,_tmpFormatQuantity,_tmpLimitedQuantity,_tmpRemainingQuantity,_tmpImageUrl,_tmpSoldOutSoon,_tmpExpiringSoon,_tmpProducts,_tmpCouponStartDate,_tmpCouponEndDate,_tmpCreatedDate,_tmpDisplayOrder,_tmpExclusive,_tmpLiberty,_tmpMerchantIds);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every offer whose id is not in safeIds, keeping rows with a listed id under any coupon
   * type. The SQL is built on each call because the number of placeholders depends on the list
   * size. For example, safeIds [3, 5] gives DELETE FROM offer_model WHERE id NOT IN (?,?) and
   * keeps the rows with id 3 or 5.
   */
  @Override
  public void deleteAllBut(final List<Long> safeIds) {
    __db.assertNotSuspendingTransaction();
    // The fixed prefix, the placeholders and the closing parenthesis are appended to this builder
    // in that order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM offer_model WHERE id NOT IN (");
    // safeIds must not be null, since size is called on it directly. The placeholder count equals
    // the list size. An empty list produces NOT IN (), which SQLite accepts and treats as true, so
    // every row is deleted.
    final int _inputSize = safeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled anew on each call rather than through a shared statement, because its text changes
    // with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds the list in order from position 1, one position per element. A null element is bound
    // as NULL, and a NULL inside NOT IN makes the test NULL for every id not otherwise listed, so
    // in that case no row is deleted.
    for (Long _item : safeIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction starts only after the statement is compiled and bound, so a failure while
    // building it leaves no transaction open.
    __db.beginTransaction();
    try {
      // Runs inside the transaction so the delete is all or nothing. The affected-row count it
      // returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
