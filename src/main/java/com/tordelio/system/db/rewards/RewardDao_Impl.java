/*
 * Stores and loads RewardModel objects in the reward_model table of a Room database. On the way
 * in, each object field becomes a bound SQL parameter; on the way out, each result column becomes
 * a setter call. The constructor builds four reusable statement helpers against one database: an
 * insert-or-replace adapter, a delete-by-id adapter, an update-by-id adapter and a shared
 * delete-all statement. Each write method wraps its helper in a begin, mark-successful, end
 * transaction, so a thrown exception rolls the write back. Three readers share one column-to-field
 * mapping: a plain list, a LiveData list that re-queries when reward_model changes, and a single
 * row by id.
 */
package com.tordelio.system.db.rewards;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordelio.system.db.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements RewardDao over the reward_model table. Each method reaches the database only through
 * __db and the helpers built in the constructor.
 */
public final class RewardDao_Impl implements RewardDao {
  /**
   * Owns the connection and the transactions. Each helper below is created against it, and each
   * public method begins and ends its transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert. Its SQL replaces any row that conflicts on a unique or primary key,
   * so inserting an object whose id already exists overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<RewardModel> __insertionAdapterOfRewardModel;

  /**
   * Deletes by id only; every other field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<RewardModel> __deletionAdapterOfRewardModel;

  /**
   * Rewrites every column of the row whose id matches the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<RewardModel> __updateAdapterOfRewardModel;

  /**
   * Holds the parameterless DELETE so repeated deleteAll calls can reuse one prepared statement
   * instead of preparing the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One instance serves the insert and update binders and all three readers, so enum-to-text
   * mapping uses the same converter methods in both directions.
   */
  private final Converters __converters = new Converters();

