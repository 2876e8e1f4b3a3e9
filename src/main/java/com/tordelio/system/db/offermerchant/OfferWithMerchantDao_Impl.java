/*
 * Maps the offer-to-merchant join table to Room: the constructor builds an insert, a delete and an
 * update adapter plus a raw insert statement. Each of them binds an offer id, its coupon type
 * turned into text by the offer converter, and a merchant id. Every write runs inside a
 * transaction that commits only once setTransactionSuccessful is reached, so a thrown error rolls
 * the write back. The two read queries go the other way: one lists offers for a store or banner
 * and rebuilds each OfferModel column by column, and the other lists store ids linked to one
 * offer. Join rows are matched on offer id together with coupon type, so one offer id under two
 * coupon types counts as two offers.
 */
package com.tordelio.system.db.offermerchant;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordelio.system.db.Converters;
import com.tordelio.system.db.offers.OfferConverter;
import com.tordelio.system.db.offers.OfferModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfferWithMerchantDao_Impl implements OfferWithMerchantDao {
  // Database handle shared by every adapter, statement and query here; all transactions begin and
  // end on it.
  private final RoomDatabase __db;

  // Writes whole models and returns their row ids; it binds the same three columns that the delete
  // and update adapters match on.
  private final EntityInsertionAdapter<OfferWithMerchantModel> __insertionAdapterOfOfferWithMerchantModel;

  // Turns a CouponType into the text stored in coupon type columns and back; it is used both when
  // binding arguments and when reading offers.
  private final OfferConverter __offerConverter = new OfferConverter();

  // Decodes the stored product list and merchant id list text columns of an offer back into lists.
  private final Converters __converters = new Converters();

  // Removes the join row whose offer id, coupon type and merchant id all equal the model's.
  private final EntityDeletionOrUpdateAdapter<OfferWithMerchantModel> __deletionAdapterOfOfferWithMerchantModel;

  // Rewrites the join row that matches the model on all three columns.
  private final EntityDeletionOrUpdateAdapter<OfferWithMerchantModel> __updateAdapterOfOfferWithMerchantModel;

  // Shared statement behind insert(long, CouponType, long); it takes the three values directly
  // instead of a model.
  private final SharedSQLiteStatement __preparedStmtOfInsert;

  public OfferWithMerchantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfferWithMerchantModel = new EntityInsertionAdapter<OfferWithMerchantModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides on a uniqueness constraint is deleted and the new
        // row is inserted, so re-inserting the same link does not throw.
        return "INSERT OR REPLACE INTO `offer_merchants_join_model` (`offer_id`,`offer_coupon_type`,`merchant_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferWithMerchantModel value) {
        // The model's store id fills the merchant_id column.
        stmt.bindLong(1, value.getOfferId());
        final String _tmp;
        _tmp = __offerConverter.stringFromCouponType(value.getOfferCouponType());
        // bindString does not accept null, so a coupon type that converts to null is bound as SQL
        // NULL instead.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getStoreId());
      }
    };
    this.__deletionAdapterOfOfferWithMerchantModel = new EntityDeletionOrUpdateAdapter<OfferWithMerchantModel>(__db) {
      @Override
      public String createQuery() {
        // A model whose three values match no row deletes nothing and raises no error.
        return "DELETE FROM `offer_merchants_join_model` WHERE `offer_id` = ? AND `offer_coupon_type` = ? AND `merchant_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferWithMerchantModel value) {
        stmt.bindLong(1, value.getOfferId());
        final String _tmp;
        _tmp = __offerConverter.stringFromCouponType(value.getOfferCouponType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getStoreId());
      }
    };
    this.__updateAdapterOfOfferWithMerchantModel = new EntityDeletionOrUpdateAdapter<OfferWithMerchantModel>(__db) {
      @Override
      public String createQuery() {
        // Every column appears in both SET and WHERE, so an update can only match a row that
        // already holds these exact values; the row count it returns shows whether such a row
        // exists.
        return "UPDATE OR ABORT `offer_merchants_join_model` SET `offer_id` = ?,`offer_coupon_type` = ?,`merchant_id` = ? WHERE `offer_id` = ? AND `offer_coupon_type` = ? AND `merchant_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferWithMerchantModel value) {
        stmt.bindLong(1, value.getOfferId());
        final String _tmp;
        _tmp = __offerConverter.stringFromCouponType(value.getOfferCouponType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getStoreId());
        // Arguments four to six fill the WHERE clause from the same model, so they equal the SET
        // values bound above.
        stmt.bindLong(4, value.getOfferId());
        final String _tmp_1;
        _tmp_1 = __offerConverter.stringFromCouponType(value.getOfferCouponType());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        stmt.bindLong(6, value.getStoreId());
      }
    };
    this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a column list the three values fill the table's columns in their declared order,
        // so that order must stay offer id, coupon type, merchant id for this to match the adapter
        // insert.
        final String _query = "INSERT OR REPLACE INTO offer_merchants_join_model VALUES (?, ?, ?)";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final OfferWithMerchantModel offerWithMerchant) {
    // Room's guard against running this blocking call while a suspending transaction is open on
    // the thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      final Long _result = __insertionAdapterOfOfferWithMerchantModel.insertAndReturnId(offerWithMerchant);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final OfferWithMerchantModel... offerWithMerchants) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in argument order; because all models share one transaction, an exception on
      // any of them rolls back every insert in the call.
      final List<Long> _result = __insertionAdapterOfOfferWithMerchantModel.insertAndReturnIdsList(offerWithMerchants);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OfferWithMerchantModel offerWithMerchant) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows deleted is discarded; deleting a missing link is silent.
      __deletionAdapterOfOfferWithMerchantModel.handle(offerWithMerchant);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final OfferWithMerchantModel offerWithMerchant) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is 1 when the matching row exists and 0 otherwise.
      _total +=__updateAdapterOfOfferWithMerchantModel.handle(offerWithMerchant);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final OfferWithMerchantModel... offerWithMerchants) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Sums the rows matched across all models, e.g. three models of which two exist give 2.
      _total +=__updateAdapterOfOfferWithMerchantModel.handleMultiple(offerWithMerchants);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void loadOffersAndStores() {
    __db.beginTransaction();
    try {
      // Runs the interface's default body inside one transaction, so every DAO call it makes
      // commits or rolls back together with the others.
      OfferWithMerchantDao.DefaultImpls.loadOffersAndStores(OfferWithMerchantDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void refreshStores() {
    __db.beginTransaction();
    try {
      // Same wrapping as loadOffersAndStores: the default body's writes either all commit or none
      // do.
      OfferWithMerchantDao.DefaultImpls.refreshStores(OfferWithMerchantDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final long idOffer, final OfferModel.CouponType couponType, final long merchantId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts, and the statement is released in the
    // finally block so the shared statement can be reused even when the insert throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idOffer);
    _argIndex = 2;
    final String _tmp;
    _tmp = __offerConverter.stringFromCouponType(couponType);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, merchantId);
    __db.beginTransaction();
    try {
      // The row id that executeInsert returns is discarded, unlike the model-based insert.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsert.release(_stmt);
    }
  }

  @Override
  public OfferModel[] getOffersForStoreId(final Long bannerId, final long storeId) {
    // Offers are matched either through a join row for this store or through their banner. The
    // LEFT JOIN yields one row per join row, so DISTINCT keeps each offer once.
    final String _sql = "\n           SELECT DISTINCT offer.* FROM offer_model as offer\n           LEFT JOIN offer_merchants_join_model\n           ON offer.id = offer_merchants_join_model.offer_id AND offer.coupon_type = offer_merchants_join_model.offer_coupon_type\n           WHERE offer_merchants_join_model.merchant_id = ? OR offer.id_banner = ?\n           ORDER BY offer.coupon_end_date ASC, offer.id ASC\n           ";
    // Acquires a pooled query with room for two arguments; it is released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The first placeholder is merchant_id and the second is id_banner. A null bannerId binds
    // NULL, and id_banner = NULL is never true in SQL, so then only join rows select offers: with
    // bannerId null and storeId 7, only offers linked to merchant 7 return.
    _statement.bindLong(_argIndex, storeId);
    _argIndex = 2;
    if (bannerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, bannerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index lookup throws if offer_model lacks the named column, so a renamed column fails
      // here instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_type");
      final int _cursorIndexOfIdProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "id_product");
      final int _cursorIndexOfIdBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "id_brand");
      final int _cursorIndexOfIdBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "id_banner");
      final int _cursorIndexOfBrandImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_image_url");
      final int _cursorIndexOfHasOneBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "has_one_brand");
      final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfValueOrderBrewerCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "value_order_brewer_coupon");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfFormatName = CursorUtil.getColumnIndexOrThrow(_cursor, "format_name");
      final int _cursorIndexOfFormatQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "format_quantity");
      final int _cursorIndexOfLimitedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_quantity");
      final int _cursorIndexOfRemainingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_quantity");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfIsSoldOutSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sold_out_soon");
      final int _cursorIndexOfIsExpiringSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expiring_soon");
      final int _cursorIndexOfJsonProductList = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfCouponStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_start_date");
      final int _cursorIndexOfCouponEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_end_date");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exclusive");
      final int _cursorIndexOfIsLiberty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liberty");
      final int _cursorIndexOfMerchantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_ids");
      // The array is sized from the row count, and the loop fills it in cursor order, which
      // follows coupon_end_date and then id.
      final OfferModel[] _result = new OfferModel[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final OfferModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final OfferModel.CouponType _tmpCouponType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCouponType);
        // The coupon type is read as text and converted back into the enum that the join table
        // matched on.
        _tmpCouponType = __offerConverter.couponTypeFromString(_tmp);
        final Long _tmpIdProduct;
        // Nullable numeric columns are checked with isNull first, so a NULL becomes null instead
        // of 0.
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
        // Booleans are stored as integers and any nonzero value reads as true, e.g. 2 gives true
        // and 0 gives false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasOneBrand);
        _tmpHasOneBrand = _tmp_1 != 0;
        final String _tmpBannerName;
        _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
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
        // The quantity and display order columns are read with getInt without a null check, unlike
        // the nullable id and value columns.
        _tmpFormatQuantity = _cursor.getInt(_cursorIndexOfFormatQuantity);
        final int _tmpLimitedQuantity;
        _tmpLimitedQuantity = _cursor.getInt(_cursorIndexOfLimitedQuantity);
        final int _tmpRemainingQuantity;
        _tmpRemainingQuantity = _cursor.getInt(_cursorIndexOfRemainingQuantity);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final boolean _tmpIsSoldOutSoon;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSoldOutSoon);
        _tmpIsSoldOutSoon = _tmp_2 != 0;
        final boolean _tmpIsExpiringSoon;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsExpiringSoon);
        _tmpIsExpiringSoon = _tmp_3 != 0;
        final ArrayList<OfferModel.OfferProduct> _tmpProductList;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfJsonProductList);
        // The products text column is turned back into a list of OfferProduct by the shared
        // converter.
        _tmpProductList = __converters.DbToOfferProductList(_tmp_4);
        final String _tmpCouponStartDate;
        _tmpCouponStartDate = _cursor.getString(_cursorIndexOfCouponStartDate);
        final String _tmpCouponEndDate;
        _tmpCouponEndDate = _cursor.getString(_cursorIndexOfCouponEndDate);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        final boolean _tmpIsExclusive;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsExclusive);
        _tmpIsExclusive = _tmp_5 != 0;
        final boolean _tmpIsLiberty;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLiberty);
        _tmpIsLiberty = _tmp_6 != 0;
        final ArrayList<Long> _tmpMerchants;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfMerchantIds);
        // These merchant ids come from the offer's own stored column, not from the join table this
        // query joins on.
        _tmpMerchants = __converters.DbToLongList(_tmp_7);
        // Arguments are passed by position, so their order must follow the OfferModel constructor
        // exactly.
        _item = new OfferModel(_tmpId,_tmpCouponType,_tmpIdProduct,_tmpIdBrand,_tmpIdBanner,_tmpBrandImageUrl,_tmpHasOneBrand,_tmpBannerName,_tmpProductName,_tmpDescription,_tmpValueOrderBrewerCoupon,_tmpValue,_tmpFormat,_tmpFormatName,_tmpFormatQuantity,_tmpLimitedQuantity,_tmpRemainingQuantity,_tmpImageUrl,_tmpIsSoldOutSoon,_tmpIsExpiringSoon,_tmpProductList,_tmpCouponStartDate,_tmpCouponEndDate,_tmpCreatedDate,_tmpDisplayOrder,_tmpIsExclusive,_tmpIsLiberty,_tmpMerchants);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if a converter throws while
      // rows are being read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getStoreIdsForOffer(final long idOffer, final OfferModel.CouponType couponType) {
    // The INNER JOIN drops join rows whose merchant_id has no row in store_model, so only stores
    // that exist locally are returned.
    final String _sql = "\n           SELECT store_model.id FROM store_model\n           INNER JOIN offer_merchants_join_model\n           ON store_model.id = offer_merchants_join_model.merchant_id\n           WHERE offer_merchants_join_model.offer_id = ? AND offer_merchants_join_model.offer_coupon_type =  ?\n           ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idOffer);
    _argIndex = 2;
    final String _tmp;
    _tmp = __offerConverter.stringFromCouponType(couponType);
    // A null coupon type binds NULL, and offer_coupon_type = NULL matches nothing, so the result
    // is then an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list capacity is taken from the row count; when nothing matches, an empty list is
      // returned, never null.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL id becomes a null element instead of 0, so callers may see null entries in the
        // list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
