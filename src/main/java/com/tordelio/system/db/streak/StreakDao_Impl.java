/*
 * Stores and loads streak rows in the streak_model table through Room and attaches milestone rows
 * from milestone_model to them. Every write method opens a transaction on the shared RoomDatabase,
 * runs one prepared statement adapter, marks success and ends the transaction in finally, so a
 * thrown error rolls the write back. Reads bind the id, map cursor columns by name into the
 * StreakModel constructor and release the pooled statement afterwards. The with-milestones reads
 * make two passes over one cursor: the first collects distinct streak ids into a LongSparseArray
 * of empty lists, a helper fills those lists with a batched IN query, and the second pass builds
 * one StreakWithMilestones per row. The LiveData variant reruns that same work whenever either
 * table changes.
 */
package com.tordelio.system.db.streak;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements StreakDao against the RoomDatabase passed to the constructor; statements here write
 * only streak_model, while the relation loaders also read milestone_model.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StreakDao_Impl implements StreakDao {
  // Database that every method runs against; its transaction calls bracket each write, and its
  // invalidation tracker drives the LiveData query.
  private final RoomDatabase __db;

  // Upsert statement for a whole StreakModel; because of OR REPLACE, inserting a model whose id
  // already exists replaces that row instead of failing on the key.
  private final EntityInsertionAdapter<StreakModel> __insertionAdapterOfStreakModel;

  // Deletes one row matched by id alone; every other field of the passed model is ignored when
  // choosing the row.
  private final EntityDeletionOrUpdateAdapter<StreakModel> __deletionAdapterOfStreakModel;

  // Rewrites every column of the row whose id matches, including the id column itself.
  private final EntityDeletionOrUpdateAdapter<StreakModel> __updateAdapterOfStreakModel;

  // Reusable statement that clears the whole table; each use must acquire it and release it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the statement holders; each supplies its SQL through createQuery and binds values
  // per call, so the SQL text and the bind indexes must change together.
  public StreakDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreakModel = new EntityInsertionAdapter<StreakModel>(__db) {
      @Override
      public String createQuery() {
        // The 24 column names line up one to one with bind indexes 1 to 24 in bind below; adding a
        // column means extending the list, the placeholder count and the indexes together, or
        // values land in the wrong columns.
        return "INSERT OR REPLACE INTO `streak_model` (`id`,`name`,`description`,`image_name`,`image_url`,`start_date`,`end_date`,`max_step`,`nb_user_steps`,`min_amount`,`brand_id`,`product_id`,`banner_id`,`banner_name`,`merchant_id`,`created_date`,`created_by`,`updated_date`,`updated_by`,`is_deleted`,`display_order`,`remaining_qty`,`has_been_seen`,`is_notification_sent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each field by position; boxed fields that may be null become SQL NULL, while the
      // three boolean flags and remaining_qty are bound as plain numbers without a null branch.
      @Override
      public void bind(SupportSQLiteStatement stmt, StreakModel value) {
        // The null branch is needed because bindLong takes a primitive long, and unboxing a null
        // id would throw instead of storing NULL.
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
        if (value.getImageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageName());
        }
        if (value.getImageURL() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageURL());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        if (value.getMaxStep() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMaxStep());
        }
        if (value.getNbUserSteps() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getNbUserSteps());
        }
        if (value.getMinAmount() == null) {
          stmt.bindNull(10);
        } else {
          // The model's min amount is widened to double for binding; it is read back with
          // getFloat, and since it started as a float, widening and then narrowing gives back the
          // same float value.
          stmt.bindDouble(10, value.getMinAmount());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBrandId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getProductId());
        }
        if (value.getBannerId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getBannerId());
        }
        if (value.getBannerName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBannerName());
        }
        if (value.getMerchantId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getMerchantId());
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
        final int _tmp;
        // SQLite has no separate boolean type here, so flags are stored as integers: true becomes
        // 1 and false 0, and every reader below turns any non-zero value back into true.
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getDisplayOrder());
        }
        // remaining_qty is bound straight from the getter with no null branch, so the model
        // supplies it as a plain number.
        stmt.bindLong(22, value.getRemainingQty());
        final int _tmp_1;
        _tmp_1 = value.getHasBeenSeen() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isNotificationSent() ? 1 : 0;
        stmt.bindLong(24, _tmp_2);
      }
    };
    // Deletion adapter: binds only the id, so two models with the same id delete the same row.
    this.__deletionAdapterOfStreakModel = new EntityDeletionOrUpdateAdapter<StreakModel>(__db) {
      @Override
      public String createQuery() {
        // With a null id the condition compares against NULL, which in SQL is never true, so such
        // a delete removes no row.
        return "DELETE FROM `streak_model` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreakModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfStreakModel = new EntityDeletionOrUpdateAdapter<StreakModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort this statement with an error rather
        // than replace or skip; placeholders 1 to 24 carry the new values and 25 the id that
        // selects the row.
        return "UPDATE OR ABORT `streak_model` SET `id` = ?,`name` = ?,`description` = ?,`image_name` = ?,`image_url` = ?,`start_date` = ?,`end_date` = ?,`max_step` = ?,`nb_user_steps` = ?,`min_amount` = ?,`brand_id` = ?,`product_id` = ?,`banner_id` = ?,`banner_name` = ?,`merchant_id` = ?,`created_date` = ?,`created_by` = ?,`updated_date` = ?,`updated_by` = ?,`is_deleted` = ?,`display_order` = ?,`remaining_qty` = ?,`has_been_seen` = ?,`is_notification_sent` = ? WHERE `id` = ?";
      }

      // Binds the same 24 values in the same order as the insert adapter, then the id once more
      // for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, StreakModel value) {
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
        if (value.getImageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageName());
        }
        if (value.getImageURL() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageURL());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        if (value.getMaxStep() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMaxStep());
        }
        if (value.getNbUserSteps() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getNbUserSteps());
        }
        if (value.getMinAmount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getMinAmount());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBrandId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getProductId());
        }
        if (value.getBannerId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getBannerId());
        }
        if (value.getBannerName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBannerName());
        }
        if (value.getMerchantId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getMerchantId());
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
        final int _tmp;
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getDisplayOrder());
        }
        stmt.bindLong(22, value.getRemainingQty());
        final int _tmp_1;
        _tmp_1 = value.getHasBeenSeen() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isNotificationSent() ? 1 : 0;
        stmt.bindLong(24, _tmp_2);
        // Placeholder 25 repeats the id: a model with id 7 binds 7 at index 1 and at index 25, so
        // row 7 is rewritten in place; a null id matches no row and the update counts 0.
        if (value.getId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No arguments are bound, so one compiled statement can be reused for every call.
        final String _query = "DELETE FROM streak_model";
        return _query;
      }
    };
  }

  // Inserts or replaces one streak inside its own transaction and returns the row id that the
  // insert reports.
  @Override
  public Long insert(final StreakModel streak) {
    // Room guard that fails fast when this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful runs only after the insert returns; if the insert throws, the
      // flag is never set and endTransaction in finally rolls the change back.
      final Long _result = __insertionAdapterOfStreakModel.insertAndReturnId(streak);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending in finally means the transaction is closed on both the success and the failure
      // path, so the connection is never left inside an open transaction.
      __db.endTransaction();
    }
  }

  // Inserts all given streaks in one transaction and returns their row ids in argument order; if
  // any insert throws, none of them is kept.
  @Override
  public List<Long> insert(final StreakModel... streak) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfStreakModel.insertAndReturnIdsList(streak);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals the streak's id inside a transaction; the count of deleted
  // rows is dropped, so callers cannot tell whether a row existed.
  @Override
  public void delete(final StreakModel streak) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStreakModel.handle(streak);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows whose id matched, 0 when none did; the running total only sums the
  // single handle call.
  @Override
  public int update(final StreakModel streak) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfStreakModel.handle(streak);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each streak in turn inside one transaction and returns the summed row count, e.g.
  // three models of which two ids exist give 2; a failure on any of them rolls back all.
  @Override
  public int update(final StreakModel... streak) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfStreakModel.handleMultiple(streak);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation on this DAO inside one transaction, so the writes
  // it makes through this instance commit or roll back together.
  @Override
  public void insertStreaksWithMilestones(final List<StreakWithMilestones> streakWithMilestones) {
    __db.beginTransaction();
    try {
      StreakDao.DefaultImpls.insertStreaksWithMilestones(StreakDao_Impl.this, streakWithMilestones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the deleted row count, which this method drops; an empty table
      // simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Loads one streak with its milestones, or null when no row has that id; it reads the single row
  // twice, first for its id, then to build the result after the milestone fetch.
  @Override
  public StreakWithMilestones loadStreakMilestoneById(final Long streakId) {
    // LIMIT 1 keeps at most one row, so the collecting loop below registers at most one id.
    final String _sql = "SELECT * FROM streak_model WHERE id = ? LIMIT 1";
    // The statement comes from a shared pool with room for one argument and is handed back in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null streakId binds NULL, and id = NULL is never true in SQL, so that case returns null.
    if (streakId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, streakId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Column positions are looked up by name once and throw if a column is absent, so a table
      // missing any of them fails here instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfMaxStep = CursorUtil.getColumnIndexOrThrow(_cursor, "max_step");
      final int _cursorIndexOfNbUserSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_user_steps");
      final int _cursorIndexOfMinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_amount");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
      final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
      final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
      final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfRemainingQty = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_qty");
      final int _cursorIndexOfHasBeenSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_seen");
      final int _cursorIndexOfNotificationSent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notification_sent");
      // Keyed by streak id; each value starts as an empty list that the milestone query fills, and
      // a LongSparseArray keeps the long keys unboxed.
      final androidx.collection.LongSparseArray<ArrayList<MilestoneModel>> _collectionMilestoneDefinitions = new androidx.collection.LongSparseArray<ArrayList<MilestoneModel>>();
      // First pass: register one list per distinct non-null id; a repeated id finds its existing
      // list and keeps it rather than replacing it.
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<MilestoneModel> _tmpMilestoneDefinitionsCollection = _collectionMilestoneDefinitions.get(_tmpKey);
          if (_tmpMilestoneDefinitionsCollection == null) {
            _tmpMilestoneDefinitionsCollection = new ArrayList<MilestoneModel>();
            _collectionMilestoneDefinitions.put(_tmpKey, _tmpMilestoneDefinitionsCollection);
          }
        }
      }
      // Rewind to before the first row so the same cursor can be read again after the milestone
      // fetch.
      _cursor.moveToPosition(-1);
      // Fills the lists held in the map in place; afterwards each key's list holds the milestones
      // whose streakDefinitionId equals that key.
      __fetchRelationshipmilestoneModelAscomTordelioSystemDbStreakMilestoneModel(_collectionMilestoneDefinitions);
      final StreakWithMilestones _result;
      // moveToFirst fails only for an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final StreakModel _tmpValue;
        // A row whose 24 columns are all NULL counts as no streak, and the wrapper is built around
        // a null value; any one non-null column is enough to build a StreakModel.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfImageName) && _cursor.isNull(_cursorIndexOfImageURL) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfMaxStep) && _cursor.isNull(_cursorIndexOfNbUserSteps) && _cursor.isNull(_cursorIndexOfMinAmount) && _cursor.isNull(_cursorIndexOfBrandId) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfBannerId) && _cursor.isNull(_cursorIndexOfBannerName) && _cursor.isNull(_cursorIndexOfMerchantId) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfUpdatedDate) && _cursor.isNull(_cursorIndexOfUpdatedBy) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfRemainingQty) && _cursor.isNull(_cursorIndexOfHasBeenSeen) && _cursor.isNull(_cursorIndexOfNotificationSent)) {
          _tmpValue = null;
        } else {
          // Nullable numeric columns are checked with isNull first, since a primitive getter like
          // getLong cannot return null and would hide the difference.
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          final String _tmpImageName;
          _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
          final String _tmpImageURL;
          _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
          final String _tmpStartDate;
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
          final String _tmpEndDate;
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
          final Integer _tmpMaxStep;
          if (_cursor.isNull(_cursorIndexOfMaxStep)) {
            _tmpMaxStep = null;
          } else {
            _tmpMaxStep = _cursor.getInt(_cursorIndexOfMaxStep);
          }
          final Integer _tmpNbUserSteps;
          if (_cursor.isNull(_cursorIndexOfNbUserSteps)) {
            _tmpNbUserSteps = null;
          } else {
            _tmpNbUserSteps = _cursor.getInt(_cursorIndexOfNbUserSteps);
          }
          // min_amount keeps a null when the column is NULL; otherwise getFloat narrows the stored
          // value back to the float that was bound.
          final Float _tmpMinAmount;
          if (_cursor.isNull(_cursorIndexOfMinAmount)) {
            _tmpMinAmount = null;
          } else {
            _tmpMinAmount = _cursor.getFloat(_cursorIndexOfMinAmount);
          }
          final Long _tmpBrandId;
          if (_cursor.isNull(_cursorIndexOfBrandId)) {
            _tmpBrandId = null;
          } else {
            _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
          }
          final Long _tmpProductId;
          if (_cursor.isNull(_cursorIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
          }
          final Long _tmpBannerId;
          if (_cursor.isNull(_cursorIndexOfBannerId)) {
            _tmpBannerId = null;
          } else {
            _tmpBannerId = _cursor.getLong(_cursorIndexOfBannerId);
          }
          final String _tmpBannerName;
          _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
          final Long _tmpMerchantId;
          if (_cursor.isNull(_cursorIndexOfMerchantId)) {
            _tmpMerchantId = null;
          } else {
            _tmpMerchantId = _cursor.getLong(_cursorIndexOfMerchantId);
          }
          final String _tmpCreatedDate;
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
          final String _tmpCreatedBy;
          _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
          final String _tmpUpdatedDate;
          _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
          final String _tmpUpdatedBy;
          _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
          // Stored integers turn into booleans by comparing with zero, so 1, or any other non-zero
          // value, reads as true.
          final boolean _tmpIsDeleted;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
          _tmpIsDeleted = _tmp_1 != 0;
          final Integer _tmpDisplayOrder;
          if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
            _tmpDisplayOrder = null;
          } else {
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
          }
          // remaining_qty is read as a primitive int with no isNull branch, matching how it is
          // bound.
          final int _tmpRemainingQty;
          _tmpRemainingQty = _cursor.getInt(_cursorIndexOfRemainingQty);
          final boolean _tmpHasBeenSeen;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasBeenSeen);
          _tmpHasBeenSeen = _tmp_2 != 0;
          final boolean _tmpIsNotificationSent;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationSent);
          _tmpIsNotificationSent = _tmp_3 != 0;
          // Arguments follow the constructor's order, which is also the column order of the insert
          // statement.
          _tmpValue = new StreakModel(_tmpId,_tmpName,_tmpDescription,_tmpImageName,_tmpImageURL,_tmpStartDate,_tmpEndDate,_tmpMaxStep,_tmpNbUserSteps,_tmpMinAmount,_tmpBrandId,_tmpProductId,_tmpBannerId,_tmpBannerName,_tmpMerchantId,_tmpCreatedDate,_tmpCreatedBy,_tmpUpdatedDate,_tmpUpdatedBy,_tmpIsDeleted,_tmpDisplayOrder,_tmpRemainingQty,_tmpHasBeenSeen,_tmpIsNotificationSent);
        }
        ArrayList<MilestoneModel> _tmpMilestoneDefinitionsCollection_1;
        // Reads the list collected for this row's id; a row with a null id was never registered in
        // the first pass, so it has no collected list.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpMilestoneDefinitionsCollection_1 = _collectionMilestoneDefinitions.get(_tmpKey_1);
        }
        else {
          _tmpMilestoneDefinitionsCollection_1 = null;
        }
        // Guarantees a non-null milestone list: a streak with no matching milestones, or a row
        // with a null id, gets a new empty list.
        if (_tmpMilestoneDefinitionsCollection_1 == null) {
          _tmpMilestoneDefinitionsCollection_1 = new ArrayList<MilestoneModel>();
        }
        // The wrapper can hold a null StreakModel when the all-NULL check above matched.
        _result = new StreakWithMilestones(_tmpValue);
        _result.setMilestoneDefinitions(_tmpMilestoneDefinitionsCollection_1);
      }
      else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled statement are closed and returned even when mapping throws; neither may
      // be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  // Single-pass read: maps the first row straight into a StreakModel, with no milestone fetch and
  // no all-NULL check, and returns null when no row matches.
  @Override
  public StreakModel loadStreakById(final Long streakId) {
    final String _sql = "SELECT * FROM streak_model WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (streakId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, streakId);
    }
    __db.assertNotSuspendingTransaction();
    // This read builds no relation, so it needs no first pass over the rows and no second lookup.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfMaxStep = CursorUtil.getColumnIndexOrThrow(_cursor, "max_step");
      final int _cursorIndexOfNbUserSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_user_steps");
      final int _cursorIndexOfMinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_amount");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
      final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
      final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
      final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfRemainingQty = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_qty");
      final int _cursorIndexOfHasBeenSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_seen");
      final int _cursorIndexOfNotificationSent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notification_sent");
      final StreakModel _result;
      // Only the first row is read; LIMIT 1 means there is no other.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpImageName;
        _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        final Integer _tmpMaxStep;
        if (_cursor.isNull(_cursorIndexOfMaxStep)) {
          _tmpMaxStep = null;
        } else {
          _tmpMaxStep = _cursor.getInt(_cursorIndexOfMaxStep);
        }
        final Integer _tmpNbUserSteps;
        if (_cursor.isNull(_cursorIndexOfNbUserSteps)) {
          _tmpNbUserSteps = null;
        } else {
          _tmpNbUserSteps = _cursor.getInt(_cursorIndexOfNbUserSteps);
        }
        final Float _tmpMinAmount;
        if (_cursor.isNull(_cursorIndexOfMinAmount)) {
          _tmpMinAmount = null;
        } else {
          _tmpMinAmount = _cursor.getFloat(_cursorIndexOfMinAmount);
        }
        final Long _tmpBrandId;
        if (_cursor.isNull(_cursorIndexOfBrandId)) {
          _tmpBrandId = null;
        } else {
          _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
        }
        final Long _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
        }
        final Long _tmpBannerId;
        if (_cursor.isNull(_cursorIndexOfBannerId)) {
          _tmpBannerId = null;
        } else {
          _tmpBannerId = _cursor.getLong(_cursorIndexOfBannerId);
        }
        final String _tmpBannerName;
        _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
        final Long _tmpMerchantId;
        if (_cursor.isNull(_cursorIndexOfMerchantId)) {
          _tmpMerchantId = null;
        } else {
          _tmpMerchantId = _cursor.getLong(_cursorIndexOfMerchantId);
        }
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        final String _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        final String _tmpUpdatedBy;
        _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp != 0;
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        final int _tmpRemainingQty;
        _tmpRemainingQty = _cursor.getInt(_cursorIndexOfRemainingQty);
        final boolean _tmpHasBeenSeen;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasBeenSeen);
        _tmpHasBeenSeen = _tmp_1 != 0;
        final boolean _tmpIsNotificationSent;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNotificationSent);
        _tmpIsNotificationSent = _tmp_2 != 0;
        _result = new StreakModel(_tmpId,_tmpName,_tmpDescription,_tmpImageName,_tmpImageURL,_tmpStartDate,_tmpEndDate,_tmpMaxStep,_tmpNbUserSteps,_tmpMinAmount,_tmpBrandId,_tmpProductId,_tmpBannerId,_tmpBannerName,_tmpMerchantId,_tmpCreatedDate,_tmpCreatedBy,_tmpUpdatedDate,_tmpUpdatedBy,_tmpIsDeleted,_tmpDisplayOrder,_tmpRemainingQty,_tmpHasBeenSeen,_tmpIsNotificationSent);
      } else {
        // No matching id, including a null streakId, returns null instead of throwing.
        _result = null;
      }
      return _result;
    } finally {
      // Releasing the statement in finally returns it to the shared pool even when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData over every streak with its milestones; the query runs when observed and again
  // whenever streak_model or milestone_model changes, so milestone edits refresh observers too.
  @Override
  public LiveData<List<StreakWithMilestones>> liveStreaksWithMilestones() {
    // No WHERE clause, so every streak row becomes one list item, including rows with no
    // milestones.
    final String _sql = "SELECT * FROM streak_model";
    // Acquired once here and reused by every run of the callable, so it cannot be released when
    // this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are listed because the result reads from both; the false argument runs each
    // recomputation outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"milestone_model","streak_model"}, false, new Callable<List<StreakWithMilestones>>() {
      @Override
      public List<StreakWithMilestones> call() throws Exception {
        // The callable runs each time the LiveData recomputes, on Room's query executor rather
        // than the caller's thread, so no transaction guard is placed before it.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfMaxStep = CursorUtil.getColumnIndexOrThrow(_cursor, "max_step");
          final int _cursorIndexOfNbUserSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_user_steps");
          final int _cursorIndexOfMinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_amount");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
          final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_id");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
          final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
          final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
          final int _cursorIndexOfRemainingQty = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_qty");
          final int _cursorIndexOfHasBeenSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_seen");
          final int _cursorIndexOfNotificationSent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notification_sent");
          // Same id-to-list map as in the single-streak read, rebuilt on every recomputation so
          // milestones from an earlier run never carry over.
          final androidx.collection.LongSparseArray<ArrayList<MilestoneModel>> _collectionMilestoneDefinitions = new androidx.collection.LongSparseArray<ArrayList<MilestoneModel>>();
          while(_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<MilestoneModel> _tmpMilestoneDefinitionsCollection = _collectionMilestoneDefinitions.get(_tmpKey);
              if (_tmpMilestoneDefinitionsCollection == null) {
                _tmpMilestoneDefinitionsCollection = new ArrayList<MilestoneModel>();
                _collectionMilestoneDefinitions.put(_tmpKey, _tmpMilestoneDefinitionsCollection);
              }
            }
          }
          // Required here: the second loop uses moveToNext, which would otherwise start past the
          // last row and return an empty list.
          _cursor.moveToPosition(-1);
          // After this call the lists in the map hold the milestone rows, and the second loop only
          // looks them up by id.
          __fetchRelationshipmilestoneModelAscomTordelioSystemDbStreakMilestoneModel(_collectionMilestoneDefinitions);
          // Sized to the row count so adding never regrows the list; item order follows the
          // cursor's row order.
          final List<StreakWithMilestones> _result = new ArrayList<StreakWithMilestones>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StreakModel _tmpValue;
            // Same all-NULL rule as the single read: such a row yields a wrapper around a null
            // StreakModel instead of being skipped.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfImageName) && _cursor.isNull(_cursorIndexOfImageURL) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfMaxStep) && _cursor.isNull(_cursorIndexOfNbUserSteps) && _cursor.isNull(_cursorIndexOfMinAmount) && _cursor.isNull(_cursorIndexOfBrandId) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfBannerId) && _cursor.isNull(_cursorIndexOfBannerName) && _cursor.isNull(_cursorIndexOfMerchantId) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfUpdatedDate) && _cursor.isNull(_cursorIndexOfUpdatedBy) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfRemainingQty) && _cursor.isNull(_cursorIndexOfHasBeenSeen) && _cursor.isNull(_cursorIndexOfNotificationSent)) {
              _tmpValue = null;
            } else {
              final Long _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
              }
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              final String _tmpImageName;
              _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
              final String _tmpImageURL;
              _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
              final String _tmpStartDate;
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              final String _tmpEndDate;
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              final Integer _tmpMaxStep;
              if (_cursor.isNull(_cursorIndexOfMaxStep)) {
                _tmpMaxStep = null;
              } else {
                _tmpMaxStep = _cursor.getInt(_cursorIndexOfMaxStep);
              }
              final Integer _tmpNbUserSteps;
              if (_cursor.isNull(_cursorIndexOfNbUserSteps)) {
                _tmpNbUserSteps = null;
              } else {
                _tmpNbUserSteps = _cursor.getInt(_cursorIndexOfNbUserSteps);
              }
              final Float _tmpMinAmount;
              if (_cursor.isNull(_cursorIndexOfMinAmount)) {
                _tmpMinAmount = null;
              } else {
                _tmpMinAmount = _cursor.getFloat(_cursorIndexOfMinAmount);
              }
              final Long _tmpBrandId;
              if (_cursor.isNull(_cursorIndexOfBrandId)) {
                _tmpBrandId = null;
              } else {
                _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
              }
              final Long _tmpProductId;
              if (_cursor.isNull(_cursorIndexOfProductId)) {
                _tmpProductId = null;
              } else {
                _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
              }
              final Long _tmpBannerId;
              if (_cursor.isNull(_cursorIndexOfBannerId)) {
                _tmpBannerId = null;
              } else {
                _tmpBannerId = _cursor.getLong(_cursorIndexOfBannerId);
              }
              final String _tmpBannerName;
              _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
              final Long _tmpMerchantId;
              if (_cursor.isNull(_cursorIndexOfMerchantId)) {
                _tmpMerchantId = null;
              } else {
                _tmpMerchantId = _cursor.getLong(_cursorIndexOfMerchantId);
              }
              final String _tmpCreatedDate;
              _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
              final String _tmpCreatedBy;
              _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
              final String _tmpUpdatedDate;
              _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
              final String _tmpUpdatedBy;
              _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
              final boolean _tmpIsDeleted;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
              _tmpIsDeleted = _tmp_1 != 0;
              final Integer _tmpDisplayOrder;
              if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
                _tmpDisplayOrder = null;
              } else {
                _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
              }
              final int _tmpRemainingQty;
              _tmpRemainingQty = _cursor.getInt(_cursorIndexOfRemainingQty);
              final boolean _tmpHasBeenSeen;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasBeenSeen);
              _tmpHasBeenSeen = _tmp_2 != 0;
              final boolean _tmpIsNotificationSent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationSent);
              _tmpIsNotificationSent = _tmp_3 != 0;
              _tmpValue = new StreakModel(_tmpId,_tmpName,_tmpDescription,_tmpImageName,_tmpImageURL,_tmpStartDate,_tmpEndDate,_tmpMaxStep,_tmpNbUserSteps,_tmpMinAmount,_tmpBrandId,_tmpProductId,_tmpBannerId,_tmpBannerName,_tmpMerchantId,_tmpCreatedDate,_tmpCreatedBy,_tmpUpdatedDate,_tmpUpdatedBy,_tmpIsDeleted,_tmpDisplayOrder,_tmpRemainingQty,_tmpHasBeenSeen,_tmpIsNotificationSent);
            }
            ArrayList<MilestoneModel> _tmpMilestoneDefinitionsCollection_1;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpMilestoneDefinitionsCollection_1 = _collectionMilestoneDefinitions.get(_tmpKey_1);
            }
            else {
              _tmpMilestoneDefinitionsCollection_1 = null;
            }
            // Every item gets a non-null list, new and empty when the streak has no milestones or
            // no id.
            if (_tmpMilestoneDefinitionsCollection_1 == null) {
              _tmpMilestoneDefinitionsCollection_1 = new ArrayList<MilestoneModel>();
            }
            // One wrapper per row, so three streak rows give three items even when some have no
            // milestones.
            final StreakWithMilestones _item = new StreakWithMilestones(_tmpValue);
            _item.setMilestoneDefinitions(_tmpMilestoneDefinitionsCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays acquired for later recomputations.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released once the callable itself is collected, the point after which
        // no recomputation can use it.
        _statement.release();
      }
    });
  }

  // Blocking one-shot form of the LiveData query: the same two passes, run on the caller's thread,
  // with the statement released before returning.
  @Override
  public List<StreakWithMilestones> loadStreaksWithMilestones() {
    final String _sql = "SELECT * FROM streak_model";
    // No arguments, so the pooled statement is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guard against calling this blocking read inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfMaxStep = CursorUtil.getColumnIndexOrThrow(_cursor, "max_step");
      final int _cursorIndexOfNbUserSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_user_steps");
      final int _cursorIndexOfMinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_amount");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
      final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
      final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
      final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfRemainingQty = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_qty");
      final int _cursorIndexOfHasBeenSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "has_been_seen");
      final int _cursorIndexOfNotificationSent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notification_sent");
      // Collects distinct non-null streak ids with empty lists, exactly as the LiveData callable
      // does.
      final androidx.collection.LongSparseArray<ArrayList<MilestoneModel>> _collectionMilestoneDefinitions = new androidx.collection.LongSparseArray<ArrayList<MilestoneModel>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<MilestoneModel> _tmpMilestoneDefinitionsCollection = _collectionMilestoneDefinitions.get(_tmpKey);
          if (_tmpMilestoneDefinitionsCollection == null) {
            _tmpMilestoneDefinitionsCollection = new ArrayList<MilestoneModel>();
            _collectionMilestoneDefinitions.put(_tmpKey, _tmpMilestoneDefinitionsCollection);
          }
        }
      }
      // Rewind so the building loop below starts again from the first row.
      _cursor.moveToPosition(-1);
      // Fills the lists in place; nothing is returned from the fetch.
      __fetchRelationshipmilestoneModelAscomTordelioSystemDbStreakMilestoneModel(_collectionMilestoneDefinitions);
      // Capacity equals the row count; an empty table yields an empty list, not null.
      final List<StreakWithMilestones> _result = new ArrayList<StreakWithMilestones>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StreakModel _tmpValue;
        // A row with every column NULL becomes a wrapper around a null StreakModel rather than
        // being dropped.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfImageName) && _cursor.isNull(_cursorIndexOfImageURL) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfMaxStep) && _cursor.isNull(_cursorIndexOfNbUserSteps) && _cursor.isNull(_cursorIndexOfMinAmount) && _cursor.isNull(_cursorIndexOfBrandId) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfBannerId) && _cursor.isNull(_cursorIndexOfBannerName) && _cursor.isNull(_cursorIndexOfMerchantId) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfUpdatedDate) && _cursor.isNull(_cursorIndexOfUpdatedBy) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfRemainingQty) && _cursor.isNull(_cursorIndexOfHasBeenSeen) && _cursor.isNull(_cursorIndexOfNotificationSent)) {
          _tmpValue = null;
        } else {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          final String _tmpImageName;
          _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
          final String _tmpImageURL;
          _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
          final String _tmpStartDate;
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
          final String _tmpEndDate;
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
          final Integer _tmpMaxStep;
          if (_cursor.isNull(_cursorIndexOfMaxStep)) {
            _tmpMaxStep = null;
          } else {
            _tmpMaxStep = _cursor.getInt(_cursorIndexOfMaxStep);
          }
          final Integer _tmpNbUserSteps;
          if (_cursor.isNull(_cursorIndexOfNbUserSteps)) {
            _tmpNbUserSteps = null;
          } else {
            _tmpNbUserSteps = _cursor.getInt(_cursorIndexOfNbUserSteps);
          }
          final Float _tmpMinAmount;
          if (_cursor.isNull(_cursorIndexOfMinAmount)) {
            _tmpMinAmount = null;
          } else {
            _tmpMinAmount = _cursor.getFloat(_cursorIndexOfMinAmount);
          }
          final Long _tmpBrandId;
          if (_cursor.isNull(_cursorIndexOfBrandId)) {
            _tmpBrandId = null;
          } else {
            _tmpBrandId = _cursor.getLong(_cursorIndexOfBrandId);
          }
          final Long _tmpProductId;
          if (_cursor.isNull(_cursorIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
          }
          final Long _tmpBannerId;
          if (_cursor.isNull(_cursorIndexOfBannerId)) {
            _tmpBannerId = null;
          } else {
            _tmpBannerId = _cursor.getLong(_cursorIndexOfBannerId);
          }
          final String _tmpBannerName;
          _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
          final Long _tmpMerchantId;
          if (_cursor.isNull(_cursorIndexOfMerchantId)) {
            _tmpMerchantId = null;
          } else {
            _tmpMerchantId = _cursor.getLong(_cursorIndexOfMerchantId);
          }
          final String _tmpCreatedDate;
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
          final String _tmpCreatedBy;
          _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
          final String _tmpUpdatedDate;
          _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
          final String _tmpUpdatedBy;
          _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
          final boolean _tmpIsDeleted;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
          _tmpIsDeleted = _tmp_1 != 0;
          final Integer _tmpDisplayOrder;
          if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
            _tmpDisplayOrder = null;
          } else {
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
          }
          final int _tmpRemainingQty;
          _tmpRemainingQty = _cursor.getInt(_cursorIndexOfRemainingQty);
          final boolean _tmpHasBeenSeen;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasBeenSeen);
          _tmpHasBeenSeen = _tmp_2 != 0;
          final boolean _tmpIsNotificationSent;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationSent);
          _tmpIsNotificationSent = _tmp_3 != 0;
          _tmpValue = new StreakModel(_tmpId,_tmpName,_tmpDescription,_tmpImageName,_tmpImageURL,_tmpStartDate,_tmpEndDate,_tmpMaxStep,_tmpNbUserSteps,_tmpMinAmount,_tmpBrandId,_tmpProductId,_tmpBannerId,_tmpBannerName,_tmpMerchantId,_tmpCreatedDate,_tmpCreatedBy,_tmpUpdatedDate,_tmpUpdatedBy,_tmpIsDeleted,_tmpDisplayOrder,_tmpRemainingQty,_tmpHasBeenSeen,_tmpIsNotificationSent);
        }
        // Looks the milestones up by this row's id; rows sharing an id share the same list object.
        ArrayList<MilestoneModel> _tmpMilestoneDefinitionsCollection_1;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpMilestoneDefinitionsCollection_1 = _collectionMilestoneDefinitions.get(_tmpKey_1);
        }
        else {
          _tmpMilestoneDefinitionsCollection_1 = null;
        }
        // Replaces a missing list with a new empty one so callers never see null milestones.
        if (_tmpMilestoneDefinitionsCollection_1 == null) {
          _tmpMilestoneDefinitionsCollection_1 = new ArrayList<MilestoneModel>();
        }
        final StreakWithMilestones _item = new StreakWithMilestones(_tmpValue);
        _item.setMilestoneDefinitions(_tmpMilestoneDefinitionsCollection_1);
        _result.add(_item);
      }
      // The list holds one item per streak row in cursor order.
      return _result;
    } finally {
      _cursor.close();
      // Cursor closed and statement released on both the normal and the exception path.
      _statement.release();
    }
  }

  // Fills each list in _map with the milestone rows whose streakDefinitionId equals that list's
  // key; it returns nothing, so callers read the results from the lists they passed in.
  private void __fetchRelationshipmilestoneModelAscomTordelioSystemDbStreakMilestoneModel(
      final androidx.collection.LongSparseArray<ArrayList<MilestoneModel>> _map) {
    // An empty map would build an IN () clause with no values, so the query is skipped and nothing
    // changes.
    if (_map.isEmpty()) {
      return;
    }
    // Maps larger than Room's bind-parameter limit are split into chunks of at most that size,
    // each passed to a recursive call; with a limit of 999 and 2,100 keys, the calls get 999, 999
    // and 102 keys.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunk maps hold the caller's own list objects as values, so rows added through a chunk
      // land in the lists of the original map.
      androidx.collection.LongSparseArray<ArrayList<MilestoneModel>> _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<MilestoneModel>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Walks the keys by index, copying each key and its list into the current chunk.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched at once and swapped for a fresh map, resetting the count for the
        // next chunk.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmilestoneModelAscomTordelioSystemDbStreakMilestoneModel(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<MilestoneModel>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and nothing is left over.
      if (_tmpIndex > 0) {
        __fetchRelationshipmilestoneModelAscomTordelioSystemDbStreakMilestoneModel(_tmpInnerMap);
      }
      // Returning here keeps the oversized map from ever being bound in a single statement.
      return;
    }
    // From here on the map is within the limit, so one statement with one placeholder per key is
    // enough.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named explicitly rather than with *, and the index lookups below find each one
    // by name.
    _stringBuilder.append("SELECT `id`,`name`,`description`,`location`,`remaining_qty`,`is_unlocked`,`is_redeemed`,`live_time_stamp`,`reward_remainging_time`,`nb_points`,`nb_step`,`rewardId`,`streakDefinitionId`,`image_url`,`code_image_url`,`created_date`,`created_by`,`updated_date`,`updated_by`,`is_deleted`,`display_order` FROM `milestone_model` WHERE `streakDefinitionId` IN (");
    final int _inputSize = _map.size();
    // Adds one comma-separated placeholder per key, e.g. three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The key placeholders are the only arguments, so the count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    // The pooled statement is sized to hold exactly that many bind arguments.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order starting at 1, matching the placeholders from left
    // to right.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The milestone query needs no second pass, so it reads its cursor once from top to bottom.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A non-throwing lookup: if the result had no streakDefinitionId column, rows could not be
      // matched to streaks, so the method returns with every list unchanged and finally still
      // closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "streakDefinitionId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Every other column is optional here: a missing column, index -1, yields null for objects
      // and false for booleans instead of an exception.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndex(_cursor, "location");
      final int _cursorIndexOfRemainingQty = CursorUtil.getColumnIndex(_cursor, "remaining_qty");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndex(_cursor, "is_unlocked");
      final int _cursorIndexOfIsRedeemed = CursorUtil.getColumnIndex(_cursor, "is_redeemed");
      final int _cursorIndexOfLiveTimeStamp = CursorUtil.getColumnIndex(_cursor, "live_time_stamp");
      final int _cursorIndexOfRewardRemainginTime = CursorUtil.getColumnIndex(_cursor, "reward_remainging_time");
      final int _cursorIndexOfNbPoints = CursorUtil.getColumnIndex(_cursor, "nb_points");
      final int _cursorIndexOfNbStep = CursorUtil.getColumnIndex(_cursor, "nb_step");
      final int _cursorIndexOfRewardId = CursorUtil.getColumnIndex(_cursor, "rewardId");
      final int _cursorIndexOfStreakDefinitionId = CursorUtil.getColumnIndex(_cursor, "streakDefinitionId");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndex(_cursor, "image_url");
      final int _cursorIndexOfCodeImageURL = CursorUtil.getColumnIndex(_cursor, "code_image_url");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "created_date");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndex(_cursor, "created_by");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndex(_cursor, "updated_date");
      final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndex(_cursor, "updated_by");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "is_deleted");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "display_order");
      // Each milestone row is visited once and added to at most one list.
      while(_cursor.moveToNext()) {
        // Milestones with no streakDefinitionId belong to no streak and are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A key that is not in this map, for example one belonging to another chunk, yields null,
        // and the row is ignored.
        final ArrayList<MilestoneModel> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MilestoneModel _item_1;
          final Long _tmpId;
          // A missing column and a NULL value both give a null id.
          if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpName;
          // String columns get null only when the column is missing; otherwise the value is taken
          // as getString returns it.
          if (_cursorIndexOfName == -1) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpDescription;
          if (_cursorIndexOfDescription == -1) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpLocation;
          if (_cursorIndexOfLocation == -1) {
            _tmpLocation = null;
          } else {
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
          }
          final Integer _tmpRemainingQty;
          if (_cursorIndexOfRemainingQty == -1 || _cursor.isNull(_cursorIndexOfRemainingQty)) {
            _tmpRemainingQty = null;
          } else {
            _tmpRemainingQty = _cursor.getInt(_cursorIndexOfRemainingQty);
          }
          final boolean _tmpIsUnlocked;
          final int _tmp;
          // A missing flag column reads as 0, so is_unlocked becomes false.
          if (_cursorIndexOfIsUnlocked == -1) {
            _tmp = 0;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsUnlocked);
          }
          _tmpIsUnlocked = _tmp != 0;
          final boolean _tmpIsRedeemed;
          final int _tmp_1;
          if (_cursorIndexOfIsRedeemed == -1) {
            _tmp_1 = 0;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRedeemed);
          }
          _tmpIsRedeemed = _tmp_1 != 0;
          final String _tmpLiveTimeStamp;
          if (_cursorIndexOfLiveTimeStamp == -1) {
            _tmpLiveTimeStamp = null;
          } else {
            _tmpLiveTimeStamp = _cursor.getString(_cursorIndexOfLiveTimeStamp);
          }
          final Integer _tmpRewardRemainginTime;
          if (_cursorIndexOfRewardRemainginTime == -1 || _cursor.isNull(_cursorIndexOfRewardRemainginTime)) {
            _tmpRewardRemainginTime = null;
          } else {
            _tmpRewardRemainginTime = _cursor.getInt(_cursorIndexOfRewardRemainginTime);
          }
          final Integer _tmpNbPoints;
          if (_cursorIndexOfNbPoints == -1 || _cursor.isNull(_cursorIndexOfNbPoints)) {
            _tmpNbPoints = null;
          } else {
            _tmpNbPoints = _cursor.getInt(_cursorIndexOfNbPoints);
          }
          final Integer _tmpNbStep;
          if (_cursorIndexOfNbStep == -1 || _cursor.isNull(_cursorIndexOfNbStep)) {
            _tmpNbStep = null;
          } else {
            _tmpNbStep = _cursor.getInt(_cursorIndexOfNbStep);
          }
          final Long _tmpRewardId;
          if (_cursorIndexOfRewardId == -1 || _cursor.isNull(_cursorIndexOfRewardId)) {
            _tmpRewardId = null;
          } else {
            _tmpRewardId = _cursor.getLong(_cursorIndexOfRewardId);
          }
          final Long _tmpStreakDefinitionId;
          if (_cursorIndexOfStreakDefinitionId == -1 || _cursor.isNull(_cursorIndexOfStreakDefinitionId)) {
            _tmpStreakDefinitionId = null;
          } else {
            _tmpStreakDefinitionId = _cursor.getLong(_cursorIndexOfStreakDefinitionId);
          }
          final String _tmpImageURL;
          if (_cursorIndexOfImageURL == -1) {
            _tmpImageURL = null;
          } else {
            _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
          }
          final String _tmpCodeImageURL;
          if (_cursorIndexOfCodeImageURL == -1) {
            _tmpCodeImageURL = null;
          } else {
            _tmpCodeImageURL = _cursor.getString(_cursorIndexOfCodeImageURL);
          }
          final String _tmpCreatedDate;
          if (_cursorIndexOfCreatedDate == -1) {
            _tmpCreatedDate = null;
          } else {
            _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
          }
          final String _tmpCreatedBy;
          if (_cursorIndexOfCreatedBy == -1) {
            _tmpCreatedBy = null;
          } else {
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
          }
          final String _tmpUpdatedDate;
          if (_cursorIndexOfUpdatedDate == -1) {
            _tmpUpdatedDate = null;
          } else {
            _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
          }
          final String _tmpUpdatedBy;
          if (_cursorIndexOfUpdatedBy == -1) {
            _tmpUpdatedBy = null;
          } else {
            _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
          }
          final boolean _tmpIsDeleted;
          final int _tmp_2;
          if (_cursorIndexOfIsDeleted == -1) {
            _tmp_2 = 0;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
          }
          _tmpIsDeleted = _tmp_2 != 0;
          final Integer _tmpDisplayOrder;
          if (_cursorIndexOfDisplayOrder == -1 || _cursor.isNull(_cursorIndexOfDisplayOrder)) {
            _tmpDisplayOrder = null;
          } else {
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
          }
          // Arguments follow the order of the select list above.
          _item_1 = new MilestoneModel(_tmpId,_tmpName,_tmpDescription,_tmpLocation,_tmpRemainingQty,_tmpIsUnlocked,_tmpIsRedeemed,_tmpLiveTimeStamp,_tmpRewardRemainginTime,_tmpNbPoints,_tmpNbStep,_tmpRewardId,_tmpStreakDefinitionId,_tmpImageURL,_tmpCodeImageURL,_tmpCreatedDate,_tmpCreatedBy,_tmpUpdatedDate,_tmpUpdatedBy,_tmpIsDeleted,_tmpDisplayOrder);
          // Appends to the list shared with the caller's map, so the streak row with that key sees
          // this milestone when the second pass runs.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed whether the loop finishes, throws, or exits early on the missing key
      // column.
      _cursor.close();
    }
  }
}