  /**
   * Builds every statement helper up front and keeps it for the DAO's lifetime; each helper
   * supplies its SQL through createQuery.
   */
  public RewardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRewardModel = new EntityInsertionAdapter<RewardModel>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholder count must stay in step with the bind indices below:
        // 22 columns and 22 question marks. Position n in the list receives whatever bind writes
        // at index n; for example, displayedInCarousel is the 13th column and is bound at index
        // 13.
        return "INSERT OR REPLACE INTO `reward_model` (`id`,`imageUrl`,`milestoneDefinitionId`,`title`,`brand`,`brandImageUrl`,`rewardDescription`,`limitQuantity`,`pointsValue`,`goldenCapsValue`,`rewardEndDate`,`legalConditionUrl`,`displayedInCarousel`,`carouselOrder`,`displayOrder`,`reward_abstract`,`thumbnail_url`,`reward_type`,`reward_source`,`is_address_required`,`is_email_address_required`,`start_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 22 slots for one object. The adapter calls it before each execution of its
      // reused statement, so every slot is rebound for each object.
      @Override
      public void bind(SupportSQLiteStatement stmt, RewardModel value) {
        // The id is a nullable Long. A null id is bound as SQL NULL rather than unboxed, which
        // would throw a NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getImageURL() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageURL());
        }
        if (value.getMilestoneDefinitionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMilestoneDefinitionId());
        }
        // Field and column names differ here: name is stored in title, the brand name in brand,
        // and the remaining quantity in limitQuantity. A rename on either side must keep this
        // pairing, and the readers below must match it.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getRewardBrandName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRewardBrandName());
        }
        if (value.getRewardBrandImageNameUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRewardBrandImageNameUrl());
        }
        if (value.getRewardDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRewardDescription());
        }
        if (value.getRemainingQty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRemainingQty());
        }
        if (value.getRewardPointValue() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRewardPointValue());
        }
        if (value.getRewardGoldenCapsValue() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRewardGoldenCapsValue());
        }
        // End and start dates are stored as whatever text the model holds; no date parsing or
        // validation happens here.
        if (value.getEndDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEndDate());
        }
        if (value.getLegalConditionsUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLegalConditionsUrl());
        }
        // isInCarousel is a nullable Boolean kept three-valued in the database: true binds 1,
        // false binds 0 and null binds NULL at position 13, so a missing value is not stored as
        // false.
        final Integer _tmp;
        if (value.isInCarousel() == null) {
          _tmp = null;
        } else {
          _tmp = value.isInCarousel() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        // Carousel and display order are nullable Integers bound as longs; a null order stays NULL
        // rather than becoming 0.
        if (value.getCarouselOrder() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCarouselOrder());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDisplayOrder());
        }
        if (value.getRewardAbstract() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRewardAbstract());
        }
        if (value.getThumbnailImageUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getThumbnailImageUrl());
        }
        // The reward type enum goes through the shared converter to text. If the converter yields
        // null, position 18 gets NULL.
        final String _tmp_1 = __converters.RewardTypeToDb(value.getRewardType());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        // The reward source follows the same converter route into position 19, with null handled
        // the same way.
        final String _tmp_2 = __converters.RewardSourceToDb(value.getRewardSource());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        // The two required flags are bound with no null branch. Each always becomes 1 or 0, at
        // positions 20 and 21.
        final int _tmp_3 = value.isAddressRequired() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        final int _tmp_4 = value.isEmailAddressRequired() ? 1 : 0;
        stmt.bindLong(21, _tmp_4);
        if (value.getStartDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStartDate());
        }
      }
    };
    // Only the id is bound. With a null id the statement becomes WHERE id = NULL, which SQL never
    // treats as true, so nothing is deleted.
    this.__deletionAdapterOfRewardModel = new EntityDeletionOrUpdateAdapter<RewardModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reward_model` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RewardModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // UPDATE OR ABORT makes a constraint violation abort this statement and surface as an
    // exception. The calling method's finally block then ends the transaction without marking it
    // successful, rolling it back.
    this.__updateAdapterOfRewardModel = new EntityDeletionOrUpdateAdapter<RewardModel>(__db) {
      @Override
      public String createQuery() {
        // There are 23 placeholders. The first 22 set every column, including id itself, and the
        // 23rd is the WHERE key. Both are bound from the same getId, so an update never moves a
        // row to a different id.
        return "UPDATE OR ABORT `reward_model` SET `id` = ?,`imageUrl` = ?,`milestoneDefinitionId` = ?,`title` = ?,`brand` = ?,`brandImageUrl` = ?,`rewardDescription` = ?,`limitQuantity` = ?,`pointsValue` = ?,`goldenCapsValue` = ?,`rewardEndDate` = ?,`legalConditionUrl` = ?,`displayedInCarousel` = ?,`carouselOrder` = ?,`displayOrder` = ?,`reward_abstract` = ?,`thumbnail_url` = ?,`reward_type` = ?,`reward_source` = ?,`is_address_required` = ?,`is_email_address_required` = ?,`start_date` = ? WHERE `id` = ?";
      }

      // Positions 1 through 22 mirror the insert binder exactly, including the three-valued
      // carousel flag and the converter calls. The two binders must be changed together whenever a
      // column is added, removed or reordered.
      @Override
      public void bind(SupportSQLiteStatement stmt, RewardModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getImageURL() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageURL());
        }
        if (value.getMilestoneDefinitionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMilestoneDefinitionId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getRewardBrandName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRewardBrandName());
        }
        if (value.getRewardBrandImageNameUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRewardBrandImageNameUrl());
        }
        if (value.getRewardDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRewardDescription());
        }
        if (value.getRemainingQty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRemainingQty());
        }
        if (value.getRewardPointValue() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRewardPointValue());
        }
        if (value.getRewardGoldenCapsValue() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRewardGoldenCapsValue());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEndDate());
        }
        if (value.getLegalConditionsUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLegalConditionsUrl());
        }
        final Integer _tmp;
        if (value.isInCarousel() == null) {
          _tmp = null;
        } else {
          _tmp = value.isInCarousel() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        if (value.getCarouselOrder() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCarouselOrder());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDisplayOrder());
        }
        if (value.getRewardAbstract() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRewardAbstract());
        }
        if (value.getThumbnailImageUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getThumbnailImageUrl());
        }
        final String _tmp_1 = __converters.RewardTypeToDb(value.getRewardType());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        final String _tmp_2 = __converters.RewardSourceToDb(value.getRewardSource());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        final int _tmp_3 = value.isAddressRequired() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        final int _tmp_4 = value.isEmailAddressRequired() ? 1 : 0;
        stmt.bindLong(21, _tmp_4);
        if (value.getStartDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStartDate());
        }
        // This is the WHERE key. An object with id 7 binds 7 at both position 1 and position 23,
        // updating the row with id 7 in place. With a null id nothing matches and the update count
        // is 0.
        if (value.getId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getId());
        }
      }
    };
    // Clears the whole table with one statement. It has no parameters, so nothing is bound before
    // execution.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reward_model";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final RewardModel user) {
    // Room's check that rejects this blocking call when it is made from within a suspending
    // coroutine transaction.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, end. If insertAndReturnId throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      final Long _result = __insertionAdapterOfRewardModel.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final RewardModel... user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written in this one transaction, so either all of them land or none do. The
      // returned list holds one row id per argument, in argument order; an empty argument array
      // gives an empty list.
      final List<Long> _result = __insertionAdapterOfRewardModel.insertAndReturnIdsList(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<RewardModel> items) {
    // Opens a transaction around the interface's default insert body, so whatever that body writes
    // through this DAO commits or rolls back together.
    __db.beginTransaction();
    try {
      // The default body is a static helper on the interface's DefaultImpls class that takes the
      // DAO as its first argument, so this instance is passed explicitly.
      RewardDao.DefaultImpls.insert(RewardDao_Impl.this, items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<RewardModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each element with the same insert-or-replace statement. Unlike the varargs insert,
      // it returns no ids, and an empty list commits an empty transaction.
      __insertionAdapterOfRewardModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RewardModel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the delete for this one object. The affected-row count is discarded, so
      // deleting an id that is not in the table changes nothing and reports nothing.
      __deletionAdapterOfRewardModel.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RewardModel user) {
    // The counter starts at zero and receives the rows changed: 1 when a row with that id exists,
    // 0 when none does.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfRewardModel.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RewardModel... user) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element and sums the counts. For three objects of
      // which two match existing ids, the result is 2.
      _total +=__updateAdapterOfRewardModel.handleMultiple(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction starts. It is handed
    // back in finally after endTransaction, so it is returned whether the delete succeeds or
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed; this method does not pass that
      // number on.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<RewardModel>> getAllRewardsLive() {
    // Acquired once here and reused by every re-run of the query below; with no arguments there is
    // nothing to rebind between runs.
    final String _sql = "SELECT * FROM reward_model";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker watches reward_model. While the LiveData is active, the callable
    // runs on a background executor, and it runs again after committed changes to that table. The
    // false flag means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"reward_model"}, false, new Callable<List<RewardModel>>() {
      @Override
      public List<RewardModel> call() throws Exception {
        // Each run opens a new cursor and closes it in finally, so a failure while mapping a row
        // does not leak it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not assumed from the order SELECT
          // * returns. Any missing column throws before a single row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfMilestoneDefinitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "milestoneDefinitionId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRewardBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfRewardBrandImageNameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brandImageUrl");
          final int _cursorIndexOfRewardDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardDescription");
          final int _cursorIndexOfRemainingQty = CursorUtil.getColumnIndexOrThrow(_cursor, "limitQuantity");
          final int _cursorIndexOfRewardPointValue = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsValue");
          final int _cursorIndexOfRewardGoldenCapsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "goldenCapsValue");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardEndDate");
          final int _cursorIndexOfLegalConditionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "legalConditionUrl");
          final int _cursorIndexOfInCarousel = CursorUtil.getColumnIndexOrThrow(_cursor, "displayedInCarousel");
          final int _cursorIndexOfCarouselOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "carouselOrder");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfRewardAbstract = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_abstract");
          final int _cursorIndexOfThumbnailImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfRewardType = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_type");
          final int _cursorIndexOfRewardSource = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_source");
          final int _cursorIndexOfAddressRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_required");
          final int _cursorIndexOfEmailAddressRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_email_address_required");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          // The list is sized from the row count. An empty table yields an empty list, never null.
          final List<RewardModel> _result = new ArrayList<RewardModel>(_cursor.getCount());
          // moveToNext starts from before the first row, so the first call lands on row one and
          // the loop ends when rows run out.
          while(_cursor.moveToNext()) {
            final RewardModel _item;
            _item = new RewardModel();
            final Long _tmpId;
            // Numeric columns are checked with isNull first because getLong and getInt return
            // primitives that cannot express NULL. A NULL id or milestone therefore becomes a null
            // Long rather than a number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpImageURL;
            // Text columns are handed to the setters as the cursor returns them, with no separate
            // null check.
            _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
            _item.setImageURL(_tmpImageURL);
            final Long _tmpMilestoneDefinitionId;
            if (_cursor.isNull(_cursorIndexOfMilestoneDefinitionId)) {
              _tmpMilestoneDefinitionId = null;
            } else {
              _tmpMilestoneDefinitionId = _cursor.getLong(_cursorIndexOfMilestoneDefinitionId);
            }
            _item.setMilestoneDefinitionId(_tmpMilestoneDefinitionId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpRewardBrandName;
            _tmpRewardBrandName = _cursor.getString(_cursorIndexOfRewardBrandName);
            _item.setRewardBrandName(_tmpRewardBrandName);
            final String _tmpRewardBrandImageNameUrl;
            _tmpRewardBrandImageNameUrl = _cursor.getString(_cursorIndexOfRewardBrandImageNameUrl);
            _item.setRewardBrandImageNameUrl(_tmpRewardBrandImageNameUrl);
            final String _tmpRewardDescription;
            _tmpRewardDescription = _cursor.getString(_cursorIndexOfRewardDescription);
            _item.setRewardDescription(_tmpRewardDescription);
            final Integer _tmpRemainingQty;
            if (_cursor.isNull(_cursorIndexOfRemainingQty)) {
              _tmpRemainingQty = null;
            } else {
              _tmpRemainingQty = _cursor.getInt(_cursorIndexOfRemainingQty);
            }
            _item.setRemainingQty(_tmpRemainingQty);
            final Integer _tmpRewardPointValue;
            if (_cursor.isNull(_cursorIndexOfRewardPointValue)) {
              _tmpRewardPointValue = null;
            } else {
              _tmpRewardPointValue = _cursor.getInt(_cursorIndexOfRewardPointValue);
            }
            _item.setRewardPointValue(_tmpRewardPointValue);
            final Integer _tmpRewardGoldenCapsValue;
            if (_cursor.isNull(_cursorIndexOfRewardGoldenCapsValue)) {
              _tmpRewardGoldenCapsValue = null;
            } else {
              _tmpRewardGoldenCapsValue = _cursor.getInt(_cursorIndexOfRewardGoldenCapsValue);
            }
            _item.setRewardGoldenCapsValue(_tmpRewardGoldenCapsValue);
            final String _tmpEndDate;
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            _item.setEndDate(_tmpEndDate);
            final String _tmpLegalConditionsUrl;
            _tmpLegalConditionsUrl = _cursor.getString(_cursorIndexOfLegalConditionsUrl);
            _item.setLegalConditionsUrl(_tmpLegalConditionsUrl);
            final Boolean _tmpInCarousel;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfInCarousel)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfInCarousel);
            }
            // Reverses the three-valued carousel encoding: NULL reads back as null, 0 as false and
            // any other number as true, so a stored 2 also reads as true.
            _tmpInCarousel = _tmp == null ? null : _tmp != 0;
            _item.setInCarousel(_tmpInCarousel);
            final Integer _tmpCarouselOrder;
            if (_cursor.isNull(_cursorIndexOfCarouselOrder)) {
              _tmpCarouselOrder = null;
            } else {
              _tmpCarouselOrder = _cursor.getInt(_cursorIndexOfCarouselOrder);
            }
            _item.setCarouselOrder(_tmpCarouselOrder);
            final Integer _tmpDisplayOrder;
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
              _tmpDisplayOrder = null;
            } else {
              _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            _item.setDisplayOrder(_tmpDisplayOrder);
            final String _tmpRewardAbstract;
            _tmpRewardAbstract = _cursor.getString(_cursorIndexOfRewardAbstract);
            _item.setRewardAbstract(_tmpRewardAbstract);
            final String _tmpThumbnailImageUrl;
            _tmpThumbnailImageUrl = _cursor.getString(_cursorIndexOfThumbnailImageUrl);
            _item.setThumbnailImageUrl(_tmpThumbnailImageUrl);
            final RewardDto.REWARD_TYPE _tmpRewardType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfRewardType);
            // The stored text is turned back into the enum by the reading half of the same
            // converter pair used when binding.
            _tmpRewardType = __converters.DbToRewardType(_tmp_1);
            _item.setRewardType(_tmpRewardType);
            final RewardDto.REWARD_SOURCE _tmpRewardSource;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfRewardSource);
            _tmpRewardSource = __converters.DbToRewardSource(_tmp_2);
            _item.setRewardSource(_tmpRewardSource);
            final boolean _tmpAddressRequired;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAddressRequired);
            // The two required flags read as plain booleans, and any non-zero stored value becomes
            // true.
            _tmpAddressRequired = _tmp_3 != 0;
            _item.setAddressRequired(_tmpAddressRequired);
            final boolean _tmpEmailAddressRequired;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfEmailAddressRequired);
            _tmpEmailAddressRequired = _tmp_4 != 0;
            _item.setEmailAddressRequired(_tmpEmailAddressRequired);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            _item.setStartDate(_tmpStartDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query back to Room's pool only when the callable itself is finalized, because
      // the LiveData may re-run it for as long as it exists.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<RewardModel> getAllRewards() {
    // The synchronous counterpart of getAllRewardsLive: same SQL and same row mapping, but run
    // once on the caller's thread with no change tracking.
    final String _sql = "SELECT * FROM reward_model";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for no in-memory copy of the cursor, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMilestoneDefinitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "milestoneDefinitionId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRewardBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfRewardBrandImageNameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brandImageUrl");
      final int _cursorIndexOfRewardDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardDescription");
      final int _cursorIndexOfRemainingQty = CursorUtil.getColumnIndexOrThrow(_cursor, "limitQuantity");
      final int _cursorIndexOfRewardPointValue = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsValue");
      final int _cursorIndexOfRewardGoldenCapsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "goldenCapsValue");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardEndDate");
      final int _cursorIndexOfLegalConditionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "legalConditionUrl");
      final int _cursorIndexOfInCarousel = CursorUtil.getColumnIndexOrThrow(_cursor, "displayedInCarousel");
      final int _cursorIndexOfCarouselOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "carouselOrder");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfRewardAbstract = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_abstract");
      final int _cursorIndexOfThumbnailImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfRewardType = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_type");
      final int _cursorIndexOfRewardSource = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_source");
      final int _cursorIndexOfAddressRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_required");
      final int _cursorIndexOfEmailAddressRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_email_address_required");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      // Each row becomes one new RewardModel. Row order is whatever SQLite returns, because the
      // query has no ORDER BY.
      final List<RewardModel> _result = new ArrayList<RewardModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RewardModel _item;
        _item = new RewardModel();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        _item.setImageURL(_tmpImageURL);
        final Long _tmpMilestoneDefinitionId;
        if (_cursor.isNull(_cursorIndexOfMilestoneDefinitionId)) {
          _tmpMilestoneDefinitionId = null;
        } else {
          _tmpMilestoneDefinitionId = _cursor.getLong(_cursorIndexOfMilestoneDefinitionId);
        }
        _item.setMilestoneDefinitionId(_tmpMilestoneDefinitionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRewardBrandName;
        _tmpRewardBrandName = _cursor.getString(_cursorIndexOfRewardBrandName);
        _item.setRewardBrandName(_tmpRewardBrandName);
        final String _tmpRewardBrandImageNameUrl;
        _tmpRewardBrandImageNameUrl = _cursor.getString(_cursorIndexOfRewardBrandImageNameUrl);
        _item.setRewardBrandImageNameUrl(_tmpRewardBrandImageNameUrl);
        final String _tmpRewardDescription;
        _tmpRewardDescription = _cursor.getString(_cursorIndexOfRewardDescription);
        _item.setRewardDescription(_tmpRewardDescription);
        final Integer _tmpRemainingQty;
        if (_cursor.isNull(_cursorIndexOfRemainingQty)) {
          _tmpRemainingQty = null;
        } else {
          _tmpRemainingQty = _cursor.getInt(_cursorIndexOfRemainingQty);
        }
        _item.setRemainingQty(_tmpRemainingQty);
        final Integer _tmpRewardPointValue;
        if (_cursor.isNull(_cursorIndexOfRewardPointValue)) {
          _tmpRewardPointValue = null;
        } else {
          _tmpRewardPointValue = _cursor.getInt(_cursorIndexOfRewardPointValue);
        }
        _item.setRewardPointValue(_tmpRewardPointValue);
        final Integer _tmpRewardGoldenCapsValue;
        if (_cursor.isNull(_cursorIndexOfRewardGoldenCapsValue)) {
          _tmpRewardGoldenCapsValue = null;
        } else {
          _tmpRewardGoldenCapsValue = _cursor.getInt(_cursorIndexOfRewardGoldenCapsValue);
        }
        _item.setRewardGoldenCapsValue(_tmpRewardGoldenCapsValue);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.setEndDate(_tmpEndDate);
        final String _tmpLegalConditionsUrl;
        _tmpLegalConditionsUrl = _cursor.getString(_cursorIndexOfLegalConditionsUrl);
        _item.setLegalConditionsUrl(_tmpLegalConditionsUrl);
        final Boolean _tmpInCarousel;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfInCarousel)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfInCarousel);
        }
        _tmpInCarousel = _tmp == null ? null : _tmp != 0;
        _item.setInCarousel(_tmpInCarousel);
        final Integer _tmpCarouselOrder;
        if (_cursor.isNull(_cursorIndexOfCarouselOrder)) {
          _tmpCarouselOrder = null;
        } else {
          _tmpCarouselOrder = _cursor.getInt(_cursorIndexOfCarouselOrder);
        }
        _item.setCarouselOrder(_tmpCarouselOrder);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpRewardAbstract;
        _tmpRewardAbstract = _cursor.getString(_cursorIndexOfRewardAbstract);
        _item.setRewardAbstract(_tmpRewardAbstract);
        final String _tmpThumbnailImageUrl;
        _tmpThumbnailImageUrl = _cursor.getString(_cursorIndexOfThumbnailImageUrl);
        _item.setThumbnailImageUrl(_tmpThumbnailImageUrl);
        final RewardDto.REWARD_TYPE _tmpRewardType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRewardType);
        _tmpRewardType = __converters.DbToRewardType(_tmp_1);
        _item.setRewardType(_tmpRewardType);
        final RewardDto.REWARD_SOURCE _tmpRewardSource;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfRewardSource);
        _tmpRewardSource = __converters.DbToRewardSource(_tmp_2);
        _item.setRewardSource(_tmpRewardSource);
        final boolean _tmpAddressRequired;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAddressRequired);
        _tmpAddressRequired = _tmp_3 != 0;
        _item.setAddressRequired(_tmpAddressRequired);
        final boolean _tmpEmailAddressRequired;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEmailAddressRequired);
        _tmpEmailAddressRequired = _tmp_4 != 0;
        _item.setEmailAddressRequired(_tmpEmailAddressRequired);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query is returned to the pool. Unlike the LiveData
      // version, this query is used only once, so it is released as soon as the read ends.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RewardModel getRewardById(final long id) {
    // LIMIT 1 stops after the first match, so at most one row is mapped below.
    final String _sql = "SELECT * FROM reward_model WHERE id = ? LIMIT 1";
    // The count 1 reserves one argument slot, which bindLong fills at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is a primitive long, so it is always bound as a number and never as NULL.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Uses the same name-based column lookup as the list readers; the lookup runs even when no
      // row matches.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMilestoneDefinitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "milestoneDefinitionId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRewardBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfRewardBrandImageNameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brandImageUrl");
      final int _cursorIndexOfRewardDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardDescription");
      final int _cursorIndexOfRemainingQty = CursorUtil.getColumnIndexOrThrow(_cursor, "limitQuantity");
      final int _cursorIndexOfRewardPointValue = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsValue");
      final int _cursorIndexOfRewardGoldenCapsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "goldenCapsValue");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardEndDate");
      final int _cursorIndexOfLegalConditionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "legalConditionUrl");
      final int _cursorIndexOfInCarousel = CursorUtil.getColumnIndexOrThrow(_cursor, "displayedInCarousel");
      final int _cursorIndexOfCarouselOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "carouselOrder");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfRewardAbstract = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_abstract");
      final int _cursorIndexOfThumbnailImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfRewardType = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_type");
      final int _cursorIndexOfRewardSource = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_source");
      final int _cursorIndexOfAddressRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_address_required");
      final int _cursorIndexOfEmailAddressRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_email_address_required");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final RewardModel _result;
      // moveToFirst returns false when no row has this id. The method then returns null rather
      // than throwing, so callers must handle that result.
      if(_cursor.moveToFirst()) {
        _result = new RewardModel();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        _result.setImageURL(_tmpImageURL);
        final Long _tmpMilestoneDefinitionId;
        if (_cursor.isNull(_cursorIndexOfMilestoneDefinitionId)) {
          _tmpMilestoneDefinitionId = null;
        } else {
          _tmpMilestoneDefinitionId = _cursor.getLong(_cursorIndexOfMilestoneDefinitionId);
        }
        _result.setMilestoneDefinitionId(_tmpMilestoneDefinitionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpRewardBrandName;
        _tmpRewardBrandName = _cursor.getString(_cursorIndexOfRewardBrandName);
        _result.setRewardBrandName(_tmpRewardBrandName);
        final String _tmpRewardBrandImageNameUrl;
        _tmpRewardBrandImageNameUrl = _cursor.getString(_cursorIndexOfRewardBrandImageNameUrl);
        _result.setRewardBrandImageNameUrl(_tmpRewardBrandImageNameUrl);
        final String _tmpRewardDescription;
        _tmpRewardDescription = _cursor.getString(_cursorIndexOfRewardDescription);
        _result.setRewardDescription(_tmpRewardDescription);
        final Integer _tmpRemainingQty;
        if (_cursor.isNull(_cursorIndexOfRemainingQty)) {
          _tmpRemainingQty = null;
        } else {
          _tmpRemainingQty = _cursor.getInt(_cursorIndexOfRemainingQty);
        }
        _result.setRemainingQty(_tmpRemainingQty);
        final Integer _tmpRewardPointValue;
        if (_cursor.isNull(_cursorIndexOfRewardPointValue)) {
          _tmpRewardPointValue = null;
        } else {
          _tmpRewardPointValue = _cursor.getInt(_cursorIndexOfRewardPointValue);
        }
        _result.setRewardPointValue(_tmpRewardPointValue);
        final Integer _tmpRewardGoldenCapsValue;
        if (_cursor.isNull(_cursorIndexOfRewardGoldenCapsValue)) {
          _tmpRewardGoldenCapsValue = null;
        } else {
          _tmpRewardGoldenCapsValue = _cursor.getInt(_cursorIndexOfRewardGoldenCapsValue);
        }
        _result.setRewardGoldenCapsValue(_tmpRewardGoldenCapsValue);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _result.setEndDate(_tmpEndDate);
        final String _tmpLegalConditionsUrl;
        _tmpLegalConditionsUrl = _cursor.getString(_cursorIndexOfLegalConditionsUrl);
        _result.setLegalConditionsUrl(_tmpLegalConditionsUrl);
        final Boolean _tmpInCarousel;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfInCarousel)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfInCarousel);
        }
        _tmpInCarousel = _tmp == null ? null : _tmp != 0;
        _result.setInCarousel(_tmpInCarousel);
        final Integer _tmpCarouselOrder;
        if (_cursor.isNull(_cursorIndexOfCarouselOrder)) {
          _tmpCarouselOrder = null;
        } else {
          _tmpCarouselOrder = _cursor.getInt(_cursorIndexOfCarouselOrder);
        }
        _result.setCarouselOrder(_tmpCarouselOrder);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _result.setDisplayOrder(_tmpDisplayOrder);
        final String _tmpRewardAbstract;
        _tmpRewardAbstract = _cursor.getString(_cursorIndexOfRewardAbstract);
        _result.setRewardAbstract(_tmpRewardAbstract);
        final String _tmpThumbnailImageUrl;
        _tmpThumbnailImageUrl = _cursor.getString(_cursorIndexOfThumbnailImageUrl);
        _result.setThumbnailImageUrl(_tmpThumbnailImageUrl);
        final RewardDto.REWARD_TYPE _tmpRewardType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRewardType);
        _tmpRewardType = __converters.DbToRewardType(_tmp_1);
        _result.setRewardType(_tmpRewardType);
        final RewardDto.REWARD_SOURCE _tmpRewardSource;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfRewardSource);
        _tmpRewardSource = __converters.DbToRewardSource(_tmp_2);
        _result.setRewardSource(_tmpRewardSource);
        final boolean _tmpAddressRequired;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAddressRequired);
        _tmpAddressRequired = _tmp_3 != 0;
        _result.setAddressRequired(_tmpAddressRequired);
        final boolean _tmpEmailAddressRequired;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEmailAddressRequired);
        _tmpEmailAddressRequired = _tmp_4 != 0;
        _result.setEmailAddressRequired(_tmpEmailAddressRequired);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _result.setStartDate(_tmpStartDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally, so the pooled query is returned even when mapping throws or no row is
      // found.
      _statement.release();
    }
  }
}
