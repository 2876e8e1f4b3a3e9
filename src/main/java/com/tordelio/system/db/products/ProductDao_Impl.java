/*
 * Implements the product data-access interface on a Room database. It maps ProductModel rows of
 * product_model, TagModel rows of tag_model, and product-to-tag links in tags_product_join_model
 * to and from SQL. Writes go through insert, delete and update adapters and two shared statements,
 * all built once in the constructor and reused, and every write method runs inside a database
 * transaction that commits only if no exception escapes. Reads acquire a pooled query, bind their
 * arguments, walk the cursor and build one object per row, turning SQL NULL into Java null and
 * stored 0/1 integers into Booleans, with the tags and barcodes columns passed through one shared
 * Converters instance. The LiveData reads re-run their query whenever product_model changes, while
 * the other reads run once on the calling thread. The recommendation_percent column links
 * setPercentage, resetPercentages and getRecommendedProducts, because the last one returns only
 * rows at or above 0.8.
 */
package com.tordelio.system.db.products;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordelio.system.db.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each public method carries out one ProductDao operation against the single RoomDatabase given to
 * the constructor. An instance holds only prepared helpers and a converter, never row data, so all
 * persistent state lives in the database and several instances over the same database see the same
 * rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  // Database that every adapter, shared statement and query here runs against. Its
  // begin/set-successful/end transaction calls bracket every write below, and its invalidation
  // tracker drives the three LiveData reads.
  private final RoomDatabase __db;

  // Upsert path for products. INSERT OR REPLACE means a row that collides on its key is replaced
  // wholesale, not rejected, so every column takes the new object's value, including nulls that
  // overwrite stored data.
  private final EntityInsertionAdapter<ProductModel> __insertionAdapterOfProductModel;

  // Insert path for tags. With INSERT OR IGNORE, a tag that collides with an existing key or
  // unique constraint is skipped without an error, so saving the same tags again adds nothing and
  // leaves the stored title as it was.
  private final EntityInsertionAdapter<TagModel> __insertionAdapterOfTagModel;

  // Insert path for product-to-tag links. It also uses INSERT OR IGNORE, so a link that hits a
  // constraint is dropped quietly instead of failing the whole batch.
  private final EntityInsertionAdapter<TagsForProduct> __insertionAdapterOfTagsForProduct;

  // Delete path for products. It matches only on id, so every other field of the passed object is
  // ignored when choosing the row to remove.
  private final EntityDeletionOrUpdateAdapter<ProductModel> __deletionAdapterOfProductModel;

  // Full-row update path for products, keyed on id. It rewrites all 21 columns from the object, so
  // a field left null on the object becomes NULL in the row.
  private final EntityDeletionOrUpdateAdapter<ProductModel> __updateAdapterOfProductModel;

  // Two-argument statement that sets recommendation_percent for one product id. It is held here so
  // the compiled statement can be reused across calls instead of being prepared every time.
  private final SharedSQLiteStatement __preparedStmtOfSetPercentage;

  // Argument-free statement that overwrites recommendation_percent on the whole table. Like the
  // one above, it is compiled once and reused between calls.
  private final SharedSQLiteStatement __preparedStmtOfResetPercentages;

  // Converter shared by the bind and read paths, so the tags and barcodes lists are written and
  // parsed with one encoding. Each of those lists is stored as a single text column.
  private final Converters __converters = new Converters();

  // Only wires up the helpers; nothing touches the database here. Each adapter and shared
  // statement compiles its SQL the first time it is acquired, so a typo in a query string surfaces
  // on first use, not at construction.
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductModel = new EntityInsertionAdapter<ProductModel>(__db) {
      @Override
      public String createQuery() {
        // The 21 placeholders are numbered in this column order, and bind below must use the same
        // index for each field. Adding or reordering a column means changing both the SQL and
        // every bind index after it.
        return "INSERT OR REPLACE INTO `product_model` (`id`,`code`,`name`,`description`,`city`,`province`,`country`,`alcohol`,`productCategory`,`brandID`,`brandName`,`brandImageUrl`,`imageUrl`,`updatedDate`,`tags`,`barcodes`,`recommendation_percent`,`displayOrder`,`is_mix_pack`,`brewer_name`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductModel value) {
        // A null id is bound as SQL NULL rather than skipped, because every placeholder needs a
        // value before the statement runs.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProvince());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        // alcohol is a Float widened to double for binding. A value such as 4.5f is stored
        // exactly, while 5.2f widens to 5.199999809265137, because float cannot hold 5.2 exactly.
        if (value.getAlcohol() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getAlcohol());
        }
        if (value.getProductCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductCategory());
        }
        if (value.getBrandID() == null) {
          stmt.bindNull(10);
        } else {
          // brandID is a Long; the non-null branch unboxes it for bindLong, and the null check
          // above keeps that unboxing from throwing.
          stmt.bindLong(10, value.getBrandID());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBrandName());
        }
        if (value.getBrandImageUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBrandImageUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImageUrl());
        }
        if (value.getUpdatedDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdatedDate());
        }
        // The tag list is turned into one string by the shared converter, and a null result from
        // it is stored as NULL in column 15.
        final String _tmp = __converters.TagListToDb(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        // The barcode list goes through the converter the same way. getProductForBarcode later
        // searches this stored text with LIKE, so the encoding the converter produces decides
        // which substrings can match.
        final String _tmp_1 = __converters.BarcodeListToDb(value.getBarcodes());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        // recommendation_percent is bound as a double. It is the value getRecommendedProducts
        // compares against 0.8 and resetPercentages later overwrites with -1.0.
        if (value.getRecommendationPercent() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getRecommendationPercent());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(18);
        } else {
          // displayOrder is an Integer bound through bindLong; reads narrow it back with getInt.
          stmt.bindLong(18, value.getDisplayOrder());
        }
        final Integer _tmp_2;
        // Three-way mapping for the Boolean: null stays NULL, true becomes 1 and false becomes 0.
        // isMixPack is called twice, so it has to return the same value both times for the bound
        // flag to be the one that was checked.
        if (value.isMixPack() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isMixPack() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        if (value.getBrewerName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBrewerName());
        }
        // is_deleted uses the same null/1/0 encoding. Reads turn any non-zero value back into
        // true, so a row holding 2 would still read as deleted.
        final Integer _tmp_3;
        if (value.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
      }
    };
    this.__insertionAdapterOfTagModel = new EntityInsertionAdapter<TagModel>(__db) {
      @Override
      public String createQuery() {
        // Tags are written with three text columns in the order tag_type, code, title. findTags
        // reads them back by the same names and passes them to the TagModel constructor in that
        // order.
        return "INSERT OR IGNORE INTO `tag_model` (`tag_type`,`code`,`title`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagModel value) {
        if (value.getTagType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTagType());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
      }
    };
    this.__insertionAdapterOfTagsForProduct = new EntityInsertionAdapter<TagsForProduct>(__db) {
      @Override
      public String createQuery() {
        // The link row stores the tag reference in utag_id and the product's id in product_id.
        // findProductsByTagCode joins on exactly these two columns.
        return "INSERT OR IGNORE INTO `tags_product_join_model` (`utag_id`,`product_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagsForProduct value) {
        // A null tag id is stored as NULL. Such a link can never be found by
        // findProductsByTagCode, because utag_id = ? is never true for NULL.
        if (value.getTagId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTagId());
        }
        // productId is bound with no null branch, unlike every other field here, so the getter
        // yields a primitive long and each link always carries a product number.
        stmt.bindLong(2, value.getProductId());
      }
    };
    this.__deletionAdapterOfProductModel = new EntityDeletionOrUpdateAdapter<ProductModel>(__db) {
      @Override
      public String createQuery() {
        // Only the key column is used. If the id matches no row, the statement deletes nothing and
        // raises no error.
        return "DELETE FROM `product_model` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductModel value) {
        // With a null id, the WHERE clause becomes id = NULL, which SQL never treats as true, so
        // deleting a product that has no id removes no rows.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfProductModel = new EntityDeletionOrUpdateAdapter<ProductModel>(__db) {
      @Override
      public String createQuery() {
        // There are 22 placeholders: 21 for SET plus the id again for WHERE. The row is located by
        // the object's own id and the id is written back unchanged. UPDATE OR ABORT makes a
        // constraint violation fail this statement.
        return "UPDATE OR ABORT `product_model` SET `id` = ?,`code` = ?,`name` = ?,`description` = ?,`city` = ?,`province` = ?,`country` = ?,`alcohol` = ?,`productCategory` = ?,`brandID` = ?,`brandName` = ?,`brandImageUrl` = ?,`imageUrl` = ?,`updatedDate` = ?,`tags` = ?,`barcodes` = ?,`recommendation_percent` = ?,`displayOrder` = ?,`is_mix_pack` = ?,`brewer_name` = ?,`is_deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductModel value) {
        // Indexes 1 to 21 repeat the insert adapter's bindings column for column. Any change to
        // the product columns must be made in both bind methods to keep the two adapters
        // consistent.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProvince());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        if (value.getAlcohol() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getAlcohol());
        }
        if (value.getProductCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductCategory());
        }
        if (value.getBrandID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getBrandID());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBrandName());
        }
        if (value.getBrandImageUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBrandImageUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImageUrl());
        }
        if (value.getUpdatedDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdatedDate());
        }
        // The tags go through the same converter call as on insert, so an updated row stores its
        // tags in the same text format a fresh insert would.
        final String _tmp = __converters.TagListToDb(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        final String _tmp_1 = __converters.BarcodeListToDb(value.getBarcodes());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        if (value.getRecommendationPercent() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getRecommendationPercent());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getDisplayOrder());
        }
        // Same null/1/0 Boolean encoding as the insert path, so reads decode updated and freshly
        // inserted rows identically.
        final Integer _tmp_2;
        if (value.isMixPack() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isMixPack() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        if (value.getBrewerName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBrewerName());
        }
        final Integer _tmp_3;
        if (value.isDeleted() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isDeleted() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
        // The id is bound a second time as the 22nd argument, for the WHERE clause. A null id here
        // makes the update match no row, so update returns 0 for such an object.
        if (value.getId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getId());
        }
      }
    };
    this.__preparedStmtOfSetPercentage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the percentage and placeholder 2 is the product id. setPercentage binds
        // them in that order before executing.
        final String _query = "UPDATE product_model SET recommendation_percent = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetPercentages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // -1.0 lies below the 0.8 threshold in getRecommendedProducts, so after a reset that query
        // yields no rows until setPercentage raises some values again.
        final String _query = "UPDATE product_model SET recommendation_percent = -1.0";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final ProductModel product) {
    // Room's guard against running this blocking call from inside a coroutine-based transaction.
    // It runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row. Under INSERT OR REPLACE, a clash
      // removes the old row first and then inserts, so the id refers to the new row.
      final Long _result = __insertionAdapterOfProductModel.insertAndReturnId(product);
      // Marked successful only after the insert returned. If binding or execution throws, this
      // line is skipped and endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final ProductModel... products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All products are inserted in one transaction. The returned list has one row id per array
      // element, in array order, and a failure on any element rolls back the whole batch.
      final List<Long> _result = __insertionAdapterOfProductModel.insertAndReturnIdsList(products);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTags(final List<TagModel> tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every tag in the list goes through the one shared insert statement inside a single
      // transaction. Ignored duplicates raise no error, so the commit still succeeds; an empty
      // list simply commits nothing.
      __insertionAdapterOfTagModel.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTagsForProduct(final List<TagsForProduct> links) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Links are stored as a single transaction as well. Because conflicting links are ignored,
      // calling this again with links that already exist leaves the table as it was.
      __insertionAdapterOfTagsForProduct.insert(links);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ProductModel product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, but the interface's void signature drops that
      // count, so callers cannot tell whether a row existed.
      __deletionAdapterOfProductModel.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ProductModel product) {
    __db.assertNotSuspendingTransaction();
    // The counter starts at 0 so that the value returned after the adapter call is exactly the
    // number of rows it changed.
    int _total = 0;
    __db.beginTransaction();
    try {
      // One product matches at most one row by id, so the result is 0 (no row with that id, or a
      // null id) or 1.
      _total += __updateAdapterOfProductModel.handle(product);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ProductModel... products) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element and sums the changed rows. For example,
      // with two products where only the first id exists, the result is 1 + 0 = 1. All the updates
      // commit or roll back together.
      _total += __updateAdapterOfProductModel.handleMultiple(products);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ProductModel> products) {
    // Runs the interface's default implementation inside one transaction
    __db.beginTransaction();
    try {
      // The interface's default body is what actually inserts. Any write it makes through this
      // object opens a transaction nested in this one, so the writes all commit at the outer
      // endTransaction, or none do if anything throws. This method, unlike the other writes, has
      // no assertNotSuspendingTransaction guard before beginning.
      ProductDao.DefaultImpls.insert(this, products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setPercentage(final float percentage, final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins. Release happens in
    // finally after endTransaction, so the statement is returned for reuse even when execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPercentage.acquire();
    int _argIndex = 1;
    // The float is widened to double for binding. For example, 0.85f is stored as
    // 0.8500000238418579 and 0.8f as 0.800000011920929, which still passes the >= 0.8 test in
    // getRecommendedProducts.
    _stmt.bindDouble(_argIndex, percentage);
    _argIndex = 2;
    // Argument 2 is the product id. An id with no matching row makes the update change nothing and
    // report no error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows changed, but the count is discarded here, so a
      // missing id goes unnoticed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Hands the statement back only after the transaction has ended, so the same compiled
      // statement is never used by another call while this one is still running.
      __preparedStmtOfSetPercentage.release(_stmt);
    }
  }

  @Override
  public void resetPercentages() {
    __db.assertNotSuspendingTransaction();
    // The statement has no arguments, so it is acquired and executed without any binding step.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetPercentages.acquire();
    __db.beginTransaction();
    try {
      // The update has no WHERE clause, so it rewrites recommendation_percent on every row, NULL
      // values included. All of them change within this one transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetPercentages.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ProductModel>> getProductsLive() {
    // No filter or ORDER BY, so the list contains every product row, in whatever order SQLite
    // scans the table.
    final String _sql = "SELECT * FROM product_model";
    // Zero bind arguments. This single query object is reused on every re-run of the LiveData
    // below, so it must stay alive as long as that LiveData does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker re-runs the callable whenever product_model is invalidated, for example by any
    // insert, update, delete or percentage change here. The false means the query is not wrapped
    // in its own transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product_model"}, false, new Callable<List<ProductModel>>() {
      @Override
      public List<ProductModel> call() throws Exception {
        // Each re-run opens a fresh cursor on the stored statement. The false flag asks for no
        // copy of the cursor, and null means the query takes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not by index, and a missing
          // column throws. This makes the read depend on the column names, not on their order in
          // the table.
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
          // The list is pre-sized to the cursor's row count, so adding items never grows it. An
          // empty table gives an empty list, never null.
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductModel _item;
            _item = new ProductModel();
            final Long _tmpId;
            // id is read through isNull first because getLong would turn NULL into 0, which is
            // indistinguishable from a real id 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpCode;
            // Text columns are read with getString directly, which gives null for SQL NULL, so no
            // isNull check is needed for them.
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
              // getFloat narrows the stored double back to float. For example, 5.199999809265137
              // becomes 5.2f again, so a bind-then-read round trip keeps the original float value.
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
            // The tags text is handed to the converter, which rebuilds the list. Whatever the
            // converter returns for a NULL column is what the product holds.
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
            final Boolean _tmpIsMixPack;
            final Integer _tmp_2;
            // The flag is first read as a nullable Integer so that NULL can be told apart from 0
            // before it is turned into a Boolean.
            if (_cursor.isNull(_cursorIndexOfIsMixPack)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsMixPack);
            }
            if (_tmp_2 == null) {
              _tmpIsMixPack = null;
            } else {
              // Any non-zero stored value reads as true: 1 gives true, 0 gives false, and a
              // hand-written 5 would also give true.
              _tmpIsMixPack = _tmp_2 != 0;
            }
            _item.setMixPack(_tmpIsMixPack);
            final String _tmpBrewerName;
            _tmpBrewerName = _cursor.getString(_cursorIndexOfBrewerName);
            _item.setBrewerName(_tmpBrewerName);
            final Boolean _tmpIsDeleted;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            if (_tmp_3 == null) {
              _tmpIsDeleted = null;
            } else {
              _tmpIsDeleted = _tmp_3 != 0;
            }
            _item.setDeleted(_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The query object is kept, because the next
          // invalidation runs it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the callable itself is finalized, since every
        // re-run while the LiveData is alive needs it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ProductModel>> getRecommendedProducts() {
    // Returns rows whose recommendation_percent is at least 0.8. For example, 0.85 qualifies, 0.79
    // does not, and rows reset to -1.0 or left NULL never do. LIMIT 25 caps the list, and with no
    // ORDER BY, which 25 rows come back is left to SQLite.
    final String _sql = "SELECT * FROM product_model WHERE recommendation_percent >= 0.8 LIMIT 25";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // It observes the same table as getProductsLive, so any percentage change by setPercentage or
    // resetPercentages pushes a freshly filtered list to observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product_model"}, false, new Callable<List<ProductModel>>() {
      @Override
      public List<ProductModel> call() throws Exception {
        // The query has no bound arguments, so the threshold and cap live only in the SQL text
        // above; changing them means editing that string.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          // The list holds at most 25 entries because of the LIMIT, and it is pre-sized exactly
          // from the count of the returned rows.
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductModel _item;
            _item = new ProductModel();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpCode;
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
            _item.setTags(__converters.DbToTagList(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfBarcodes);
            _item.setBarcodes(__converters.DbToBarcodeList(_tmp_1));
            final Float _tmpRecommendationPercent;
            if (_cursor.isNull(_cursorIndexOfRecommendationPercent)) {
              _tmpRecommendationPercent = null;
            } else {
              // The percentage is read back as float, so a row set through setPercentage with 0.8f
              // reads back as 0.8f even though the stored double is slightly above 0.8.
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
            final Boolean _tmpIsMixPack;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsMixPack)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsMixPack);
            }
            if (_tmp_2 == null) {
              _tmpIsMixPack = null;
            } else {
              _tmpIsMixPack = _tmp_2 != 0;
            }
            _item.setMixPack(_tmpIsMixPack);
            final String _tmpBrewerName;
            _tmpBrewerName = _cursor.getString(_cursorIndexOfBrewerName);
            _item.setBrewerName(_tmpBrewerName);
            final Boolean _tmpIsDeleted;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            if (_tmp_3 == null) {
              _tmpIsDeleted = null;
            } else {
              _tmpIsDeleted = _tmp_3 != 0;
            }
            _item.setDeleted(_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when a missing column makes the lookups
          // above throw.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing here and not after each run keeps the same statement available for every
        // invalidation during the LiveData's lifetime.
        _statement.release();
      }
    });
  }

  @Override
  public List<ProductModel> getProducts() {
    // Same SQL as getProductsLive, but it runs once, synchronously, on the calling thread, and
    // returns a snapshot that does not update.
    final String _sql = "SELECT * FROM product_model";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guard against being called from inside a coroutine transaction. It runs after the query is
    // acquired but before the database is touched.
    __db.assertNotSuspendingTransaction();
    // The cursor is opened on the caller's thread, so this blocks that thread until the query
    // completes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Every row of the table becomes one ProductModel; with an empty table the method returns an
      // empty list.
      final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProductModel _item;
        _item = new ProductModel();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpCode;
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
        // brandID is null-checked like id, so a product with no brand keeps null and does not get
        // the value 0.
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
        final Boolean _tmpIsMixPack;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsMixPack)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMixPack);
        }
        if (_tmp_2 == null) {
          _tmpIsMixPack = null;
        } else {
          _tmpIsMixPack = _tmp_2 != 0;
        }
        _item.setMixPack(_tmpIsMixPack);
        final String _tmpBrewerName;
        _tmpBrewerName = _cursor.getString(_cursorIndexOfBrewerName);
        _item.setBrewerName(_tmpBrewerName);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_3 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_3 != 0;
        }
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData reads, this method owns its query for a single use, so it releases the
      // query right after closing the cursor.
      _statement.release();
    }
  }

  @Override
  public List<ProductModel> getProductsForIds(final List<Long> ids) {
    // The SQL is built at call time because the number of placeholders in IN(...) depends on how
    // many ids are passed.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM product_model WHERE id IN(");
    final int _inputSize = ids.size();
    // One placeholder per id. For example, ids [4, 7, 9] produce "SELECT * FROM product_model
    // WHERE id IN(?,?,?)" with arguments 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, so the pooled query is sized to hold exactly one
    // binding per placeholder.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1. Passing [5, 5] binds two placeholders, but
    // the row with id 5 comes back once, because IN tests membership.
    for (Long _item : ids) {
      // A null element is bound as NULL. id IN (NULL) is never true, so that element matches no
      // row and the other ids still match normally.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // The rows come back in SQLite's order, not the order of the ids list. Callers needing that
    // order must re-sort by id.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // An id that matches no row simply adds nothing, so the list can be shorter than the ids
      // passed in.
      final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProductModel _item_1;
        _item_1 = new ProductModel();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item_1.setCode(_tmpCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item_1.setCity(_tmpCity);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        _item_1.setProvince(_tmpProvince);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item_1.setCountry(_tmpCountry);
        final Float _tmpAlcohol;
        if (_cursor.isNull(_cursorIndexOfAlcohol)) {
          _tmpAlcohol = null;
        } else {
          _tmpAlcohol = _cursor.getFloat(_cursorIndexOfAlcohol);
        }
        _item_1.setAlcohol(_tmpAlcohol);
        final String _tmpProductCategory;
        _tmpProductCategory = _cursor.getString(_cursorIndexOfProductCategory);
        _item_1.setProductCategory(_tmpProductCategory);
        final Long _tmpBrandID;
        if (_cursor.isNull(_cursorIndexOfBrandID)) {
          _tmpBrandID = null;
        } else {
          _tmpBrandID = _cursor.getLong(_cursorIndexOfBrandID);
        }
        _item_1.setBrandID(_tmpBrandID);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _item_1.setBrandName(_tmpBrandName);
        final String _tmpBrandImageUrl;
        _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
        _item_1.setBrandImageUrl(_tmpBrandImageUrl);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item_1.setImageUrl(_tmpImageUrl);
        final String _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        _item_1.setUpdatedDate(_tmpUpdatedDate);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _item_1.setTags(__converters.DbToTagList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBarcodes);
        _item_1.setBarcodes(__converters.DbToBarcodeList(_tmp_1));
        final Float _tmpRecommendationPercent;
        if (_cursor.isNull(_cursorIndexOfRecommendationPercent)) {
          _tmpRecommendationPercent = null;
        } else {
          _tmpRecommendationPercent = _cursor.getFloat(_cursorIndexOfRecommendationPercent);
        }
        _item_1.setRecommendationPercent(_tmpRecommendationPercent);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item_1.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsMixPack;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsMixPack)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMixPack);
        }
        if (_tmp_2 == null) {
          _tmpIsMixPack = null;
        } else {
          _tmpIsMixPack = _tmp_2 != 0;
        }
        _item_1.setMixPack(_tmpIsMixPack);
        final String _tmpBrewerName;
        _tmpBrewerName = _cursor.getString(_cursorIndexOfBrewerName);
        _item_1.setBrewerName(_tmpBrewerName);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_3 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_3 != 0;
        }
        _item_1.setDeleted(_tmpIsDeleted);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query was built for this call only, so it is released as soon as the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ProductModel>> getFilteredProductsLive(final List<Long> ids) {
    // The SQL and its placeholder count are fixed here, when the LiveData is created. Every later
    // re-run filters on the ids passed at this moment.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM product_model WHERE id IN(");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // This query object outlives the method. It carries the bound ids into every re-run and is
    // released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding happens once, before the LiveData exists. Re-runs reuse these values, and null ids
    // bound as NULL match nothing, as in getProductsForIds.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // It observes product_model, so changes to any product, even one outside the id list, trigger
    // a re-query, though observers still see only the filtered rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product_model"}, false, new Callable<List<ProductModel>>() {
      @Override
      public List<ProductModel> call() throws Exception {
        // Each re-run executes the same bound IN query, so the result changes only when the rows
        // behind those ids change.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductModel _item_1;
            _item_1 = new ProductModel();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item_1.setId(_tmpId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item_1.setCode(_tmpCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item_1.setName(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item_1.setDescription(_tmpDescription);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item_1.setCity(_tmpCity);
            final String _tmpProvince;
            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            _item_1.setProvince(_tmpProvince);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _item_1.setCountry(_tmpCountry);
            final Float _tmpAlcohol;
            if (_cursor.isNull(_cursorIndexOfAlcohol)) {
              _tmpAlcohol = null;
            } else {
              _tmpAlcohol = _cursor.getFloat(_cursorIndexOfAlcohol);
            }
            _item_1.setAlcohol(_tmpAlcohol);
            final String _tmpProductCategory;
            _tmpProductCategory = _cursor.getString(_cursorIndexOfProductCategory);
            _item_1.setProductCategory(_tmpProductCategory);
            final Long _tmpBrandID;
            if (_cursor.isNull(_cursorIndexOfBrandID)) {
              _tmpBrandID = null;
            } else {
              _tmpBrandID = _cursor.getLong(_cursorIndexOfBrandID);
            }
            _item_1.setBrandID(_tmpBrandID);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            _item_1.setBrandName(_tmpBrandName);
            final String _tmpBrandImageUrl;
            _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
            _item_1.setBrandImageUrl(_tmpBrandImageUrl);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item_1.setImageUrl(_tmpImageUrl);
            final String _tmpUpdatedDate;
            _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
            _item_1.setUpdatedDate(_tmpUpdatedDate);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTags);
            _item_1.setTags(__converters.DbToTagList(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfBarcodes);
            _item_1.setBarcodes(__converters.DbToBarcodeList(_tmp_1));
            final Float _tmpRecommendationPercent;
            if (_cursor.isNull(_cursorIndexOfRecommendationPercent)) {
              _tmpRecommendationPercent = null;
            } else {
              _tmpRecommendationPercent = _cursor.getFloat(_cursorIndexOfRecommendationPercent);
            }
            _item_1.setRecommendationPercent(_tmpRecommendationPercent);
            final Integer _tmpDisplayOrder;
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
              _tmpDisplayOrder = null;
            } else {
              _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            _item_1.setDisplayOrder(_tmpDisplayOrder);
            final Boolean _tmpIsMixPack;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsMixPack)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsMixPack);
            }
            if (_tmp_2 == null) {
              _tmpIsMixPack = null;
            } else {
              _tmpIsMixPack = _tmp_2 != 0;
            }
            _item_1.setMixPack(_tmpIsMixPack);
            final String _tmpBrewerName;
            _tmpBrewerName = _cursor.getString(_cursorIndexOfBrewerName);
            _item_1.setBrewerName(_tmpBrewerName);
            final Boolean _tmpIsDeleted;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            if (_tmp_3 == null) {
              _tmpIsDeleted = null;
            } else {
              _tmpIsDeleted = _tmp_3 != 0;
            }
            _item_1.setDeleted(_tmpIsDeleted);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the bound query stays alive for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Finalization releases the query that holds the id bindings, ending the pooling of this
        // LiveData's statement.
        _statement.release();
      }
    });
  }

  @Override
  public ProductModel getProductForBarcode(final String barcode) {
    // Substring search over the stored barcodes text. For example, "123" matches a row whose text
    // contains "91234". SQLite's LIKE ignores ASCII case and treats % and _ inside the argument as
    // wildcards. LIMIT 1 with no ORDER BY returns the first match SQLite finds.
    final String _sql = "SELECT * FROM product_model WHERE barcodes LIKE '%' || ? || '%' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null barcode makes '%' || NULL || '%' evaluate to NULL, so LIKE is never true and the
    // method returns null.
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread; the cursor holds at most one row because of the
    // LIMIT.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final ProductModel _result;
      // moveToFirst is false when no row matched. The method then returns null instead of an empty
      // object, so callers must check for null.
      if (_cursor.moveToFirst()) {
        _result = new ProductModel();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        _result.setProvince(_tmpProvince);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final Float _tmpAlcohol;
        if (_cursor.isNull(_cursorIndexOfAlcohol)) {
          _tmpAlcohol = null;
        } else {
          _tmpAlcohol = _cursor.getFloat(_cursorIndexOfAlcohol);
        }
        _result.setAlcohol(_tmpAlcohol);
        final String _tmpProductCategory;
        _tmpProductCategory = _cursor.getString(_cursorIndexOfProductCategory);
        _result.setProductCategory(_tmpProductCategory);
        final Long _tmpBrandID;
        if (_cursor.isNull(_cursorIndexOfBrandID)) {
          _tmpBrandID = null;
        } else {
          _tmpBrandID = _cursor.getLong(_cursorIndexOfBrandID);
        }
        _result.setBrandID(_tmpBrandID);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _result.setBrandName(_tmpBrandName);
        final String _tmpBrandImageUrl;
        _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
        _result.setBrandImageUrl(_tmpBrandImageUrl);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final String _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        _result.setUpdatedDate(_tmpUpdatedDate);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(__converters.DbToTagList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBarcodes);
        // Barcodes are rebuilt from the same text the LIKE above searched, so the returned list
        // contains the matched code in whatever form the converter yields.
        _result.setBarcodes(__converters.DbToBarcodeList(_tmp_1));
        final Float _tmpRecommendationPercent;
        if (_cursor.isNull(_cursorIndexOfRecommendationPercent)) {
          _tmpRecommendationPercent = null;
        } else {
          _tmpRecommendationPercent = _cursor.getFloat(_cursorIndexOfRecommendationPercent);
        }
        _result.setRecommendationPercent(_tmpRecommendationPercent);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _result.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsMixPack;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsMixPack)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMixPack);
        }
        if (_tmp_2 == null) {
          _tmpIsMixPack = null;
        } else {
          _tmpIsMixPack = _tmp_2 != 0;
        }
        _result.setMixPack(_tmpIsMixPack);
        final String _tmpBrewerName;
        _tmpBrewerName = _cursor.getString(_cursorIndexOfBrewerName);
        _result.setBrewerName(_tmpBrewerName);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_3 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_3 != 0;
        }
        _result.setDeleted(_tmpIsDeleted);
      } else {
        // No match means no ProductModel is created at all.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released in finally whether a row was found, none was, or reading threw.
      _statement.release();
    }
  }

  @Override
  public List<ProductModel> findProductByName(final String name) {
    // Case-insensitive (for ASCII) substring match on name, sorted by name. For example, "ale"
    // matches "Pale Ale" and "Alewife", returned in name order.
    final String _sql = "SELECT * FROM product_model WHERE name LIKE '%' || ? || '%' ORDER BY product_model.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name yields NULL from the concatenation, so no row matches and the list is empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Any number of rows can match, so the result is a list, which is empty when nothing matches
      // rather than null.
      final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProductModel _item_1;
        _item_1 = new ProductModel();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item_1.setCode(_tmpCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item_1.setCity(_tmpCity);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        _item_1.setProvince(_tmpProvince);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item_1.setCountry(_tmpCountry);
        final Float _tmpAlcohol;
        if (_cursor.isNull(_cursorIndexOfAlcohol)) {
          _tmpAlcohol = null;
        } else {
          _tmpAlcohol = _cursor.getFloat(_cursorIndexOfAlcohol);
        }
        _item_1.setAlcohol(_tmpAlcohol);
        final String _tmpProductCategory;
        _tmpProductCategory = _cursor.getString(_cursorIndexOfProductCategory);
        _item_1.setProductCategory(_tmpProductCategory);
        final Long _tmpBrandID;
        if (_cursor.isNull(_cursorIndexOfBrandID)) {
          _tmpBrandID = null;
        } else {
          _tmpBrandID = _cursor.getLong(_cursorIndexOfBrandID);
        }
        _item_1.setBrandID(_tmpBrandID);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _item_1.setBrandName(_tmpBrandName);
        final String _tmpBrandImageUrl;
        _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
        _item_1.setBrandImageUrl(_tmpBrandImageUrl);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item_1.setImageUrl(_tmpImageUrl);
        final String _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        _item_1.setUpdatedDate(_tmpUpdatedDate);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _item_1.setTags(__converters.DbToTagList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBarcodes);
        _item_1.setBarcodes(__converters.DbToBarcodeList(_tmp_1));
        final Float _tmpRecommendationPercent;
        if (_cursor.isNull(_cursorIndexOfRecommendationPercent)) {
          _tmpRecommendationPercent = null;
        } else {
          _tmpRecommendationPercent = _cursor.getFloat(_cursorIndexOfRecommendationPercent);
        }
        _item_1.setRecommendationPercent(_tmpRecommendationPercent);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item_1.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsMixPack;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsMixPack)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMixPack);
        }
        if (_tmp_2 == null) {
          _tmpIsMixPack = null;
        } else {
          _tmpIsMixPack = _tmp_2 != 0;
        }
        _item_1.setMixPack(_tmpIsMixPack);
        final String _tmpBrewerName;
        _tmpBrewerName = _cursor.getString(_cursorIndexOfBrewerName);
        _item_1.setBrewerName(_tmpBrewerName);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_3 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_3 != 0;
        }
        _item_1.setDeleted(_tmpIsDeleted);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProductModel> findProductByBrandName(final String brandName) {
    // The same substring search as findProductByName, but on brandName and sorted by brandName.
    // Rows whose brandName is NULL never match.
    final String _sql = "SELECT * FROM product_model WHERE brandName LIKE '%' || ? || '%' ORDER BY product_model.brandName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null brandName makes the LIKE pattern NULL, which matches nothing and gives an empty list.
    if (brandName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, brandName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Rows arrive already sorted by brandName, so the list keeps that order with no further
      // sorting.
      final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProductModel _item_1;
        _item_1 = new ProductModel();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item_1.setCode(_tmpCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item_1.setCity(_tmpCity);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        _item_1.setProvince(_tmpProvince);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item_1.setCountry(_tmpCountry);
        final Float _tmpAlcohol;
        if (_cursor.isNull(_cursorIndexOfAlcohol)) {
          _tmpAlcohol = null;
        } else {
          _tmpAlcohol = _cursor.getFloat(_cursorIndexOfAlcohol);
        }
        _item_1.setAlcohol(_tmpAlcohol);
        final String _tmpProductCategory;
        _tmpProductCategory = _cursor.getString(_cursorIndexOfProductCategory);
        _item_1.setProductCategory(_tmpProductCategory);
        final Long _tmpBrandID;
        if (_cursor.isNull(_cursorIndexOfBrandID)) {
          _tmpBrandID = null;
        } else {
          _tmpBrandID = _cursor.getLong(_cursorIndexOfBrandID);
        }
        _item_1.setBrandID(_tmpBrandID);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _item_1.setBrandName(_tmpBrandName);
        final String _tmpBrandImageUrl;
        _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
        _item_1.setBrandImageUrl(_tmpBrandImageUrl);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item_1.setImageUrl(_tmpImageUrl);
        final String _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        _item_1.setUpdatedDate(_tmpUpdatedDate);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _item_1.setTags(__converters.DbToTagList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBarcodes);
        _item_1.setBarcodes(__converters.DbToBarcodeList(_tmp_1));
        final Float _tmpRecommendationPercent;
        if (_cursor.isNull(_cursorIndexOfRecommendationPercent)) {
          _tmpRecommendationPercent = null;
        } else {
          _tmpRecommendationPercent = _cursor.getFloat(_cursorIndexOfRecommendationPercent);
        }
        _item_1.setRecommendationPercent(_tmpRecommendationPercent);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item_1.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsMixPack;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsMixPack)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMixPack);
        }
        if (_tmp_2 == null) {
          _tmpIsMixPack = null;
        } else {
          _tmpIsMixPack = _tmp_2 != 0;
        }
        _item_1.setMixPack(_tmpIsMixPack);
        final String _tmpBrewerName;
        _tmpBrewerName = _cursor.getString(_cursorIndexOfBrewerName);
        _item_1.setBrewerName(_tmpBrewerName);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_3 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_3 != 0;
        }
        _item_1.setDeleted(_tmpIsDeleted);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after each call; the next call acquires a fresh query from the pool.
      _statement.release();
    }
  }

  @Override
  public ProductModel findProductById(final long productId) {
    // Looks the product up by id; LIMIT 1 stops the scan after the first hit.
    final String _sql = "SELECT * FROM product_model WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is a primitive long, so there is no null branch and some id value is always bound.
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final ProductModel _result;
      // When no row has this id, the method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new ProductModel();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        _result.setProvince(_tmpProvince);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final Float _tmpAlcohol;
        if (_cursor.isNull(_cursorIndexOfAlcohol)) {
          _tmpAlcohol = null;
        } else {
          _tmpAlcohol = _cursor.getFloat(_cursorIndexOfAlcohol);
        }
        _result.setAlcohol(_tmpAlcohol);
        final String _tmpProductCategory;
        _tmpProductCategory = _cursor.getString(_cursorIndexOfProductCategory);
        _result.setProductCategory(_tmpProductCategory);
        final Long _tmpBrandID;
        if (_cursor.isNull(_cursorIndexOfBrandID)) {
          _tmpBrandID = null;
        } else {
          _tmpBrandID = _cursor.getLong(_cursorIndexOfBrandID);
        }
        _result.setBrandID(_tmpBrandID);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _result.setBrandName(_tmpBrandName);
        final String _tmpBrandImageUrl;
        _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
        _result.setBrandImageUrl(_tmpBrandImageUrl);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final String _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getString(_cursorIndexOfUpdatedDate);
        _result.setUpdatedDate(_tmpUpdatedDate);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(__converters.DbToTagList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfBarcodes);
        _result.setBarcodes(__converters.DbToBarcodeList(_tmp_1));
        final Float _tmpRecommendationPercent;
        if (_cursor.isNull(_cursorIndexOfRecommendationPercent)) {
          _tmpRecommendationPercent = null;
        } else {
          _tmpRecommendationPercent = _cursor.getFloat(_cursorIndexOfRecommendationPercent);
        }
        _result.setRecommendationPercent(_tmpRecommendationPercent);
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _result.setDisplayOrder(_tmpDisplayOrder);
        final Boolean _tmpIsMixPack;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsMixPack)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMixPack);
        }
        if (_tmp_2 == null) {
          _tmpIsMixPack = null;
        } else {
          _tmpIsMixPack = _tmp_2 != 0;
        }
        _result.setMixPack(_tmpIsMixPack);
        final String _tmpBrewerName;
        _tmpBrewerName = _cursor.getString(_cursorIndexOfBrewerName);
        _result.setBrewerName(_tmpBrewerName);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_3 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_3 != 0;
        }
        _result.setDeleted(_tmpIsDeleted);
      } else {
        // A missing product is signalled only by this null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProductModel> findProductsByTagCode(final String tagId) {
    // Joins products to their links and keeps those whose utag_id equals the argument, sorted by
    // product name. Each matching link row yields one product entry, so a product linked twice to
    // the same tag would appear twice.
    final String _sql = "SELECT * FROM product_model as product\n"
            + "        INNER JOIN tags_product_join_model AS item ON product.id = item.product_id\n"
            + "        WHERE item.utag_id = ? ORDER BY product.name\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag binds NULL, and utag_id = NULL is never true, so the list comes back empty.
    if (tagId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagId);
    }
    __db.assertNotSuspendingTransaction();
    // SELECT * over the join also returns the link table's columns, but only the product columns
    // looked up by name below are read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // The size is the number of joined rows, which is the number of matching links, not the
      // number of distinct products.
      final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProductModel _item;
        _item = new ProductModel();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpCode;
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
        final Boolean _tmpIsMixPack;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsMixPack)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMixPack);
        }
        if (_tmp_2 == null) {
          _tmpIsMixPack = null;
        } else {
          _tmpIsMixPack = _tmp_2 != 0;
        }
        _item.setMixPack(_tmpIsMixPack);
        final String _tmpBrewerName;
        _tmpBrewerName = _cursor.getString(_cursorIndexOfBrewerName);
        _item.setBrewerName(_tmpBrewerName);
        final Boolean _tmpIsDeleted;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        if (_tmp_3 == null) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _tmp_3 != 0;
        }
        _item.setDeleted(_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TagModel> findTags(final String title) {
    // Substring search over tag titles with no ORDER BY, so tags come back in SQLite's scan order.
    // A null title matches nothing.
    final String _sql = "SELECT * FROM tag_model WHERE title LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the three columns the tag insert writes are read. A missing column throws before any
      // row is built.
      final int _cursorIndexOfTagType = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_type");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final List<TagModel> _result = new ArrayList<TagModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TagModel _item;
        final String _tmpTagType;
        _tmpTagType = _cursor.getString(_cursorIndexOfTagType);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        // TagModel is built through its constructor in (tag_type, code, title) order, matching the
        // insert adapter's placeholder order.
        _item = new TagModel(_tmpTagType,_tmpCode,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the query are both freed in finally, even when the column lookups throw.
      _statement.release();
    }
  }

  @Override
  public List<ProductModel> findProductByBrandName(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The SQL comes from the caller, so which columns exist and in what order is decided there;
    // the converter below copes with that.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is pre-sized from the row count of whatever the caller's query returned.
      final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Each row is mapped by the lenient converter, so a query that selects only some product
        // columns still produces objects instead of throwing.
        _result.add(__entityCursorConverter_comTordelioSystemDbProductsProductModel(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Builds one ProductModel from the cursor's current row, setting only the fields whose column is
  // present. For example, a query "SELECT id, name FROM product_model" fills id and name, and
  // every other field keeps the value a new ProductModel starts with.
  private ProductModel __entityCursorConverter_comTordelioSystemDbProductsProductModel(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column that is absent, instead of throwing as
    // getColumnIndexOrThrow does. The -1 checks below rely on that.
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
    // A new object is created before any check, so even a row with none of the known columns
    // yields a non-null ProductModel.
    final ProductModel _entity = new ProductModel();

    // Each field is guarded by its own -1 test, so one missing column skips just that field and
    // the rest still map.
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
    // Tags are decoded only when the tags column was selected. Otherwise setTags is never called
    // and the field keeps its initial value rather than a converter result.
    if (_cursorIndexOfTags != -1) {
      final String _tmpString_tags;
      _tmpString_tags = cursor.getString(_cursorIndexOfTags);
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
    // The same null/0/non-zero decoding as the fixed-column reads applies, but only if is_mix_pack
    // was selected.
    if (_cursorIndexOfIsMixPack != -1) {
      final Boolean _tmpIsMixPack;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsMixPack)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsMixPack);
      }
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
    // is_deleted is decoded like is_mix_pack. An unselected column leaves the deleted flag at the
    // new object's initial value.
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      if (_tmp_1 == null) {
        _tmpIsDeleted = null;
      } else {
        _tmpIsDeleted = _tmp_1 != 0;
      }
      _entity.setDeleted(_tmpIsDeleted);
    }
    // The cursor is left on the same row; advancing it is the caller's job, as in the loop of
    // findProductByBrandName.
    return _entity;
  }
}
