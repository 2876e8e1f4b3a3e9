/*
 * Room DAO implementation that stores receipt rows, each an id and an image URI, in the
 * cart_receipt table. Writes run on the caller's thread, each inside its own database transaction.
 * Reads return Kotlin Flows that re-run their query whenever cart_receipt changes. Both reads turn
 * rows into CartReceipt objects through the private cursor converter at the bottom. The two delete
 * statements are compiled once and shared, so each call acquires one and releases it when done.
 */
package com.tordelio.system.db.redemption;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartReceiptDao_Impl implements CartReceiptDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CartReceipt> __insertionAdapterOfCartReceipt;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReceiptWithID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CartReceiptDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartReceipt = new EntityInsertionAdapter<CartReceipt>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new receipt with id 0 gets an id chosen by
        // SQLite. An id of 5 is kept, and OR REPLACE overwrites any existing row 5.
        return "INSERT OR REPLACE INTO `cart_receipt` (`id`,`image_uri`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartReceipt value) {
        stmt.bindLong(1, value.getId());
        // A null URI is bound as SQL NULL, because bindString does not take null.
        if (value.getImageURI() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageURI());
        }
      }
    };
    this.__preparedStmtOfDeleteReceiptWithID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cart_receipt WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cart_receipt";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<CartReceipt> cartReceipt) {
    // Room throws here if the blocking call is made inside a suspending transaction on the same
    // connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any row fails, setTransactionSuccessful
      // is skipped and endTransaction rolls back every row of the list.
      __insertionAdapterOfCartReceipt.insert(cartReceipt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReceiptWithID(final long receiptID) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared by all callers, so it must be released in the finally block even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReceiptWithID.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, receiptID);
    __db.beginTransaction();
    try {
      // An id with no matching row deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReceiptWithID.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<CartReceipt> getReceiptWithID(final long receiptID) {
    final String _sql = "SELECT * FROM cart_receipt WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, receiptID);
    // The table-name array tells Room which table's changes re-trigger the query, so each insert
    // or delete emits a fresh value.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"cart_receipt"}, new Callable<CartReceipt>() {
      @Override
      public CartReceipt call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final CartReceipt _result;
          // Only the first row is read. No match emits null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTordelioSystemDbRedemptionCartReceipt(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is reused on every re-emission, so it goes back to Room's pool only when
        // the Callable itself is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<CartReceipt>> getAll() {
    final String _sql = "SELECT * FROM cart_receipt";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"cart_receipt"}, new Callable<List<CartReceipt>>() {
      @Override
      public List<CartReceipt> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table yields an empty list, not null.
          final List<CartReceipt> _result = new ArrayList<CartReceipt>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comTordelioSystemDbRedemptionCartReceipt(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Columns are found by name. A column absent from the cursor has index -1 and is skipped, so its
  // field keeps its default.
  private CartReceipt __entityCursorConverter_comTordelioSystemDbRedemptionCartReceipt(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfImageURI = cursor.getColumnIndex("image_uri");
    final CartReceipt _entity;
    final String _tmpImageURI;
    if (_cursorIndexOfImageURI == -1) {
      _tmpImageURI = null;
    } else {
      _tmpImageURI = cursor.getString(_cursorIndexOfImageURI);
    }
    // The id is not a constructor argument. It is applied afterwards through setId, and only when
    // the column exists.
    _entity = new CartReceipt(_tmpImageURI);
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    return _entity;
  }
}
