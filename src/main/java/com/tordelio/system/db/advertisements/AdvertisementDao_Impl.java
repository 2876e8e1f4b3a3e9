/*
 * Runs the Room data access for the advertisement_model table on the given RoomDatabase. The
 * constructor prepares insert, delete, update and delete-all statements. Each write method wraps
 * one of them in its own transaction, which it commits or rolls back in a finally block. One
 * AdvertisementConverter turns the display-type and ad-type enums into strings when writing and
 * back into enums when reading. The two queries map every cursor row into an AdvertisementModel
 * the same way: findAdForCarousel returns LiveData that runs again when the table changes, and
 * findAllAds runs once as a coroutine suspend call.
 */
package com.tordelio.system.db.advertisements;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class AdvertisementDao_Impl implements AdvertisementDao {
  /**
   * Every statement, transaction and query goes through this database.
   */
  private final RoomDatabase __db;

  /**
   * Shared by the bind methods and the cursor mapping, so the string a value is stored as must map
   * back to the same enum when read.
   */
  private final AdvertisementConverter __advertisementConverter = new AdvertisementConverter();

  /**
   * Uses INSERT OR REPLACE, so inserting a model whose id already exists replaces that row instead
   * of failing.
   */
  private final EntityInsertionAdapter<AdvertisementModel> __insertionAdapterOfAdvertisementModel;

  private final EntityDeletionOrUpdateAdapter<AdvertisementModel> __deletionAdapterOfAdvertisementModel;

  private final EntityDeletionOrUpdateAdapter<AdvertisementModel> __updateAdapterOfAdvertisementModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AdvertisementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdvertisementModel = new EntityInsertionAdapter<AdvertisementModel>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders follow this column order, and bind fills positions 1 to 12 in
        // that order.
        return "INSERT OR REPLACE INTO `advertisement_model` (`id`,`display_order`,`banner_name`,`display_type`,`advertisement_type`,`coupon_type`,`advertisement_image_url`,`advertisement_url`,`coupon_id`,`merchant_id`,`streak_definition_id`,`reward_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvertisementModel value) {
        // id and display order are primitive longs and are always bound. The nullable strings and
        // Long ids below bind NULL when absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDisplayOrder());
        if (value.getBannerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBannerName());
        }
        final String _tmp;
        // A null result from the converter is stored as a NULL column.
        _tmp = __advertisementConverter.stringFromAdDisplay(value.getDisplayType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __advertisementConverter.stringFromAdType(value.getAdvertisementType());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getCouponType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCouponType());
        }
        if (value.getAdvertisementImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAdvertisementImageUrl());
        }
        if (value.getAdvertisementUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAdvertisementUrl());
        }
        // The null check comes before bindLong because unboxing a null Long would throw
        // NullPointerException.
        if (value.getCouponID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCouponID());
        }
        if (value.getMerchantID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMerchantID());
        }
        if (value.getStreakDefinitionID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStreakDefinitionID());
        }
        if (value.getRewardID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getRewardID());
        }
      }
    };
    // Deletes by primary key only, so the other fields of the passed model play no part.
    this.__deletionAdapterOfAdvertisementModel = new EntityDeletionOrUpdateAdapter<AdvertisementModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `advertisement_model` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvertisementModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAdvertisementModel = new EntityDeletionOrUpdateAdapter<AdvertisementModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint conflict. The 13th placeholder is the WHERE
        // id, and it matches no row if the id is absent.
        return "UPDATE OR ABORT `advertisement_model` SET `id` = ?,`display_order` = ?,`banner_name` = ?,`display_type` = ?,`advertisement_type` = ?,`coupon_type` = ?,`advertisement_image_url` = ?,`advertisement_url` = ?,`coupon_id` = ?,`merchant_id` = ?,`streak_definition_id` = ?,`reward_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvertisementModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDisplayOrder());
        if (value.getBannerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBannerName());
        }
        final String _tmp;
        _tmp = __advertisementConverter.stringFromAdDisplay(value.getDisplayType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __advertisementConverter.stringFromAdType(value.getAdvertisementType());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getCouponType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCouponType());
        }
        if (value.getAdvertisementImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAdvertisementImageUrl());
        }
        if (value.getAdvertisementUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAdvertisementUrl());
        }
        if (value.getCouponID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCouponID());
        }
        if (value.getMerchantID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMerchantID());
        }
        if (value.getStreakDefinitionID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStreakDefinitionID());
        }
        if (value.getRewardID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getRewardID());
        }
        // The same id goes into both SET and WHERE, so an update never changes a row's primary
        // key.
        stmt.bindLong(13, value.getId());
      }
    };
    // One compiled DELETE statement, shared between calls; acquire must always be followed by
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM advertisement_model";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final AdvertisementModel model) {
    // Rejects a blocking call made while a suspending transaction is open, as each write method
    // here does before its transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row.
      final Long _result = __insertionAdapterOfAdvertisementModel.insertAndReturnId(model);
      // Marked successful only after the insert; if the insert throws, endTransaction in finally
      // rolls the change back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final AdvertisementModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All models go in one transaction, so an exception on any of them rolls back the whole
      // batch. The ids come back in argument order.
      List<Long> _result = __insertionAdapterOfAdvertisementModel.insertAndReturnIdsList(models);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AdvertisementModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A model whose id is not in the table deletes nothing and does not throw.
      __deletionAdapterOfAdvertisementModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final AdvertisementModel model) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows changed: 1 when the id exists, 0 when it does not.
      _total +=__updateAdapterOfAdvertisementModel.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final AdvertisementModel... models) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Sum over the batch. For example, three models of which one has an unknown id give 2.
      _total +=__updateAdapterOfAdvertisementModel.handleMultiple(models);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction, and released in finally after endTransaction, so the
    // shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. After commit, the invalidation tracker runs LiveData queries on this
      // table, such as findAdForCarousel, again.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AdvertisementModel>> findAdForCarousel(
      final AdvertisementModel.DisplayType type) {
    // With a null type the converter may give null, and `display_type = NULL` is never true in
    // SQL, so such a query yields an empty list.
    final String _sql = "SELECT * FROM advertisement_model WHERE display_type = ?";
    // Sized for one argument, filled at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __advertisementConverter.stringFromAdDisplay(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The callable runs again each time advertisement_model is invalidated while the LiveData is
    // observed. false means it does not run inside a transaction. The same bound statement is
    // reused on every run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"advertisement_model"}, false, new Callable<List<AdvertisementModel>>() {
      @Override
      public List<AdvertisementModel> call() throws Exception {
        // No cursor copy and no cancellation signal; the cursor is read directly on the query
        // thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run rather than once per row; a missing column
          // throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
          final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "display_type");
          final int _cursorIndexOfAdvertisementType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisement_type");
          final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_type");
          final int _cursorIndexOfAdvertisementImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisement_image_url");
          final int _cursorIndexOfAdvertisementUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisement_url");
          final int _cursorIndexOfCouponID = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_id");
          final int _cursorIndexOfMerchantID = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_id");
          final int _cursorIndexOfStreakDefinitionID = CursorUtil.getColumnIndexOrThrow(_cursor, "streak_definition_id");
          final int _cursorIndexOfRewardID = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_id");
          // An empty table gives an empty list, never null.
          final List<AdvertisementModel> _result = new ArrayList<AdvertisementModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdvertisementModel _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getLong(_cursorIndexOfDisplayOrder);
            final String _tmpBannerName;
            _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
            final AdvertisementModel.DisplayType _tmpDisplayType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDisplayType);
            // The enum for the row comes from the stored string through the same converter that
            // wrote it.
            _tmpDisplayType = __advertisementConverter.adDisplayFromString(_tmp);
            final AdvertisementModel.AdType _tmpAdvertisementType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAdvertisementType);
            _tmpAdvertisementType = __advertisementConverter.adTypeFromString(_tmp_1);
            final String _tmpCouponType;
            _tmpCouponType = _cursor.getString(_cursorIndexOfCouponType);
            final String _tmpAdvertisementImageUrl;
            _tmpAdvertisementImageUrl = _cursor.getString(_cursorIndexOfAdvertisementImageUrl);
            final String _tmpAdvertisementUrl;
            _tmpAdvertisementUrl = _cursor.getString(_cursorIndexOfAdvertisementUrl);
            final Long _tmpCouponID;
            // A NULL column becomes a null Long. Without this check getLong would turn NULL into
            // 0.
            if (_cursor.isNull(_cursorIndexOfCouponID)) {
              _tmpCouponID = null;
            } else {
              _tmpCouponID = _cursor.getLong(_cursorIndexOfCouponID);
            }
            final Long _tmpMerchantID;
            if (_cursor.isNull(_cursorIndexOfMerchantID)) {
              _tmpMerchantID = null;
            } else {
              _tmpMerchantID = _cursor.getLong(_cursorIndexOfMerchantID);
            }
            final Long _tmpStreakDefinitionID;
            if (_cursor.isNull(_cursorIndexOfStreakDefinitionID)) {
              _tmpStreakDefinitionID = null;
            } else {
              _tmpStreakDefinitionID = _cursor.getLong(_cursorIndexOfStreakDefinitionID);
            }
            final Long _tmpRewardID;
            if (_cursor.isNull(_cursorIndexOfRewardID)) {
              _tmpRewardID = null;
            } else {
              _tmpRewardID = _cursor.getLong(_cursorIndexOfRewardID);
            }
            // The arguments must keep the constructor's parameter order, the same as the table's
            // column order.
            _item = new AdvertisementModel(_tmpId,_tmpDisplayOrder,_tmpBannerName,_tmpDisplayType,_tmpAdvertisementType,_tmpCouponType,_tmpAdvertisementImageUrl,_tmpAdvertisementUrl,_tmpCouponID,_tmpMerchantID,_tmpStreakDefinitionID,_tmpRewardID);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement is kept for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is garbage-collected, because each
        // LiveData refresh reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Object findAllAds(final Continuation<? super List<AdvertisementModel>> continuation) {
    // No filter and no arguments, hence 0 as the argument count below.
    final String _sql = "SELECT * FROM advertisement_model ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The return value follows the Kotlin suspend convention: it is either the list or a marker
    // that the call suspended and will resume through the continuation.
    return CoroutinesRoom.execute(__db, false, new Callable<List<AdvertisementModel>>() {
      @Override
      public List<AdvertisementModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
          final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "display_type");
          final int _cursorIndexOfAdvertisementType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisement_type");
          final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_type");
          final int _cursorIndexOfAdvertisementImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisement_image_url");
          final int _cursorIndexOfAdvertisementUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisement_url");
          final int _cursorIndexOfCouponID = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_id");
          final int _cursorIndexOfMerchantID = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_id");
          final int _cursorIndexOfStreakDefinitionID = CursorUtil.getColumnIndexOrThrow(_cursor, "streak_definition_id");
          final int _cursorIndexOfRewardID = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_id");
          final List<AdvertisementModel> _result = new ArrayList<AdvertisementModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdvertisementModel _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getLong(_cursorIndexOfDisplayOrder);
            final String _tmpBannerName;
            _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
            final AdvertisementModel.DisplayType _tmpDisplayType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDisplayType);
            _tmpDisplayType = __advertisementConverter.adDisplayFromString(_tmp);
            final AdvertisementModel.AdType _tmpAdvertisementType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfAdvertisementType);
            _tmpAdvertisementType = __advertisementConverter.adTypeFromString(_tmp_1);
            final String _tmpCouponType;
            _tmpCouponType = _cursor.getString(_cursorIndexOfCouponType);
            final String _tmpAdvertisementImageUrl;
            _tmpAdvertisementImageUrl = _cursor.getString(_cursorIndexOfAdvertisementImageUrl);
            final String _tmpAdvertisementUrl;
            _tmpAdvertisementUrl = _cursor.getString(_cursorIndexOfAdvertisementUrl);
            final Long _tmpCouponID;
            if (_cursor.isNull(_cursorIndexOfCouponID)) {
              _tmpCouponID = null;
            } else {
              _tmpCouponID = _cursor.getLong(_cursorIndexOfCouponID);
            }
            final Long _tmpMerchantID;
            if (_cursor.isNull(_cursorIndexOfMerchantID)) {
              _tmpMerchantID = null;
            } else {
              _tmpMerchantID = _cursor.getLong(_cursorIndexOfMerchantID);
            }
            final Long _tmpStreakDefinitionID;
            if (_cursor.isNull(_cursorIndexOfStreakDefinitionID)) {
              _tmpStreakDefinitionID = null;
            } else {
              _tmpStreakDefinitionID = _cursor.getLong(_cursorIndexOfStreakDefinitionID);
            }
            final Long _tmpRewardID;
            if (_cursor.isNull(_cursorIndexOfRewardID)) {
              _tmpRewardID = null;
            } else {
              _tmpRewardID = _cursor.getLong(_cursorIndexOfRewardID);
            }
            _item = new AdvertisementModel(_tmpId,_tmpDisplayOrder,_tmpBannerName,_tmpDisplayType,_tmpAdvertisementType,_tmpCouponType,_tmpAdvertisementImageUrl,_tmpAdvertisementUrl,_tmpCouponID,_tmpMerchantID,_tmpStreakDefinitionID,_tmpRewardID);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, unlike the LiveData query, because this statement is
          // never run again.
          _statement.release();
        }
      }
    }, continuation);
  }
}
