/*
 * Implements CartNewProductDao over the cart_new_product table with Room: insert one row, delete
 * all rows, and observe every row. Each write runs in its own transaction and is refused while a
 * suspending transaction is open. The read is a Flow that queries again whenever cart_new_product
 * is invalidated. Rows are mapped back to CartNewProduct by column name.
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
public final class CartNewProductDao_Impl implements CartNewProductDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CartNewProduct> __insertionAdapterOfCartNewProduct;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CartNewProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartNewProduct = new EntityInsertionAdapter<CartNewProduct>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the table assigns the key; any other id is
        // inserted as given. OR IGNORE skips a row that breaks a constraint, without an error.
        // Example: an entity with id 0 gets a new key, and inserting id 7 twice keeps only the
        // first row.
        return "INSERT OR IGNORE INTO `cart_new_product` (`id`,`name`,`brewer_name`,`barcode`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartNewProduct value) {
        // The id is bound as a primitive long with no null check. The text fields bind NULL
        // explicitly, because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getBrewerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrewerName());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBarcode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cart_new_product";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CartNewProduct cartProduct) {
    // Throws when called while a suspending transaction is active on this database, since this
    // blocking write cannot join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCartNewProduct.insert(cartProduct);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and lent to one caller at a time. Releasing it in
    // finally returns it even when the delete throws.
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
  public Flow<List<CartNewProduct>> getCartNewProducts() {
    final String _sql = "SELECT * FROM cart_new_product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read runs without a transaction. The table list tells Room which
    // invalidations make the flow query and emit again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"cart_new_product"}, new Callable<List<CartNewProduct>>() {
      @Override
      public List<CartNewProduct> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CartNewProduct> _result = new ArrayList<CartNewProduct>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comTordelioSystemDbRedemptionCartNewProduct(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is reused by every run of the flow, so it goes back to Room's pool only
        // when the callable itself is finalized.
        _statement.release();
      }
    });
  }

  private CartNewProduct __entityCursorConverter_comTordelioSystemDbRedemptionCartNewProduct(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfBrewerName = cursor.getColumnIndex("brewer_name");
    final int _cursorIndexOfBarcode = cursor.getColumnIndex("barcode");
    final CartNewProduct _entity;
    final String _tmpName;
    // An index of -1 means the column is absent from the cursor. Text fields are then null, and
    // the id keeps whatever the constructor gave it.
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpBrewerName;
    if (_cursorIndexOfBrewerName == -1) {
      _tmpBrewerName = null;
    } else {
      _tmpBrewerName = cursor.getString(_cursorIndexOfBrewerName);
    }
    final String _tmpBarcode;
    if (_cursorIndexOfBarcode == -1) {
      _tmpBarcode = null;
    } else {
      _tmpBarcode = cursor.getString(_cursorIndexOfBarcode);
    }
    // The id is not a constructor argument, so it is set afterwards, and only when its column is
    // present.
    _entity = new CartNewProduct(_tmpName,_tmpBrewerName,_tmpBarcode);
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    return _entity;
  }
}
