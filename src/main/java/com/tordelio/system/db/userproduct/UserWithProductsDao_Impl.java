/*
 * Reads and writes the user_products_join_model table, whose rows pair a user_id string with a
 * numeric product_id, and reads the products joined to one user_id. The constructor builds three
 * statement adapters once against the shared RoomDatabase. The blocking insert, delete and update
 * methods reuse those adapters, and each wraps its single adapter call in a transaction that
 * commits only if that call returns. getProductsForEmail instead binds a one-time query and maps
 * each cursor row into a ProductModel, using the shared Converters for the list columns. That
 * query runs through Room's coroutine support.
 */
package com.tordelio.system.db.userproduct;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordelio.system.db.Converters;
import com.tordelio.system.db.products.ProductModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserWithProductsDao_Impl implements UserWithProductsDao {
  // Owns the connection and the transactions; every adapter and query in this class runs against
  // it.
  private final RoomDatabase __db;

  // Shared by every row mapped in getProductsForEmail, to turn the stored tags and barcodes
  // strings back into lists.
  private final Converters __converters = new Converters();

  // Built once in the constructor and shared by both insert overloads.
  private final EntityInsertionAdapter<UserWithProductsModel> __insertionAdapterOfUserWithProductsModel;

  // Used by delete; it matches a row on both columns.
  private final EntityDeletionOrUpdateAdapter<UserWithProductsModel> __deletionAdapterOfUserWithProductsModel;

  // Used by both update overloads.
  private final EntityDeletionOrUpdateAdapter<UserWithProductsModel> __updateAdapterOfUserWithProductsModel;

  public UserWithProductsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserWithProductsModel = new EntityInsertionAdapter<UserWithProductsModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a constraint conflict into deleting the conflicting row and inserting
        // this one, so the call does not fail with a constraint error.
        return "INSERT OR REPLACE INTO `user_products_join_model` (`user_id`,`product_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserWithProductsModel value) {
        // Placeholders are 1-based and follow the column order in the query: slot 1 is user_id and
        // slot 2 is product_id. A null user id goes through bindNull, so that slot holds SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        stmt.bindLong(2, value.getProductId());
      }
    };
    this.__deletionAdapterOfUserWithProductsModel = new EntityDeletionOrUpdateAdapter<UserWithProductsModel>(__db) {
      @Override
      public String createQuery() {
        // The row is matched on both columns, so only that exact user and product pair is removed.
        // Because SQL's = never matches NULL, an object whose user id is null removes nothing.
        return "DELETE FROM `user_products_join_model` WHERE `user_id` = ? AND `product_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserWithProductsModel value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        stmt.bindLong(2, value.getProductId());
      }
    };
    this.__updateAdapterOfUserWithProductsModel = new EntityDeletionOrUpdateAdapter<UserWithProductsModel>(__db) {
      @Override
      public String createQuery() {
        // Slots 1 and 2 are the values to set, and slots 3 and 4 are the WHERE key. OR ABORT makes
        // a constraint conflict fail this statement and undo its changes, which reaches the caller
        // as an exception.
        return "UPDATE OR ABORT `user_products_join_model` SET `user_id` = ?,`product_id` = ? WHERE `user_id` = ? AND `product_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserWithProductsModel value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        stmt.bindLong(2, value.getProductId());
        // Slots 3 and 4 come from the same object as slots 1 and 2, so the row is found by the
        // values it is set to. For example, userId "u1" and productId 7 bind ("u1", 7, "u1", 7).
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        stmt.bindLong(4, value.getProductId());
      }
    };
  }

  @Override
  public Long insert(final UserWithProductsModel data) {
    // Room checks that this blocking call is not made on a thread that holds a coroutine-started
    // transaction, and throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row.
      final Long _result = __insertionAdapterOfUserWithProductsModel.insertAndReturnId(data);
      // Marks the transaction to commit. If the adapter throws first, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path so the transaction is always closed. It commits or rolls back depending
      // on whether setTransactionSuccessful ran.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final UserWithProductsModel... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per argument, in argument order. All rows share one transaction, so a
      // failure on any row rolls back the earlier ones.
      final List<Long> _result = __insertionAdapterOfUserWithProductsModel.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserWithProductsModel data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count that handle returns is dropped, because this method returns void.
      __deletionAdapterOfUserWithProductsModel.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserWithProductsModel data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // _total is the number of rows the UPDATE changed, which is 0 when no row holds this pair.
      _total +=__updateAdapterOfUserWithProductsModel.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserWithProductsModel... data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the statement once per element and returns the summed count. For
      // example, three objects of which two exist give 2.
      _total +=__updateAdapterOfUserWithProductsModel.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getProductsForEmail(final String email,
      Continuation<? super List<ProductModel>> continuation) {
    // SELECT * over the join returns the columns of both tables, and the mapping below reads
    // product columns by name. The parameter named email is compared against user_id.
    final String _sql = "\n"
            + "        SELECT * FROM product_model INNER JOIN user_products_join_model ON\n"
            + "        product_model.id = user_products_join_model.product_id WHERE\n"
            + "        user_products_join_model.user_id = ?\n"
            + "        ";
    // Takes a pooled statement with one argument slot; the callable's finally block releases it
    // after the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and since = never matches NULL, the query then returns
    // an empty list.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // The statement is bound now but read later, when Room runs this Callable for the suspending
    // call.
    final Callable<List<ProductModel>> _callable = new Callable<List<ProductModel>>() {
      @Override
      public List<ProductModel> call() throws Exception {
        // The query runs without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
          // throws if a name is absent, so a result missing any of these columns fails the whole
          // call instead of returning partly filled models.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfAlcohol = CursorUtil.getColumnIndexOrThrow(_cursor, "alcohol");
          final int _cursorIndexOfProductCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "productCategory");
          final int _cursorIndexOfBrandID = CursorUtil.getColumnIndexOrThrow(_cursor, "brandID");
          final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
          final int _cursorIndexOfBrandImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brandImageUrl");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfBarcodes = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodes");
          final int _cursorIndexOfRecommendationPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendation_percent");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfIsMixPack = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mix_pack");
          final int _cursorIndexOfBrewerName = CursorUtil.getColumnIndexOrThrow(_cursor, "brewer_name");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          // Sized to the row count. An empty join yields an empty list, never null.
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductModel _item;
            _item = new ProductModel();
            final Long _tmpId;
            // Nullable numeric columns are checked with isNull first, because getLong, getFloat
            // and getInt can return 0 for NULL, which would lose the difference between absent and
            // zero.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpCode;
            // Text columns are read straight through with getString, without a separate isNull
            // check.
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final String _tmpProvince;
            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            _item.setProvince(_tmpProvince);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _item.setCountry(_tmpCountry);
            final Float _tmpAlcohol;
            if (_cursor.isNull(_cursorIndexOfAlcohol)) {
              _tmpAlcohol = null;
            } else {
              _tmpAlcohol = _cursor.getFloat(_cursorIndexOfAlcohol);
            }
            _item.setAlcohol(_tmpAlcohol);
            final String _tmpProductCategory;
            _tmpProductCategory = _cursor.getString(_cursorIndexOfProductCategory);
            _item.setProductCategory(_tmpProductCategory);
            final Long _tmpBrandID;
            if (_cursor.isNull(_cursorIndexOfBrandID)) {
              _tmpBrandID = null;
            } else {
              _tmpBrandID = _cursor.getLong(_cursorIndexOfBrandID);
            }
            _item.setBrandID(_tmpBrandID);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            _item.setBrandName(_tmpBrandName);
            final String _tmpBrandImageUrl;
            _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
            _item.setBrandImageUrl(_tmpBrandImageUrl);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final String _tmpUpdatedDate;
            _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
            _item.setUpdatedDate(_tmpUpdatedDate);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTags);
            // tags and barcodes are each stored as one string and turned into lists by the shared
            // converters.
            _item.setTags(__converters.DbToTagList(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfBarcodes);
            _item.setBarcodes(__converters.DbToBarcodeList(_tmp_1));
            final Float _tmpRecommendationPercent;
            if (_cursor.isNull(_cursorIndexOfRecommendationPercent)) {
              _tmpRecommendationPercent = null;
            } else {
              _tmpRecommendationPercent = _cursor.getFloat(_cursorIndexOfRecommendationPercent);
            }
            _item.setRecommendationPercent(_tmpRecommendationPercent);
            final Integer _tmpDisplayOrder;
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
              _tmpDisplayOrder = null;
            } else {
              _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            _item.setDisplayOrder(_tmpDisplayOrder);
            final Integer _tmp_2;
            // is_mix_pack is stored as an integer: NULL stays null, 0 becomes false and any other
            // value becomes true, so 2 reads as true.
            if (_cursor.isNull(_cursorIndexOfIsMixPack)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsMixPack);
            }
            final Boolean _tmpIsMixPack;
            if(_tmp_2 == null) {
              _tmpIsMixPack = null;
            } else {
              _tmpIsMixPack = _tmp_2 != 0;
            }
            _item.setMixPack(_tmpIsMixPack);
            final String _tmpBrewerName;
            _tmpBrewerName = _cursor.getString(_cursorIndexOfBrewerName);
            _item.setBrewerName(_tmpBrewerName);
            final Integer _tmp_3;
            // is_deleted uses the same integer-to-Boolean mapping as is_mix_pack.
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            final Boolean _tmpIsDeleted;
            if(_tmp_3 == null) {
              _tmpIsDeleted = null;
            } else {
              _tmpIsDeleted = _tmp_3 != 0;
            }
            _item.setDeleted(_tmpIsDeleted);
            _result.add(_item);
          }
          // One model is added per joined row, in cursor order. The query has no ORDER BY, so the
          // order is whatever SQLite returns.
          return _result;
        } finally {
          // Runs on every path, including a throw from the mapping, so the cursor is closed and
          // the pooled statement is released.
          _cursor.close();
          _statement.release();
        }
      }
    };
    // false means the query runs outside a transaction. The returned Object is either the list or
    // the coroutine suspension marker, and in the second case the list reaches the caller through
    // continuation.
    return CoroutinesRoom.execute(__db, false, _callable, continuation);
  }
}
