/*
 * Implements CartProductDao over cart_product with Room. Each row is one unit of a product, so a
 * product_id appears once for every unit added. insert adds a unit, deleteWithID removes the unit
 * with the highest id for a product, getCartProduct counts a product's units, and deleteAll
 * empties the table. getCartProducts joins the units with product_model into one entry per
 * product, each with its unit rows from a second, batched query, and emits again whenever either
 * table changes. Writes and the count block the calling thread and are refused inside a suspending
 * transaction.
 */
package com.tordelio.system.db.redemption;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordelio.system.db.Converters;
import com.tordelio.system.db.products.ProductModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartProductDao_Impl implements CartProductDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CartProduct> __insertionAdapterOfCartProduct;

  // Turns the tags and barcodes text columns back into lists when product rows are read.
  private final Converters __converters = new Converters();

  // Each shared statement is compiled once and lent to one caller at a time through acquire and
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWithID;

  public CartProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartProduct = new EntityInsertionAdapter<CartProduct>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the table assigns the key; OR IGNORE skips a
        // row that breaks a constraint. Example: two inserts of product 9 with id 0 give two
        // separate units.
        return "INSERT OR IGNORE INTO `cart_product` (`id`,`product_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartProduct value) {
        // Both values are primitive longs, so neither is ever bound as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProductID());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cart_product";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes at most one row: the one with the highest id among rows for the given
        // product_id. Example: with rows (4, 9), (6, 9) and (5, 2), argument 9 deletes row 6. With
        // no row for the product, MAX gives NULL, "id = NULL" matches nothing, and nothing is
        // deleted.
        final String _query = "DELETE FROM cart_product WHERE id = (SELECT MAX(id) FROM cart_product WHERE product_id = ?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CartProduct cartProduct) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCartProduct.insert(cartProduct);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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

  // The argument is bound to the product_id in the subquery, not to a row id. It is bound before
  // the transaction opens, and the statement is released in finally so the next caller starts
  // clean.
  @Override
  public void deleteWithID(final long cartProductID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithID.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, cartProductID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithID.release(_stmt);
    }
  }

  // COUNT always yields exactly one row, which is 0 when no row has the product, so the
  // empty-cursor branch also gives 0. This is a one-time blocking read; it does not follow later
  // changes.
  @Override
  public long getCartProduct(final long cartProductID) {
    final String _sql = "SELECT COUNT(id) FROM cart_product WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cartProductID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query ran to completion here, so its statement goes back to the pool at once.
      _statement.release();
    }
  }

  // The flow emits one ProductAndCartProduct per product that has units, and emits a fresh list
  // after each change to cart_product or product_model.
  @Override
  public Flow<List<ProductAndCartProduct>> getCartProducts() {
    // Gives one row per product_id that has at least one unit. Cart rows whose product_id has no
    // product_model row are dropped by the inner join. Example: rows (1, 5), (2, 5) and (3, 8)
    // give product 5 with productCount 2 and product 8 with 1. The same counts show as the sizes
    // of the unit lists built below.
    final String _sql = "SELECT DISTINCT product.*, COUNT(cart.id) As productCount FROM cart_product AS cart INNER JOIN product_model AS product ON product.id = cart.product_id GROUP BY cart.product_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // true runs each read inside a transaction, so the join and the relation query see the same
    // data.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"cart_product","product_model"}, new Callable<List<ProductAndCartProduct>>() {
      @Override
      public List<ProductAndCartProduct> call() throws Exception {
        __db.beginTransaction();
        try {
          // true allows DBUtil to copy the result before reading, because the cursor is walked
          // twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // This column is both the product's id and the key of its unit list; it must be
            // present or the call throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // First pass: one empty list per distinct product id. Rows whose id is NULL get no
            // entry.
            final LongSparseArray<ArrayList<CartProduct>> _collectionCartProduct = new LongSparseArray<ArrayList<CartProduct>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<CartProduct> _tmpCartProductCollection = _collectionCartProduct.get(_tmpKey);
                if (_tmpCartProductCollection == null) {
                  _tmpCartProductCollection = new ArrayList<CartProduct>();
                  _collectionCartProduct.put(_tmpKey, _tmpCartProductCollection);
                }
              }
            }
            // Rewinds so the second pass starts at the first row, once the lists have been filled.
            _cursor.moveToPosition(-1);
            __fetchRelationshipcartProductAscomTordelioSystemDbRedemptionCartProduct(_collectionCartProduct);
            final List<ProductAndCartProduct> _result = new ArrayList<ProductAndCartProduct>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ProductModel _tmpProduct = __entityCursorConverter_comTordelioSystemDbProductsProductModel(_cursor);
              // A product with a NULL id, or with no unit rows found, gets an empty list, never
              // null.
              ArrayList<CartProduct> _tmpCartProductCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpCartProductCollection_1 = _collectionCartProduct.get(_cursor.getLong(_cursorIndexOfId));
              }
              if (_tmpCartProductCollection_1 == null) {
                _tmpCartProductCollection_1 = new ArrayList<CartProduct>();
              }
              _result.add(new ProductAndCartProduct(_tmpProduct,_tmpCartProductCollection_1));
            }
            // Marked successful only after both queries have finished. If either throws,
            // endTransaction ends the transaction without committing it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Every run of the flow reuses this query, so it is released only when the callable is
        // finalized.
        _statement.release();
      }
    });
  }

  // Fills each list in the map with the cart rows whose product_id equals its key. Every key is a
  // bound parameter. A map larger than MAX_BIND_PARAMETER_CNT is therefore cut into chunks of that
  // size, and each chunk goes to a recursive call. Example: with a limit of 999 and 2100 keys, the
  // calls get 999, 999 and 102 keys.
  private void __fetchRelationshipcartProductAscomTordelioSystemDbRedemptionCartProduct(
      final LongSparseArray<ArrayList<CartProduct>> _map) {
    // With no keys there is nothing to fetch, and no "IN ()" clause without values is ever built.
    if (_map.isEmpty()) {
      return;
    }
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<CartProduct>> _tmpInnerMap = new LongSparseArray<ArrayList<CartProduct>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk map holds the same list objects as the caller's map, so rows added through a
        // chunk end up in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcartProductAscomTordelioSystemDbRedemptionCartProduct(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<CartProduct>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. When the size is an exact multiple of the limit, the counter
      // is 0 here and no empty call is made.
      if (_tmpIndex > 0) {
        __fetchRelationshipcartProductAscomTordelioSystemDbRedemptionCartProduct(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`product_id` FROM `cart_product` WHERE `product_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One parameter per key, and no other arguments come before them.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "product_id");
      // Without a product_id column, rows cannot be matched to lists, so every list stays as it
      // was.
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Each row is added to the list of its product; a product_id without an entry in the map
        // is skipped.
        final ArrayList<CartProduct> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          _tmpRelation.add(__entityCursorConverter_comTordelioSystemDbRedemptionCartProduct(_cursor));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Reads one unit row by column name. A missing product_id becomes 0. The id is not a constructor
  // argument, so it is set afterwards when its column is present.
  private CartProduct __entityCursorConverter_comTordelioSystemDbRedemptionCartProduct(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfProductID = cursor.getColumnIndex("product_id");
    final CartProduct _entity;
    final long _tmpProductID;
    if (_cursorIndexOfProductID == -1) {
      _tmpProductID = 0;
    } else {
      _tmpProductID = cursor.getLong(_cursorIndexOfProductID);
    }
    _entity = new CartProduct(_tmpProductID);
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    return _entity;
  }

  // Builds a ProductModel from the joined row. Each field is set only when its column is present
  // in the cursor, so absent columns keep the model's defaults. Nullable numbers read NULL as null
  // rather than 0. Text columns use getString, which returns null for NULL, and tags and barcodes
  // pass through the converters.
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
    // The model has a no-argument constructor, and every field is filled through its setter.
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
      // Tags are stored in one text column and expanded to a list by the converter.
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
    // Booleans are stored as integers: NULL stays null, 0 is false and any other value is true.
    // Example: a stored 2 reads as true.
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
    return _entity;
  }
}
