/*
 * Maps MyModel objects to rows of the exemple_model table and back. The constructor builds insert,
 * delete and update adapters whose bind methods fill SQL placeholders from a model's id, value and
 * type, storing the type as its enum constant name via MyEnumConverter. Each write method runs its
 * adapter inside a transaction on the shared RoomDatabase. findByValue maps at most one queried
 * row back into a new MyModel.
 */
package com.example.olivier.myapplication;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import talvanor.com.llpersistence.room.exemple.dao.MyEnumConverter;

@SuppressWarnings("unchecked")
public class MyDao_Impl implements MyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMyModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMyModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMyModel;

  public MyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyModel = new EntityInsertionAdapter<MyModel>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict the existing row is replaced instead of the insert failing;
        // placeholders 1 to 3 follow the column order id, value, type, which bind must keep.
        return "INSERT OR REPLACE INTO `exemple_model`(`id`,`value`,`type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        final String _tmp;
        _tmp = MyEnumConverter.stringToType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfMyModel = new EntityDeletionOrUpdateAdapter<MyModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; a model with a null id binds NULL, and `id = NULL` matches
        // no row, so nothing is deleted.
        return "DELETE FROM `exemple_model` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfMyModel = new EntityDeletionOrUpdateAdapter<MyModel>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, at placeholder 1 for SET and at 4 for WHERE, so a model with id 5
        // rewrites row 5 and keeps its id; with a null id the WHERE matches no row and the update
        // count is 0.
        return "UPDATE OR ABORT `exemple_model` SET `id` = ?,`value` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        final String _tmp;
        _tmp = MyEnumConverter.stringToType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
  }

  @Override
  public Long insert(MyModel model) {
    // endTransaction rolls the work back unless setTransactionSuccessful ran first, so an
    // exception from the adapter leaves the table unchanged.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMyModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(MyModel... model) {
    __db.beginTransaction();
    try {
      // One transaction covers every model, so any failure rolls back the whole batch; the ids
      // come back in argument order.
      List<Long> _result = __insertionAdapterOfMyModel.insertAndReturnIdsList(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MyModel model) {
    __db.beginTransaction();
    try {
      // The deleted-row count from handle is dropped, so callers cannot tell whether any row
      // matched.
      __deletionAdapterOfMyModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(MyModel model) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfMyModel.handle(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(MyModel... model) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per model and sums the changed rows; for two models
      // where only one id exists, the result is 1.
      _total += __updateAdapterOfMyModel.handleMultiple(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MyModel findByValue(String valueExemple) {
    final String _sql = "SELECT * FROM exemple_model WHERE value LIKE ? ";
    // Acquired from a shared pool with room for one argument; it must be released in the finally
    // block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and `value LIKE NULL` never matches, so the result is null.
    if (valueExemple == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, valueExemple);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final MyModel _result;
      // Only the first matching row is mapped; further matches are ignored, and no match yields
      // null.
      if(_cursor.moveToFirst()) {
        _result = new MyModel();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setValue(_cursor.getString(_cursorIndexOfValue));
        // An unknown type name stored in the row makes typeFromString throw, because Enum.valueOf
        // rejects names that match no constant.
        _result.setType(MyEnumConverter.typeFromString(_cursor.getString(_cursorIndexOfType)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
