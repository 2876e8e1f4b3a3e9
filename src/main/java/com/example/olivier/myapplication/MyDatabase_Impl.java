/*
 * Builds the Room open helper, invalidation tracker and DAO access for MyDatabase, whose schema at
 * version 1 is the single table exemple_model. createOpenHelper gives a RoomOpenHelper delegate to
 * the configured SQLite helper factory. The delegate creates, drops, validates and opens the
 * schema, and passes each lifecycle event on to the registered callbacks. appDao builds one
 * MyDao_Impl on first use and returns that same instance afterwards.
 */
package com.example.olivier.myapplication;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * What Room's compiler generates for MyDatabase (version 1, one table exemple_model), in the style
 * of the app's committed TordeLioDatabase_Impl.
 */
@SuppressWarnings("unchecked")
public final class MyDatabase_Impl extends MyDatabase {
  /**
   * Cached DAO; volatile so that the unlocked read in appDao sees an instance that another thread
   * published completely.
   */
  private volatile MyDao _myDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1. The same hash string is passed twice here and is
    // written into room_master_table by createAllTables, so a database made by this code stores
    // the hash that RoomOpenHelper is given.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a nullable INTEGER autoincrement key, while value and type are NOT NULL text;
        // these constraints must stay in step with the columns checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exemple_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `value` TEXT NOT NULL, `type` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abb262fe19ee340494cc7ac832fb25a9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped and room_master_table stays; afterwards each registered
        // callback hears of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `exemple_model`");
        if (mCallbacks != null) {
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
        // mDatabase is assigned before the tracker is initialised and before callbacks run, so
        // both already find the open database.
        mDatabase = _db;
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
        // Expected shape: id with notNull false at primary key position 1, value and type notNull
        // at position 0, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsMyModel = new HashMap<String, TableInfo.Column>(3);
        _columnsMyModel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyModel.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyModel.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyModel = new TableInfo("exemple_model", _columnsMyModel, _foreignKeysMyModel, _indicesMyModel);
        final TableInfo _existingMyModel = TableInfo.read(_db, "exemple_model");
        // Example: if the stored type column lacked NOT NULL, the read TableInfo differs and the
        // result is invalid, with a message holding both the expected and the found description.
        if (!_infoMyModel.equals(_existingMyModel)) {
          return new RoomOpenHelper.ValidationResult(false, "exemple_model(com.example.olivier.myapplication.MyModel).\n"
                  + " Expected:\n" + _infoMyModel + "\n"
                  + " Found:\n" + _existingMyModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "abb262fe19ee340494cc7ac832fb25a9", "abb262fe19ee340494cc7ac832fb25a9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only exemple_model is tracked; the empty maps mean no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exemple_model");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The finally block ends the transaction whether or not the DELETE succeeded, then checkpoints
    // the WAL. VACUUM runs only when no transaction is still open, since SQLite refuses VACUUM
    // inside one; when this is called within an outer transaction, inTransaction stays true and
    // VACUUM is skipped.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `exemple_model`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MyDao appDao() {
    // Fast path without a lock; the check is repeated inside synchronized so that two threads
    // racing here still create just one MyDao_Impl.
    if (_myDao != null) {
      return _myDao;
    } else {
      synchronized(this) {
        if(_myDao == null) {
          _myDao = new MyDao_Impl(this);
        }
        return _myDao;
      }
    }
  }
}
