/*
 * Room DAO implementation for the store_model table, mapping its 16 columns to and from
 * StoreModel. Writes run on the caller's thread, each in its own transaction: inserts that
 * overwrite rows with the same id, deletes and updates matched by id, and a delete of every row.
 * Reads come as blocking calls, as LiveData and as a Flow. The LiveData and Flow reads re-query
 * whenever store_model changes. The store-hours list is stored as one text column, converted by
 * the shared Converters instance when rows are bound for insert or update and when rows are read
 * back.
 */
package com.tordelio.system.db.stores;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordelio.system.db.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StoreDao_Impl implements StoreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StoreModel> __insertionAdapterOfStoreModel;

  // Insert, update and the cursor converter all use this one Converters instance for the
  // store-hours column.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<StoreModel> __deletionAdapterOfStoreModel;

  private final EntityDeletionOrUpdateAdapter<StoreModel> __updateAdapterOfStoreModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoreModel = new EntityInsertionAdapter<StoreModel>(__db) {
      @Override
      public String createQuery() {
        // The id is bound exactly as given, with no nullif. A model with id 0 is therefore written
        // to row 0, and OR REPLACE overwrites whatever row already holds that id.
        return "INSERT OR REPLACE INTO `store_model` (`id`,`name`,`address`,`city`,`image_url`,`latitude`,`longitude`,`banner_category_name`,`id_banner`,`store_hours`,`province_name`,`province_abreviation`,`postal_code`,`phone_number`,`more_information`,`more_information_image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        // Latitude and longitude are primitive doubles, so they are always bound and never stored
        // as NULL.
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
        if (value.getBannerCategoryName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBannerCategoryName());
        }
        // The banner id is a boxed Long and may be null, in which case it is stored as NULL.
        if (value.getIdBanner() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getIdBanner());
        }
        final String _tmp;
        // The converter turns the store-hours list into a string. A null result is stored as NULL.
        _tmp = __converters.storeHoursToDb(value.getStoreHours());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.getProvinceName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProvinceName());
        }
        if (value.getProvinceAbreviation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProvinceAbreviation());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPostalCode());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhoneNumber());
        }
        if (value.getMoreInformations() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMoreInformations());
        }
        if (value.getMoreInformationsImageUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMoreInformationsImageUrl());
        }
      }
    };
    this.__deletionAdapterOfStoreModel = new EntityDeletionOrUpdateAdapter<StoreModel>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound. The other fields of the model passed in play no part in which row
        // is removed.
        return "DELETE FROM `store_model` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfStoreModel = new EntityDeletionOrUpdateAdapter<StoreModel>(__db) {
      @Override
      public String createQuery() {
        // There are 17 placeholders: the 16 SET values plus the id in WHERE. Under OR ABORT a
        // constraint failure throws, which skips setTransactionSuccessful and rolls the update
        // back.
        return "UPDATE OR ABORT `store_model` SET `id` = ?,`name` = ?,`address` = ?,`city` = ?,`image_url` = ?,`latitude` = ?,`longitude` = ?,`banner_category_name` = ?,`id_banner` = ?,`store_hours` = ?,`province_name` = ?,`province_abreviation` = ?,`postal_code` = ?,`phone_number` = ?,`more_information` = ?,`more_information_image_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
        if (value.getBannerCategoryName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBannerCategoryName());
        }
        if (value.getIdBanner() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getIdBanner());
        }
        final String _tmp;
        _tmp = __converters.storeHoursToDb(value.getStoreHours());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.getProvinceName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProvinceName());
        }
        if (value.getProvinceAbreviation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProvinceAbreviation());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPostalCode());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhoneNumber());
        }
        if (value.getMoreInformations() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMoreInformations());
        }
        if (value.getMoreInformationsImageUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMoreInformationsImageUrl());
        }
        // The WHERE id and the SET id at index 1 both come from getId. An update therefore cannot
        // change a row's id, and a model whose id has no row changes nothing.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM store_model";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final StoreModel element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value returned is the rowid of the written row. It is returned from inside the try, so
      // endTransaction still runs first.
      long _result = __insertionAdapterOfStoreModel.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final StoreModel... element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the order of the varargs. All rows share one transaction, so one
      // failure discards all of them.
      List<Long> _result = __insertionAdapterOfStoreModel.insertAndReturnIdsList(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<StoreModel> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike the varargs and single-model versions, this list version returns no ids.
      __insertionAdapterOfStoreModel.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StoreModel element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows it deleted, but that count is dropped here.
      __deletionAdapterOfStoreModel.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final StoreModel element) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with the model's id exists, 0 when
      // none does.
      _total +=__updateAdapterOfStoreModel.handle(element);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final StoreModel... element) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows changed across all models. For example, three models of
      // which only two have rows return 2.
      _total +=__updateAdapterOfStoreModel.handleMultiple(element);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends.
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
  public List<StoreModel> getStores() {
    final String _sql = "SELECT * FROM store_model";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read blocks the caller. It runs once, so the query is released in finally, unlike the
    // observable reads that keep it alive.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<StoreModel> _result = new ArrayList<StoreModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comTordelioSystemDbStoresStoreModel(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<StoreModel>> getStoresLive() {
    final String _sql = "SELECT * FROM store_model";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData has observers, any change to store_model re-runs the Callable and posts
    // the new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"store_model"}, false, new Callable<List<StoreModel>>() {
      @Override
      public List<StoreModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<StoreModel> _result = new ArrayList<StoreModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comTordelioSystemDbStoresStoreModel(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query must outlive each run, so it is released only when the Callable is
        // finalized.
        _statement.release();
      }
    });
  }

  @Override
  public StoreModel getStoreById(final long id) {
    final String _sql = "SELECT * FROM store_model WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final StoreModel _result;
      // A missing id yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comTordelioSystemDbStoresStoreModel(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<StoreModel> getStoreByIdFlow(final long id) {
    final String _sql = "SELECT * FROM store_model WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Each change to store_model re-queries this one id. The Flow emits null while no row with
    // that id exists.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"store_model"}, new Callable<StoreModel>() {
      @Override
      public StoreModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final StoreModel _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTordelioSystemDbStoresStoreModel(_cursor);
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
        _statement.release();
      }
    });
  }

  // Columns are looked up by name. A column missing from the cursor gets a default instead: 0 for
  // the id and the coordinates, null for the object fields.
  private StoreModel __entityCursorConverter_comTordelioSystemDbStoresStoreModel(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfAddress = cursor.getColumnIndex("address");
    final int _cursorIndexOfCity = cursor.getColumnIndex("city");
    final int _cursorIndexOfImageUrl = cursor.getColumnIndex("image_url");
    final int _cursorIndexOfLatitude = cursor.getColumnIndex("latitude");
    final int _cursorIndexOfLongitude = cursor.getColumnIndex("longitude");
    final int _cursorIndexOfBannerCategoryName = cursor.getColumnIndex("banner_category_name");
    final int _cursorIndexOfIdBanner = cursor.getColumnIndex("id_banner");
    final int _cursorIndexOfStoreHours = cursor.getColumnIndex("store_hours");
    final int _cursorIndexOfProvinceName = cursor.getColumnIndex("province_name");
    final int _cursorIndexOfProvinceAbreviation = cursor.getColumnIndex("province_abreviation");
    final int _cursorIndexOfPostalCode = cursor.getColumnIndex("postal_code");
    final int _cursorIndexOfPhoneNumber = cursor.getColumnIndex("phone_number");
    final int _cursorIndexOfMoreInformations = cursor.getColumnIndex("more_information");
    final int _cursorIndexOfMoreInformationsImageUrl = cursor.getColumnIndex("more_information_image_url");
    final StoreModel _entity;
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpAddress;
    if (_cursorIndexOfAddress == -1) {
      _tmpAddress = null;
    } else {
      _tmpAddress = cursor.getString(_cursorIndexOfAddress);
    }
    final String _tmpCity;
    if (_cursorIndexOfCity == -1) {
      _tmpCity = null;
    } else {
      _tmpCity = cursor.getString(_cursorIndexOfCity);
    }
    final String _tmpImageUrl;
    if (_cursorIndexOfImageUrl == -1) {
      _tmpImageUrl = null;
    } else {
      _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
    }
    final double _tmpLatitude;
    if (_cursorIndexOfLatitude == -1) {
      _tmpLatitude = 0;
    } else {
      _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude);
    }
    final double _tmpLongitude;
    if (_cursorIndexOfLongitude == -1) {
      _tmpLongitude = 0;
    } else {
      _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude);
    }
    final String _tmpBannerCategoryName;
    if (_cursorIndexOfBannerCategoryName == -1) {
      _tmpBannerCategoryName = null;
    } else {
      _tmpBannerCategoryName = cursor.getString(_cursorIndexOfBannerCategoryName);
    }
    final Long _tmpIdBanner;
    // Without the isNull check, a NULL banner id would be read through getLong as a number instead
    // of staying null.
    if (_cursorIndexOfIdBanner == -1 || cursor.isNull(_cursorIndexOfIdBanner)) {
      _tmpIdBanner = null;
    } else {
      _tmpIdBanner = cursor.getLong(_cursorIndexOfIdBanner);
    }
    final List<StoreHoursDto> _tmpStoreHours;
    if (_cursorIndexOfStoreHours == -1) {
      _tmpStoreHours = null;
    } else {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfStoreHours);
      // The raw column string, which is null for a NULL cell, goes to the converter. Converters
      // decides the list returned in that case.
      _tmpStoreHours = __converters.DbToStoreHours(_tmp);
    }
    final String _tmpProvinceName;
    if (_cursorIndexOfProvinceName == -1) {
      _tmpProvinceName = null;
    } else {
      _tmpProvinceName = cursor.getString(_cursorIndexOfProvinceName);
    }
    final String _tmpProvinceAbreviation;
    if (_cursorIndexOfProvinceAbreviation == -1) {
      _tmpProvinceAbreviation = null;
    } else {
      _tmpProvinceAbreviation = cursor.getString(_cursorIndexOfProvinceAbreviation);
    }
    final String _tmpPostalCode;
    if (_cursorIndexOfPostalCode == -1) {
      _tmpPostalCode = null;
    } else {
      _tmpPostalCode = cursor.getString(_cursorIndexOfPostalCode);
    }
    final String _tmpPhoneNumber;
    if (_cursorIndexOfPhoneNumber == -1) {
      _tmpPhoneNumber = null;
    } else {
      _tmpPhoneNumber = cursor.getString(_cursorIndexOfPhoneNumber);
    }
    final String _tmpMoreInformations;
    if (_cursorIndexOfMoreInformations == -1) {
      _tmpMoreInformations = null;
    } else {
      _tmpMoreInformations = cursor.getString(_cursorIndexOfMoreInformations);
    }
    final String _tmpMoreInformationsImageUrl;
    if (_cursorIndexOfMoreInformationsImageUrl == -1) {
      _tmpMoreInformationsImageUrl = null;
    } else {
      _tmpMoreInformationsImageUrl = cursor.getString(_cursorIndexOfMoreInformationsImageUrl);
    }
    // Unlike the receipt entity, every value, the id included, goes through the constructor in
    // column order.
    _entity = new StoreModel(_tmpId,_tmpName,_tmpAddress,_tmpCity,_tmpImageUrl,_tmpLatitude,_tmpLongitude,_tmpBannerCategoryName,_tmpIdBanner,_tmpStoreHours,_tmpProvinceName,_tmpProvinceAbreviation,_tmpPostalCode,_tmpPhoneNumber,_tmpMoreInformations,_tmpMoreInformationsImageUrl);
    return _entity;
  }
}
