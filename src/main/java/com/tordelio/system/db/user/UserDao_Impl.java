/*
 * Implements UserDao on a Room database. The constructor builds four SQL statement holders on the
 * shared database, and the methods run them. Synchronous insert, delete and update first check the
 * thread's transaction state, then open a transaction, run one adapter, mark success and end the
 * transaction in finally, so a thrown error rolls the write back. The suspending deleteAll,
 * getUser and getProductsForUser hand a Callable to CoroutinesRoom.execute and finish through the
 * Continuation. Rows read back become UserModel and ProductModel objects through two private
 * cursor mappers, and Converters turns sex, tags and barcodes into text and back.
 */
package com.tordelio.system.db.user;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordelio.system.db.Converters;
import com.tordelio.system.db.products.ProductModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds one database handle plus prepared adapters; the adapters and the shared statement are
 * built once in the constructor and reused by every call rather than rebuilt per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database that every adapter, statement and query here runs against; transactions opened on it
  // bracket each write.
  private final RoomDatabase __db;

  // Turns a UserModel into the fourteen-column INSERT OR REPLACE; bound values must follow the
  // column order in its SQL.
  private final EntityInsertionAdapter<UserModel> __insertionAdapterOfUserModel;

  // One Converters instance serves the insert and update binders as well as both cursor mappers.
  private final Converters __converters = new Converters();

  // Deletes by email only; no other field of the passed model is read.
  private final EntityDeletionOrUpdateAdapter<UserModel> __deletionAdapterOfUserModel;

  // Rewrites all fourteen columns of the row whose email matches the model's email.
  private final EntityDeletionOrUpdateAdapter<UserModel> __updateAdapterOfUserModel;

  // Single compiled DELETE with no arguments, borrowed with acquire and handed back with release
  // by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserModel = new EntityInsertionAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint is removed and the new one
        // inserted, so a repeated insert overwrites instead of failing. The fourteen ? slots are
        // filled by bind below in exactly this column order.
        return "INSERT OR REPLACE INTO `user_model` (`email`,`first_name`,`last_name`,`sex`,`birthdate`,`confirmed_balance`,`postal_code`,`address`,`city`,`country_province_name`,`pending_balance`,`country_province_code`,`golden_caps_confirmed`,`golden_caps_pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        if (value.getEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        final String _tmp;
        // Sex is stored as whatever text SexToDb returns; a null result is written as NULL, and
        // DbToSex in the UserModel mapper has to read the same text back.
        _tmp = __converters.SexToDb(value.getSex());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getBirthdate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBirthdate());
        }
        // The confirmed_balance column is filled from getRewardPointConfirmed; column and property
        // names differ, and the mapper below pairs them the same way.
        if (value.getRewardPointConfirmed() == null) {
          stmt.bindNull(6);
        } else {
          // The Integer is unboxed and widened to long here; the mapper reads it back with getInt.
          stmt.bindLong(6, value.getRewardPointConfirmed());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPostalCode());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity());
        }
        if (value.getCountryProvinceName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountryProvinceName());
        }
        // The pending_balance column is filled from getRewardPointPending, again under a different
        // name than the property.
        if (value.getRewardPointPending() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRewardPointPending());
        }
        if (value.getCountryProvinceCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCountryProvinceCode());
        }
        if (value.getGoldenCapsConfirmed() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getGoldenCapsConfirmed());
        }
        if (value.getGoldenCapsPending() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getGoldenCapsPending());
        }
      }
    };
    this.__deletionAdapterOfUserModel = new EntityDeletionOrUpdateAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // Matches on email alone, so a model with the same email but other differing fields still
        // removes the row; a null email binds NULL and, since = NULL is never true in SQL, deletes
        // nothing.
        return "DELETE FROM `user_model` WHERE `email` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        if (value.getEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmail());
        }
      }
    };
    this.__updateAdapterOfUserModel = new EntityDeletionOrUpdateAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw; the WHERE value is
        // the fifteenth placeholder.
        return "UPDATE OR ABORT `user_model` SET `email` = ?,`first_name` = ?,`last_name` = ?,`sex` = ?,`birthdate` = ?,`confirmed_balance` = ?,`postal_code` = ?,`address` = ?,`city` = ?,`country_province_name` = ?,`pending_balance` = ?,`country_province_code` = ?,`golden_caps_confirmed` = ?,`golden_caps_pending` = ? WHERE `email` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        if (value.getEmail() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        final String _tmp;
        _tmp = __converters.SexToDb(value.getSex());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getBirthdate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBirthdate());
        }
        if (value.getRewardPointConfirmed() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRewardPointConfirmed());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPostalCode());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity());
        }
        if (value.getCountryProvinceName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountryProvinceName());
        }
        if (value.getRewardPointPending() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRewardPointPending());
        }
        if (value.getCountryProvinceCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCountryProvinceCode());
        }
        if (value.getGoldenCapsConfirmed() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getGoldenCapsConfirmed());
        }
        if (value.getGoldenCapsPending() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getGoldenCapsPending());
        }
        // Slot 15 is the WHERE key and reads the same getEmail as slot 1, so the row is found by
        // the model's current email; a model whose email was changed before update matches no row
        // and the update returns 0.
        if (value.getEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEmail());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every user row is removed in one statement.
        final String _query = "DELETE FROM user_model";
        return _query;
      }
    };
  }

  // Returns the row id the insertion adapter reports for the new row. If the insert throws,
  // setTransactionSuccessful is skipped, endTransaction in finally rolls back, and the exception
  // reaches the caller.
  @Override
  public Long insert(final UserModel element) {
    // Throws if this thread is already inside a suspending Room transaction; the check runs before
    // any write starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserModel.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final UserModel... element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfUserModel.insertAndReturnIdsList(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserModel element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserModel.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserModel element) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfUserModel.handle(element);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserModel... element) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element and sums the counts; for three models of
      // which two emails exist the result is 2. One transaction covers all of them, so an abort on
      // any model undoes the earlier ones.
      _total +=__updateAdapterOfUserModel.handleMultiple(element);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object findByEmail(final String email, final Continuation<? super UserModel> p1) {
    return UserDao.DefaultImpls.findByEmail(UserDao_Impl.this, email, p1);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> p0) {
    // The true flag makes CoroutinesRoom run the Callable as a transaction-bound call; the caller
    // suspends until the delete finishes and then receives Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire borrows the shared compiled statement; release in finally, after the transaction
        // ends, hands it back even if the delete throws, so later deleteAll calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of removed rows, which is ignored here.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, p0);
  }

  @Override
  public Object getUser(final String email, final Continuation<? super UserModel> p1) {
    final String _sql = "select * from user_model where email = ?";
    // Takes a pooled query object sized for one argument; it is bound now on the calling thread
    // and released only inside the Callable's finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null email binds NULL; since email = NULL never matches in SQL, the query then finds no
    // row and the result is null.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<UserModel>() {
      @Override
      public UserModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UserModel _result;
          // Only the first row is mapped; with no rows the suspended caller receives null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTordelioSystemDbUserUserModel(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object getProductsForUser(final String email,
      final Continuation<? super List<ProductModel>> p1) {
    // Select * over the join returns the columns of both product_model and
    // user_products_join_model, and the product mapper picks its own by name. The single argument
    // is compared with user_id, so callers pass the user's email as that id.
    final String _sql = "select * from product_model inner join user_products_join_model on product_model.id = user_products_join_model.product_id where user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<ProductModel>>() {
      @Override
      public List<ProductModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count and filled in cursor order; no matching rows
          // give an empty list, never null.
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comTordelioSystemDbProductsProductModel(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Looks every column up by name instead of position, so the mapper works for select * whatever
  // the column order. getColumnIndex returns -1 for an absent column, and each such field is
  // skipped, keeping the value a new UserModel starts with.
  private UserModel __entityCursorConverter_comTordelioSystemDbUserUserModel(Cursor cursor) {
    final int _cursorIndexOfEmail = cursor.getColumnIndex("email");
    final int _cursorIndexOfFirstName = cursor.getColumnIndex("first_name");
    final int _cursorIndexOfLastName = cursor.getColumnIndex("last_name");
    final int _cursorIndexOfSex = cursor.getColumnIndex("sex");
    final int _cursorIndexOfBirthdate = cursor.getColumnIndex("birthdate");
    final int _cursorIndexOfRewardPointConfirmed = cursor.getColumnIndex("confirmed_balance");
    final int _cursorIndexOfPostalCode = cursor.getColumnIndex("postal_code");
    final int _cursorIndexOfAddress = cursor.getColumnIndex("address");
    final int _cursorIndexOfCity = cursor.getColumnIndex("city");
    final int _cursorIndexOfCountryProvinceName = cursor.getColumnIndex("country_province_name");
    final int _cursorIndexOfRewardPointPending = cursor.getColumnIndex("pending_balance");
    final int _cursorIndexOfCountryProvinceCode = cursor.getColumnIndex("country_province_code");
    final int _cursorIndexOfGoldenCapsConfirmed = cursor.getColumnIndex("golden_caps_confirmed");
    final int _cursorIndexOfGoldenCapsPending = cursor.getColumnIndex("golden_caps_pending");
    final UserModel _entity;
    _entity = new UserModel();
    if (_cursorIndexOfEmail != -1) {
      final String _tmpEmail;
      _tmpEmail = cursor.getString(_cursorIndexOfEmail);
      _entity.setEmail(_tmpEmail);
    }
    if (_cursorIndexOfFirstName != -1) {
      final String _tmpFirstName;
      _tmpFirstName = cursor.getString(_cursorIndexOfFirstName);
      _entity.setFirstName(_tmpFirstName);
    }
    if (_cursorIndexOfLastName != -1) {
      final String _tmpLastName;
      _tmpLastName = cursor.getString(_cursorIndexOfLastName);
      _entity.setLastName(_tmpLastName);
    }
    if (_cursorIndexOfSex != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfSex);
      // The stored text goes back through DbToSex, the reverse of the SexToDb call used when
      // binding.
      _entity.setSex(__converters.DbToSex(_tmp));
    }
    if (_cursorIndexOfBirthdate != -1) {
      final String _tmpBirthdate;
      _tmpBirthdate = cursor.getString(_cursorIndexOfBirthdate);
      _entity.setBirthdate(_tmpBirthdate);
    }
    if (_cursorIndexOfRewardPointConfirmed != -1) {
      final Integer _tmpRewardPointConfirmed;
      // The isNull check keeps a SQL NULL as a null Integer instead of letting getInt produce a
      // number, so a missing balance is not read as 0; the other Integer columns below follow the
      // same rule.
      if (cursor.isNull(_cursorIndexOfRewardPointConfirmed)) {
        _tmpRewardPointConfirmed = null;
      } else {
        _tmpRewardPointConfirmed = cursor.getInt(_cursorIndexOfRewardPointConfirmed);
      }
      _entity.setRewardPointConfirmed(_tmpRewardPointConfirmed);
    }
    if (_cursorIndexOfPostalCode != -1) {
      final String _tmpPostalCode;
      _tmpPostalCode = cursor.getString(_cursorIndexOfPostalCode);
      _entity.setPostalCode(_tmpPostalCode);
    }
    if (_cursorIndexOfAddress != -1) {
      final String _tmpAddress;
      _tmpAddress = cursor.getString(_cursorIndexOfAddress);
      _entity.setAddress(_tmpAddress);
    }
    if (_cursorIndexOfCity != -1) {
      final String _tmpCity;
      _tmpCity = cursor.getString(_cursorIndexOfCity);
      _entity.setCity(_tmpCity);
    }
    if (_cursorIndexOfCountryProvinceName != -1) {
      final String _tmpCountryProvinceName;
      _tmpCountryProvinceName = cursor.getString(_cursorIndexOfCountryProvinceName);
      _entity.setCountryProvinceName(_tmpCountryProvinceName);
    }
    if (_cursorIndexOfRewardPointPending != -1) {
      final Integer _tmpRewardPointPending;
      if (cursor.isNull(_cursorIndexOfRewardPointPending)) {
        _tmpRewardPointPending = null;
      } else {
        _tmpRewardPointPending = cursor.getInt(_cursorIndexOfRewardPointPending);
      }
      _entity.setRewardPointPending(_tmpRewardPointPending);
    }
    if (_cursorIndexOfCountryProvinceCode != -1) {
      final String _tmpCountryProvinceCode;
      _tmpCountryProvinceCode = cursor.getString(_cursorIndexOfCountryProvinceCode);
      _entity.setCountryProvinceCode(_tmpCountryProvinceCode);
    }
    if (_cursorIndexOfGoldenCapsConfirmed != -1) {
      final Integer _tmpGoldenCapsConfirmed;
      if (cursor.isNull(_cursorIndexOfGoldenCapsConfirmed)) {
        _tmpGoldenCapsConfirmed = null;
      } else {
        _tmpGoldenCapsConfirmed = cursor.getInt(_cursorIndexOfGoldenCapsConfirmed);
      }
      _entity.setGoldenCapsConfirmed(_tmpGoldenCapsConfirmed);
    }
    if (_cursorIndexOfGoldenCapsPending != -1) {
      final Integer _tmpGoldenCapsPending;
      if (cursor.isNull(_cursorIndexOfGoldenCapsPending)) {
        _tmpGoldenCapsPending = null;
      } else {
        _tmpGoldenCapsPending = cursor.getInt(_cursorIndexOfGoldenCapsPending);
      }
      _entity.setGoldenCapsPending(_tmpGoldenCapsPending);
    }
    return _entity;
  }

  // Uses the same by-name lookup as the user mapper; join-table columns that ProductModel does not
  // name are ignored. Long, Float and Integer columns are null-checked before reading, so SQL NULL
  // stays null.
  private ProductModel __entityCursorConverter_comTordelioSystemDbProductsProductModel(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfCode = cursor.getColumnIndex("code");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfCity = cursor.getColumnIndex("city");
    final int _cursorIndexOfProvince = cursor.getColumnIndex("province");
    final int _cursorIndexOfCountry = cursor.getColumnIndex("country");
    final int _cursorIndexOfAlcohol = cursor.getColumnIndex("alcohol");
    final int _cursorIndexOfProductCategory = cursor.getColumnIndex("productCategory");
    final int _cursorIndexOfBrandID = cursor.getColumnIndex("brandID");
    final int _cursorIndexOfBrandName = cursor.getColumnIndex("brandName");
    final int _cursorIndexOfBrandImageUrl = cursor.getColumnIndex("brandImageUrl");
    final int _cursorIndexOfImageUrl = cursor.getColumnIndex("imageUrl");
    final int _cursorIndexOfUpdatedDate = cursor.getColumnIndex("updatedDate");
    final int _cursorIndexOfTags = cursor.getColumnIndex("tags");
    final int _cursorIndexOfBarcodes = cursor.getColumnIndex("barcodes");
    final int _cursorIndexOfRecommendationPercent = cursor.getColumnIndex("recommendation_percent");
    final int _cursorIndexOfDisplayOrder = cursor.getColumnIndex("displayOrder");
    final int _cursorIndexOfIsMixPack = cursor.getColumnIndex("is_mix_pack");
    final int _cursorIndexOfBrewerName = cursor.getColumnIndex("brewer_name");
    final int _cursorIndexOfIsDeleted = cursor.getColumnIndex("is_deleted");
    final ProductModel _entity = new ProductModel();
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfCode != -1) {
      final String _tmpCode;
      _tmpCode = cursor.getString(_cursorIndexOfCode);
      _entity.setCode(_tmpCode);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      _tmpName = cursor.getString(_cursorIndexOfName);
      _entity.setName(_tmpName);
    }
    if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      _entity.setDescription(_tmpDescription);
    }
    if (_cursorIndexOfCity != -1) {
      final String _tmpCity;
      _tmpCity = cursor.getString(_cursorIndexOfCity);
      _entity.setCity(_tmpCity);
    }
    if (_cursorIndexOfProvince != -1) {
      final String _tmpProvince;
      _tmpProvince = cursor.getString(_cursorIndexOfProvince);
      _entity.setProvince(_tmpProvince);
    }
    if (_cursorIndexOfCountry != -1) {
      final String _tmpCountry;
      _tmpCountry = cursor.getString(_cursorIndexOfCountry);
      _entity.setCountry(_tmpCountry);
    }
    if (_cursorIndexOfAlcohol != -1) {
      final Float _tmpAlcohol;
      if (cursor.isNull(_cursorIndexOfAlcohol)) {
        _tmpAlcohol = null;
      } else {
        _tmpAlcohol = cursor.getFloat(_cursorIndexOfAlcohol);
      }
      _entity.setAlcohol(_tmpAlcohol);
    }
    if (_cursorIndexOfProductCategory != -1) {
      final String _tmpProductCategory;
      _tmpProductCategory = cursor.getString(_cursorIndexOfProductCategory);
      _entity.setProductCategory(_tmpProductCategory);
    }
    if (_cursorIndexOfBrandID != -1) {
      final Long _tmpBrandID;
      if (cursor.isNull(_cursorIndexOfBrandID)) {
        _tmpBrandID = null;
      } else {
        _tmpBrandID = cursor.getLong(_cursorIndexOfBrandID);
      }
      _entity.setBrandID(_tmpBrandID);
    }
    if (_cursorIndexOfBrandName != -1) {
      final String _tmpBrandName;
      _tmpBrandName = cursor.getString(_cursorIndexOfBrandName);
      _entity.setBrandName(_tmpBrandName);
    }
    if (_cursorIndexOfBrandImageUrl != -1) {
      final String _tmpBrandImageUrl;
      _tmpBrandImageUrl = cursor.getString(_cursorIndexOfBrandImageUrl);
      _entity.setBrandImageUrl(_tmpBrandImageUrl);
    }
    if (_cursorIndexOfImageUrl != -1) {
      final String _tmpImageUrl;
      _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
      _entity.setImageUrl(_tmpImageUrl);
    }
    if (_cursorIndexOfUpdatedDate != -1) {
      final String _tmpUpdatedDate;
      _tmpUpdatedDate = cursor.getString(_cursorIndexOfUpdatedDate);
      _entity.setUpdatedDate(_tmpUpdatedDate);
    }
    if (_cursorIndexOfTags != -1) {
      final String _tmpString_tags;
      _tmpString_tags = cursor.getString(_cursorIndexOfTags);
      // Tags and barcodes are each stored as one text column and turned into lists through
      // Converters, so their text format is whatever those converters write.
      _entity.setTags(__converters.DbToTagList(_tmpString_tags));
    }
    if (_cursorIndexOfBarcodes != -1) {
      final String _tmpString_barcodes;
      _tmpString_barcodes = cursor.getString(_cursorIndexOfBarcodes);
      _entity.setBarcodes(__converters.DbToBarcodeList(_tmpString_barcodes));
    }
    if (_cursorIndexOfRecommendationPercent != -1) {
      final Float _tmpRecommendationPercent;
      if (cursor.isNull(_cursorIndexOfRecommendationPercent)) {
        _tmpRecommendationPercent = null;
      } else {
        _tmpRecommendationPercent = cursor.getFloat(_cursorIndexOfRecommendationPercent);
      }
      _entity.setRecommendationPercent(_tmpRecommendationPercent);
    }
    if (_cursorIndexOfDisplayOrder != -1) {
      final Integer _tmpDisplayOrder;
      if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
        _tmpDisplayOrder = null;
      } else {
        _tmpDisplayOrder = cursor.getInt(_cursorIndexOfDisplayOrder);
      }
      _entity.setDisplayOrder(_tmpDisplayOrder);
    }
    if (_cursorIndexOfIsMixPack != -1) {
      final Boolean _tmpIsMixPack;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsMixPack)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsMixPack);
      }
      // is_mix_pack holds an integer flag: NULL stays null, 0 becomes false and any other value,
      // such as 1 or 2, becomes true.
      if (_tmp == null) {
        _tmpIsMixPack = null;
      } else {
        _tmpIsMixPack = _tmp != 0;
      }
      _entity.setMixPack(_tmpIsMixPack);
    }
    if (_cursorIndexOfBrewerName != -1) {
      final String _tmpBrewerName;
      _tmpBrewerName = cursor.getString(_cursorIndexOfBrewerName);
      _entity.setBrewerName(_tmpBrewerName);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      // is_deleted follows the same rule: NULL stays null, 0 is false, any nonzero value is true.
      if (_tmp_1 == null) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _tmp_1 != 0;
      }
      _entity.setDeleted(_tmpIsDeleted);
    }
    return _entity;
  }
}
