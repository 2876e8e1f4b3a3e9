/*
 * Stores and reads MilestoneModel records in the milestone_model table through Room, matching the
 * model's 21 fields to columns in one fixed order. Inserts replace any row with a clashing key,
 * updates and deletes find their row by id, and deleteAll empties the table. Each write method
 * opens a transaction on __db, marks it successful only after the statement runs, and ends it in a
 * finally block, so a thrown error rolls the write back. The two queries bind one argument, read
 * columns by name into new models, and close the cursor and release the query in finally. All
 * statement holders are built once in the constructor and shared by every later call.
 */
package com.tordelio.system.db.streak;

import android.database.Cursor;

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

/**
 * Implements MilestoneDao with blocking calls; none of the methods switch threads, so callers
 * choose where they run.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MilestoneDao_Impl implements MilestoneDao {
  // Database that every statement, transaction and query in this class runs against; set once in
  // the constructor.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so inserting a model whose key already exists replaces that row
  // instead of failing with a constraint error.
  private final EntityInsertionAdapter<MilestoneModel> __insertionAdapterOfMilestoneModel;

  // Deletes a single row chosen by id; it binds no other field of the model.
  private final EntityDeletionOrUpdateAdapter<MilestoneModel> __deletionAdapterOfMilestoneModel;

  // Rewrites every column of the row whose id matches the model's id, aborting the statement on a
  // constraint conflict.
  private final EntityDeletionOrUpdateAdapter<MilestoneModel> __updateAdapterOfMilestoneModel;

  // Holds the unconditional DELETE; it is acquired and released around each deleteAll call so the
  // compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // All four statement holders are built here against the same database, so later calls reuse
  // their SQL and binding code instead of rebuilding it.
  public MilestoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMilestoneModel = new EntityInsertionAdapter<MilestoneModel>(__db) {
      @Override
      public String createQuery() {
        // The 21 placeholders match bind indexes 1 to 21 below in this exact column order; adding,
        // removing or reordering a column means changing the list and every index in bind
        // together.
        return "INSERT OR REPLACE INTO `milestone_model` (`id`,`name`,`description`,`location`,`remaining_qty`,`is_unlocked`,`is_redeemed`,`live_time_stamp`,`reward_remainging_time`,`nb_points`,`nb_step`,`rewardId`,`streakDefinitionId`,`image_url`,`code_image_url`,`created_date`,`created_by`,`updated_date`,`updated_by`,`is_deleted`,`display_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MilestoneModel value) {
        // bindLong takes a primitive long, so each nullable boxed field is checked first; unboxing
        // a null Long or Integer would throw NullPointerException, and NULL is bound instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocation());
        }
        if (value.getRemainingQty() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRemainingQty());
        }
        // Booleans are stored as integers, true as 1 and false as 0; the queries below turn any
        // nonzero value back into true.
        final int _tmp;
        _tmp = value.isUnlocked() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isRedeemed() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getLiveTimeStamp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLiveTimeStamp());
        }
        // The Integer getter is widened to long for binding; the value read back with getInt is
        // the same for anything in int range.
        if (value.getRewardRemaingingTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRewardRemaingingTime());
        }
        if (value.getNbPoints() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getNbPoints());
        }
        if (value.getNbSteps() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getNbSteps());
        }
        if (value.getRewardId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getRewardId());
        }
        if (value.getStreakDefinitionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getStreakDefinitionId());
        }
        // Text fields go through bindString, which takes no null, so null strings are bound as SQL
        // NULL rather than passed on.
        if (value.getImageURL() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImageURL());
        }
        if (value.getCodeImageURL() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCodeImageURL());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCreatedDate());
        }
        if (value.getCreatedBy() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreatedBy());
        }
        if (value.getUpdatedDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUpdatedDate());
        }
        if (value.getUpdatedBy() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUpdatedBy());
        }
        // isDeleted is only a stored flag; writing true keeps the row in the table, and only the
        // delete methods remove rows.
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        // Display order is the last placeholder, 21; any new column added after it shifts nothing
        // before it.
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getDisplayOrder());
        }
      }
    };
    this.__deletionAdapterOfMilestoneModel = new EntityDeletionOrUpdateAdapter<MilestoneModel>(__db) {
      @Override
      public String createQuery() {
        // Only the id is compared; if the model's id is null, NULL is bound and `id = NULL` is
        // never true in SQL, so no row is removed.
        return "DELETE FROM `milestone_model` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MilestoneModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfMilestoneModel = new EntityDeletionOrUpdateAdapter<MilestoneModel>(__db) {
      @Override
      public String createQuery() {
        // SET has placeholders 1 to 21 in the same order as the insert, and the WHERE id uses a
        // 22nd; example, a model with id 7 binds 7 at both 1 and 22, so row 7 is rewritten in
        // place and its id cannot change through this path.
        return "UPDATE OR ABORT `milestone_model` SET `id` = ?,`name` = ?,`description` = ?,`location` = ?,`remaining_qty` = ?,`is_unlocked` = ?,`is_redeemed` = ?,`live_time_stamp` = ?,`reward_remainging_time` = ?,`nb_points` = ?,`nb_step` = ?,`rewardId` = ?,`streakDefinitionId` = ?,`image_url` = ?,`code_image_url` = ?,`created_date` = ?,`created_by` = ?,`updated_date` = ?,`updated_by` = ?,`is_deleted` = ?,`display_order` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MilestoneModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocation());
        }
        if (value.getRemainingQty() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRemainingQty());
        }
        final int _tmp;
        _tmp = value.isUnlocked() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isRedeemed() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getLiveTimeStamp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLiveTimeStamp());
        }
        if (value.getRewardRemaingingTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRewardRemaingingTime());
        }
        if (value.getNbPoints() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getNbPoints());
        }
        if (value.getNbSteps() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getNbSteps());
        }
        if (value.getRewardId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getRewardId());
        }
        if (value.getStreakDefinitionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getStreakDefinitionId());
        }
        if (value.getImageURL() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImageURL());
        }
        if (value.getCodeImageURL() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCodeImageURL());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCreatedDate());
        }
        if (value.getCreatedBy() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreatedBy());
        }
        if (value.getUpdatedDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUpdatedDate());
        }
        if (value.getUpdatedBy() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUpdatedBy());
        }
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getDisplayOrder());
        }
        // The same id is bound a second time for the WHERE clause; a null id binds NULL here,
        // which matches no row, so the update counts 0.
        if (value.getId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in milestone_model is removed, including rows whose
        // is_deleted flag is false.
        final String _query = "DELETE FROM milestone_model";
        return _query;
      }
    };
  }

  // Returns the row id reported for the inserted row; because of OR REPLACE, a clashing key
  // removes the old row and this id is the new row's.
  @Override
  public Long insert(final MilestoneModel streak) {
    // Room check run before any work, so this blocking call is not made from inside a suspending
    // transaction it cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfMilestoneModel.insertAndReturnId(streak);
      // Success is marked only after the insert returns; if insertAndReturnId throws, this line is
      // skipped and endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All models go in within one transaction, and the returned ids follow the argument order; if
  // any insert throws, none of them are committed.
  @Override
  public List<Long> insert(final MilestoneModel... steaks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfMilestoneModel.insertAndReturnIdsList(steaks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // handle returns the number of rows removed, which is discarded here, so callers cannot tell
  // whether a matching row existed.
  @Override
  public void delete(final MilestoneModel steak) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMilestoneModel.handle(steak);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed: 1 when a row with the model's id exists, 0 when none does;
  // _total starts at 0 so the count is exact.
  @Override
  public int update(final MilestoneModel steak) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfMilestoneModel.handle(steak);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the update once per model and sums the changed rows; example, three models
  // of which two ids exist in the table gives 2.
  @Override
  public int update(final MilestoneModel... steaks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfMilestoneModel.handleMultiple(steaks);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction begins and released only after it ends, both
  // within this call, so it returns to the holder even when executeUpdateDelete throws.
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
      // Released after endTransaction, so the shared statement is never handed to another caller
      // while this delete is still in its transaction.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the single row whose id matches, or null when there is none; LIMIT 1 stops after the
  // first match.
  @Override
  public MilestoneModel loadMilestoneById(final Long id) {
    final String _sql = "SELECT * FROM milestone_model WHERE id = ? LIMIT 1";
    // Takes a query object for one argument from Room's pool; it must be released in finally below
    // so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` never matches, so a null argument always leads to a
    // null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; the cursor it returns is owned by this method and
    // closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the order SELECT *
      // returns columns in does not matter; a missing column throws instead of reading the wrong
      // data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfRemainingQty = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_qty");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
      final int _cursorIndexOfIsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_redeemed");
      final int _cursorIndexOfLiveTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "live_time_stamp");
      final int _cursorIndexOfRewardRemaingingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_remainging_time");
      final int _cursorIndexOfNbPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_points");
      final int _cursorIndexOfNbSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_step");
      final int _cursorIndexOfRewardId = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardId");
      final int _cursorIndexOfStreakDefinitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "streakDefinitionId");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfCodeImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "code_image_url");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
      final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final MilestoneModel _result;
      // moveToFirst returns false on an empty result, which is the only path that yields null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // Nullable numeric columns are tested with isNull first, so a stored NULL comes back as
        // null rather than as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        // String columns need no check: getString hands back null for a NULL value.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final Integer _tmpRemainingQty;
        if (_cursor.isNull(_cursorIndexOfRemainingQty)) {
          _tmpRemainingQty = null;
        } else {
          // Integer fields are read with getInt, matching the widened long written by bind for any
          // value in int range.
          _tmpRemainingQty = _cursor.getInt(_cursorIndexOfRemainingQty);
        }
        final boolean _tmpIsUnlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlocked);
        // Any nonzero stored value counts as true; example, 1 gives true and 0 gives false, the
        // two values bind writes.
        _tmpIsUnlocked = _tmp != 0;
        final boolean _tmpIsRedeemed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRedeemed);
        _tmpIsRedeemed = _tmp_1 != 0;
        final String _tmpLiveTimeStamp;
        _tmpLiveTimeStamp = _cursor.getString(_cursorIndexOfLiveTimeStamp);
        final Integer _tmpRewardRemaingingTime;
        if (_cursor.isNull(_cursorIndexOfRewardRemaingingTime)) {
          _tmpRewardRemaingingTime = null;
        } else {
          _tmpRewardRemaingingTime = _cursor.getInt(_cursorIndexOfRewardRemaingingTime);
        }
        final Integer _tmpNbPoints;
        if (_cursor.isNull(_cursorIndexOfNbPoints)) {
          _tmpNbPoints = null;
        } else {
          _tmpNbPoints = _cursor.getInt(_cursorIndexOfNbPoints);
        }
        final Integer _tmpNbSteps;
        if (_cursor.isNull(_cursorIndexOfNbSteps)) {
          _tmpNbSteps = null;
        } else {
          _tmpNbSteps = _cursor.getInt(_cursorIndexOfNbSteps);
        }
        // Reference ids are read as Long through getLong to keep their full range, unlike the
        // Integer fields above.
        final Long _tmpRewardId;
        if (_cursor.isNull(_cursorIndexOfRewardId)) {
          _tmpRewardId = null;
        } else {
          _tmpRewardId = _cursor.getLong(_cursorIndexOfRewardId);
        }
        final Long _tmpStreakDefinitionId;
        if (_cursor.isNull(_cursorIndexOfStreakDefinitionId)) {
          _tmpStreakDefinitionId = null;
        } else {
          _tmpStreakDefinitionId = _cursor.getLong(_cursorIndexOfStreakDefinitionId);
        }
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        final String _tmpCodeImageURL;
        _tmpCodeImageURL = _cursor.getString(_cursorIndexOfCodeImageURL);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        final String _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        final String _tmpUpdatedBy;
        _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        // The stored is_deleted flag is returned as is; this query does not skip rows flagged as
        // deleted.
        _tmpIsDeleted = _tmp_2 != 0;
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        // Arguments must follow MilestoneModel's constructor parameter order; swapping two fields
        // of the same type would compile but mix their values.
        _result = new MilestoneModel(_tmpId,_tmpName,_tmpDescription,_tmpLocation,_tmpRemainingQty,_tmpIsUnlocked,_tmpIsRedeemed,_tmpLiveTimeStamp,_tmpRewardRemaingingTime,_tmpNbPoints,_tmpNbSteps,_tmpRewardId,_tmpStreakDefinitionId,_tmpImageURL,_tmpCodeImageURL,_tmpCreatedDate,_tmpCreatedBy,_tmpUpdatedDate,_tmpUpdatedBy,_tmpIsDeleted,_tmpDisplayOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading a column throws, so neither is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose streakDefinitionId matches, in whatever order SQLite returns them,
  // since there is no ORDER BY; the result is an empty list, not null, when nothing matches.
  @Override
  public List<MilestoneModel> loadMilestoneByStreakId(final Long streakId) {
    final String _sql = "SELECT * FROM milestone_model WHERE streakDefinitionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null streakId binds NULL, which matches no row, so the method returns an empty list.
    if (streakId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, streakId);
    }
    // Same Room check as the write methods, made after binding and before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfRemainingQty = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_qty");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
      final int _cursorIndexOfIsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_redeemed");
      final int _cursorIndexOfLiveTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "live_time_stamp");
      final int _cursorIndexOfRewardRemaingingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_remainging_time");
      final int _cursorIndexOfNbPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_points");
      final int _cursorIndexOfNbSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_step");
      final int _cursorIndexOfRewardId = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardId");
      final int _cursorIndexOfStreakDefinitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "streakDefinitionId");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfCodeImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "code_image_url");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
      final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      // The list is sized to the cursor's row count up front, so adding every row needs no growth.
      final List<MilestoneModel> _result = new ArrayList<MilestoneModel>(_cursor.getCount());
      // A new cursor sits before the first row, so moveToNext visits every row once and stops when
      // it returns false.
      while(_cursor.moveToNext()) {
        final MilestoneModel _item;
        final Long _tmpId;
        // Each row goes through the same null checks and conversions as loadMilestoneById, so both
        // methods return equal models for the same row.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final Integer _tmpRemainingQty;
        if (_cursor.isNull(_cursorIndexOfRemainingQty)) {
          _tmpRemainingQty = null;
        } else {
          _tmpRemainingQty = _cursor.getInt(_cursorIndexOfRemainingQty);
        }
        final boolean _tmpIsUnlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlocked);
        _tmpIsUnlocked = _tmp != 0;
        final boolean _tmpIsRedeemed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRedeemed);
        _tmpIsRedeemed = _tmp_1 != 0;
        final String _tmpLiveTimeStamp;
        _tmpLiveTimeStamp = _cursor.getString(_cursorIndexOfLiveTimeStamp);
        final Integer _tmpRewardRemaingingTime;
        if (_cursor.isNull(_cursorIndexOfRewardRemaingingTime)) {
          _tmpRewardRemaingingTime = null;
        } else {
          _tmpRewardRemaingingTime = _cursor.getInt(_cursorIndexOfRewardRemaingingTime);
        }
        final Integer _tmpNbPoints;
        if (_cursor.isNull(_cursorIndexOfNbPoints)) {
          _tmpNbPoints = null;
        } else {
          _tmpNbPoints = _cursor.getInt(_cursorIndexOfNbPoints);
        }
        final Integer _tmpNbSteps;
        if (_cursor.isNull(_cursorIndexOfNbSteps)) {
          _tmpNbSteps = null;
        } else {
          _tmpNbSteps = _cursor.getInt(_cursorIndexOfNbSteps);
        }
        final Long _tmpRewardId;
        if (_cursor.isNull(_cursorIndexOfRewardId)) {
          _tmpRewardId = null;
        } else {
          _tmpRewardId = _cursor.getLong(_cursorIndexOfRewardId);
        }
        final Long _tmpStreakDefinitionId;
        if (_cursor.isNull(_cursorIndexOfStreakDefinitionId)) {
          _tmpStreakDefinitionId = null;
        } else {
          _tmpStreakDefinitionId = _cursor.getLong(_cursorIndexOfStreakDefinitionId);
        }
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        final String _tmpCodeImageURL;
        _tmpCodeImageURL = _cursor.getString(_cursorIndexOfCodeImageURL);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        final String _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        final String _tmpUpdatedBy;
        _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        // A fresh model is built for each row, so no two items in the list share an instance.
        _item = new MilestoneModel(_tmpId,_tmpName,_tmpDescription,_tmpLocation,_tmpRemainingQty,_tmpIsUnlocked,_tmpIsRedeemed,_tmpLiveTimeStamp,_tmpRewardRemaingingTime,_tmpNbPoints,_tmpNbSteps,_tmpRewardId,_tmpStreakDefinitionId,_tmpImageURL,_tmpCodeImageURL,_tmpCreatedDate,_tmpCreatedBy,_tmpUpdatedDate,_tmpUpdatedBy,_tmpIsDeleted,_tmpDisplayOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing happens in finally, so a failure while mapping any row still closes the cursor and
      // returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
