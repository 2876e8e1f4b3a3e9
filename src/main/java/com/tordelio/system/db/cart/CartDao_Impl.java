/*
 * Implements CartDao on a Room database: cart lines live in cart_model, promo codes in
 * promocode_model, and single offers are read from offer_model. The constructor builds one
 * reusable adapter or shared statement per write. Every write runs in its own transaction, which
 * commits only when the statement returns without throwing. Reads map cursor rows back to models
 * column by column, finding each column by name. The same converter instances translate coupon
 * types, dates, promo code status and list columns in both directions, so stored values
 * round-trip. findAllCartItemsLive re-queries whenever cart_model changes; the two offer and
 * coupon-type lookups suspend, and every other method blocks the calling thread.
 */
package com.tordelio.system.db.cart;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordelio.system.db.Converters;
import com.tordelio.system.db.offers.OfferConverter;
import com.tordelio.system.db.offers.OfferModel;
import com.tordelio.system.db.promocode.PromocodeConverter;
import com.tordelio.system.db.promocode.PromocodeDto;
import com.tordelio.system.db.promocode.PromocodeModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * All adapters and shared statements are created once in the constructor against the same database
 * and reused by every call; the statements themselves are compiled only when first acquired.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDao_Impl implements CartDao {
    // Database every adapter, statement and query below is bound to; it also provides the
    // transactions and the invalidation tracker used by the live query.
    private final RoomDatabase __db;

    // Writes cart rows with INSERT OR REPLACE, so inserting a row whose id already exists
    // overwrites that row instead of failing.
    private final EntityInsertionAdapter<CartModel> __insertionAdapterOfCartModel;

    // Converts OfferModel.CouponType to and from its stored text, both when binding cart rows and
    // query arguments and when reading coupon type columns back; one instance serves both
    // directions so they stay consistent.
    private final OfferConverter __offerConverter = new OfferConverter();

    // Turns the cart creation date into the number that is stored and back, and decodes the
    // text-encoded offer columns products and merchant_ids into lists.
    private final Converters __converters = new Converters();

    // Converts the promo code status to text in insertPromocode and back in getPromocodeById.
    private final PromocodeConverter __promocodeConverter = new PromocodeConverter();

    // Writes promo code rows with INSERT OR REPLACE, so a second insert with the same id replaces
    // the first.
    private final EntityInsertionAdapter<PromocodeModel> __insertionAdapterOfPromocodeModel;

    // Deletes one cart row matched only by id; the other fields of the passed model play no part.
    private final EntityDeletionOrUpdateAdapter<CartModel> __deletionAdapterOfCartModel;

    // Rewrites every column of the cart row whose id equals the model's id; used by both update
    // overloads.
    private final EntityDeletionOrUpdateAdapter<CartModel> __updateAdapterOfCartModel;

    // Reusable statement that empties cart_model; it is acquired and released around each
    // deleteAll call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Reusable statement that removes cart rows whose is_liberty flag was stored as 1.
    private final SharedSQLiteStatement __preparedStmtOfDeletePurchaseSlices;

    // Only builds the adapter objects; no SQL runs here. Each adapter pairs a SQL string with a
    // bind method, and the placeholder numbers in bind must follow the column order of that SQL.
    public CartDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCartModel = new EntityInsertionAdapter<CartModel>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers in bind below, with id as 1
                // and created_date as 7; reordering one side without the other writes values into
                // the wrong columns.
                return "INSERT OR REPLACE INTO `cart_model` (`id`,`offer_fk_id`,`offer_fk_coupon_type`,`quantity`,`is_expired`,`is_liberty`,`created_date`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CartModel value) {
                // A null item id is bound as SQL NULL rather than as a number.
                if (value.getItemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getItemId());
                }
                if (value.getOfferId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getOfferId());
                }
                // The coupon type goes through the converter, and a null result is bound as SQL
                // NULL, the same null handling findByIdAndCouponType uses for its argument.
                final String _tmp = __offerConverter.stringFromCouponType(value.getOfferCouponType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                stmt.bindLong(4, value.getQuantity());
                // Booleans are stored as 1 or 0, reads treat any non-zero value as true, and
                // deletePurchaseSlices matches is_liberty = 1. Example: a model with quantity 3,
                // expired false and liberty true binds 3, 0 and 1 to placeholders 4, 5 and 6.
                final int _tmp_1 = value.isExpired() ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
                final int _tmp_2 = value.isLiberty() ? 1 : 0;
                stmt.bindLong(6, _tmp_2);
                // The creation date is stored as the number DateToDb returns and is read back
                // through DbToDate.
                stmt.bindLong(7, __converters.DateToDb(value.getCreatedDate()));
            }
        };
        // Insertion adapter used only by insertPromocode.
        this.__insertionAdapterOfPromocodeModel = new EntityInsertionAdapter<PromocodeModel>(__db) {
            @Override
            public String createQuery() {
                // Eight placeholders in this column order; bind below numbers them 1 to 8 in the
                // same order.
                return "INSERT OR REPLACE INTO `promocode_model` (`id`,`code`,`value`,`effective_start_date`,`effective_end_date`,`remaining_qty`,`image_url`,`status`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PromocodeModel value) {
                // The id is bound with no null branch, so every insert carries a concrete id and
                // OR REPLACE overwrites any stored promo code with that id.
                stmt.bindLong(1, value.getId());
                if (value.getCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCode());
                }
                stmt.bindLong(3, value.getValue());
                if (value.getEffectiveStartDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEffectiveStartDate());
                }
                if (value.getEffectiveEndDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEffectiveEndDate());
                }
                stmt.bindLong(6, value.getRemainingQty());
                if (value.getImageUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getImageUrl());
                }
                // The status is written with stringFromAdType and read back in getPromocodeById
                // with adTypeFromString; a stored status survives the round trip only while the
                // two stay inverse.
                final String _tmp = __promocodeConverter.stringFromAdType(value.getPromoCodeStatus());
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }
            }
        };
        this.__deletionAdapterOfCartModel = new EntityDeletionOrUpdateAdapter<CartModel>(__db) {
            @Override
            public String createQuery() {
                // With a null id, WHERE id = ? compares against NULL, which matches no row, so
                // deleting a model without an id removes nothing.
                return "DELETE FROM `cart_model` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CartModel value) {
                if (value.getItemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getItemId());
                }
            }
        };
        // handle on this adapter returns the number of rows changed for one model, which the
        // update methods return to callers.
        this.__updateAdapterOfCartModel = new EntityDeletionOrUpdateAdapter<CartModel>(__db) {
            @Override
            public String createQuery() {
                // Placeholder 8 is the WHERE id and placeholder 1 sets id again; both come from
                // getItemId, so this update never moves a row to a new id. OR ABORT makes a
                // constraint violation fail the statement instead of being resolved.
                return "UPDATE OR ABORT `cart_model` SET `id` = ?,`offer_fk_id` = ?,`offer_fk_coupon_type` = ?,`quantity` = ?,`is_expired` = ?,`is_liberty` = ?,`created_date` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CartModel value) {
                if (value.getItemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getItemId());
                }
                if (value.getOfferId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getOfferId());
                }
                final String _tmp = __offerConverter.stringFromCouponType(value.getOfferCouponType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                stmt.bindLong(4, value.getQuantity());
                final int _tmp_1 = value.isExpired() ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
                final int _tmp_2 = value.isLiberty() ? 1 : 0;
                stmt.bindLong(6, _tmp_2);
                stmt.bindLong(7, __converters.DateToDb(value.getCreatedDate()));
                // This is the WHERE id binding. A null id matches no row, so nothing changes and
                // handle returns 0. Example: a model with id 5 runs SET id = 5, ... WHERE id = 5
                // and counts 1 if row 5 exists, otherwise 0.
                if (value.getItemId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getItemId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: removes every cart row but leaves promocode_model and
                // offer_model untouched.
                final String _query = "DELETE FROM cart_model";
                return _query;
            }
        };
        this.__preparedStmtOfDeletePurchaseSlices = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows stored with is_liberty = 1 are removed; rows stored with 0 stay.
                final String _query = "DELETE FROM cart_model WHERE is_liberty = 1";
                return _query;
            }
        };
    }

    // Returns the row id that insertAndReturnId reports for the inserted or replacing row.
    @Override
    public Long insert(CartModel cartItem) {
        // Room throws here if this blocking call comes from a coroutine context inherited from a
        // suspending transaction, which it could not join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfCartModel.insertAndReturnId(cartItem);
            // Marks the transaction for commit; if the adapter throws, this line is skipped and
            // endTransaction in finally rolls the insertion back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // All items are inserted in one transaction, so if one insertion throws, none of them are
    // kept; the returned ids follow the order of the arguments.
    @Override
    public List<Long> insert(CartModel... cartItems) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfCartModel.insertAndReturnIdsList(cartItems);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Stores a promo code in promocode_model, replacing any existing one with the same id; no row
    // id is returned.
    @Override
    public void insertPromocode(PromocodeModel promocode) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPromocodeModel.insert(promocode);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Removes the row that matches cartItem's id. The count of removed rows is dropped, so a
    // missing row goes unnoticed by the caller.
    @Override
    public void delete(CartModel cartItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfCartModel.handle(cartItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the number of rows changed: 1 when a row with the item's id exists, 0 when none does
    // or the id is null.
    @Override
    public int update(CartModel cartItem) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfCartModel.handle(cartItem);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Updates each item by id inside one transaction and sums the counts. Example: three items of
    // which two ids exist in the table return 2; an empty argument list returns 0.
    @Override
    public int update(CartModel... cartItem) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfCartModel.handleMultiple(cartItem);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Clears the whole cart table in one transaction.
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released after
        // endTransaction in finally, so it goes back for reuse even when execution throws.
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

    // Uses the same acquire, transaction and release order as deleteAll, limited to liberty rows.
    @Override
    public void deletePurchaseSlices() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePurchaseSlices.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeletePurchaseSlices.release(_stmt);
        }
    }

    // Returns LiveData that re-runs the query whenever cart_model is reported changed while the
    // data is observed; nothing is queried until an observer is active.
    @Override
    public LiveData<List<CartModel>> findAllCartItemsLive() {
        final String _sql = "SELECT * FROM cart_model ";
        // The query holder is acquired once and reused by every re-run of the callable below, so
        // it is not released after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only cart_model is watched, so changes to other tables do not trigger a reload. The
        // false argument means a run is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"cart_model"}, false, new Callable<List<CartModel>>() {
            @Override
            public List<CartModel> call() throws Exception {
                // Each run opens a fresh cursor, closes it in finally and returns a new list.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved by name on each run; a missing column throws
                    // instead of reading the wrong field.
                    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_fk_id");
                    final int _cursorIndexOfOfferCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_fk_coupon_type");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expired");
                    final int _cursorIndexOfLiberty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liberty");
                    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
                    // Presized to the row count; an empty table yields an empty list, never null.
                    final List<CartModel> _result = new java.util.ArrayList<CartModel>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CartModel _item;
                        _item = new CartModel();
                        final Long _tmpItemId;
                        // Nullable numeric columns are checked with isNull first, so SQL NULL
                        // becomes a null Long instead of a number.
                        if (_cursor.isNull(_cursorIndexOfItemId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
                        }
                        _item.setItemId(_tmpItemId);
                        final Long _tmpOfferId;
                        if (_cursor.isNull(_cursorIndexOfOfferId)) {
                            _tmpOfferId = null;
                        } else {
                            _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
                        }
                        _item.setOfferId(_tmpOfferId);
                        final String _tmp;
                        // The text may be null; the converter decides what a null or unknown
                        // string becomes.
                        _tmp = _cursor.getString(_cursorIndexOfOfferCouponType);
                        final OfferModel.CouponType _tmpOfferCouponType;
                        _tmpOfferCouponType = __offerConverter.couponTypeFromString(_tmp);
                        _item.setOfferCouponType(_tmpOfferCouponType);
                        final int _tmpQuantity;
                        // Quantity has no null check and is read straight as an int.
                        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        _item.setQuantity(_tmpQuantity);
                        final boolean _tmpExpired;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfExpired);
                        // Any non-zero stored value counts as true, matching the 1 or 0 written by
                        // the insert and update adapters.
                        _tmpExpired = _tmp_1 != 0;
                        _item.setExpired(_tmpExpired);
                        final boolean _tmpLiberty;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLiberty);
                        _tmpLiberty = _tmp_2 != 0;
                        _item.setLiberty(_tmpLiberty);
                        final Date _tmpCreatedDate;
                        final long _tmp_3;
                        _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedDate);
                        _tmpCreatedDate = __converters.DbToDate(_tmp_3);
                        _item.setCreatedDate(_tmpCreatedDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The holder is released only when this callable is garbage collected, because the
                // LiveData may run the same statement many times.
                _statement.release();
            }
        });
    }

    // Blocking, one-time snapshot of every cart row, mapped exactly as in findAllCartItemsLive.
    @Override
    public List<CartModel> findAllCartItems() {
        final String _sql = "SELECT * FROM cart_model ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_fk_id");
            final int _cursorIndexOfOfferCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_fk_coupon_type");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expired");
            final int _cursorIndexOfLiberty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liberty");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            // An empty table gives an empty list.
            final List<CartModel> _result = new java.util.ArrayList<CartModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CartModel _item;
                _item = new CartModel();
                final Long _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
                }
                _item.setItemId(_tmpItemId);
                final Long _tmpOfferId;
                if (_cursor.isNull(_cursorIndexOfOfferId)) {
                    _tmpOfferId = null;
                } else {
                    _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
                }
                _item.setOfferId(_tmpOfferId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfOfferCouponType);
                final OfferModel.CouponType _tmpOfferCouponType;
                _tmpOfferCouponType = __offerConverter.couponTypeFromString(_tmp);
                _item.setOfferCouponType(_tmpOfferCouponType);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                _item.setQuantity(_tmpQuantity);
                final boolean _tmpExpired;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfExpired);
                _tmpExpired = _tmp_1 != 0;
                _item.setExpired(_tmpExpired);
                final boolean _tmpLiberty;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLiberty);
                _tmpLiberty = _tmp_2 != 0;
                _item.setLiberty(_tmpLiberty);
                final Date _tmpCreatedDate;
                final long _tmp_3;
                _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedDate);
                _tmpCreatedDate = __converters.DbToDate(_tmp_3);
                _item.setCreatedDate(_tmpCreatedDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the live query, the holder is released right after its single use.
            _statement.release();
        }
    }

    // Suspending lookup in offer_model by id and coupon type; it resumes with the mapped
    // OfferModel, or with null when no row matches.
    @Override
    public Object findOfferByIdAndCouponType(final long offerId, final OfferModel.CouponType couponType,
            Continuation<? super OfferModel> continuation) {
        // LIMIT 1 keeps at most one row even if several share the id and type, and only the first
        // cursor row is read.
        final String _sql = "SELECT * FROM offer_model\n                    WHERE id = ?\n                    AND coupon_type = ?\n                    LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Arguments are bound now, on the caller's thread, before the query is handed to the
        // coroutine, so the callable sees fixed values.
        _statement.bindLong(_argIndex, offerId);
        _argIndex = 2;
        final String _tmp;
        _tmp = __offerConverter.stringFromCouponType(couponType);
        // A null converted type is bound as NULL; coupon_type = NULL is never true in SQL, so such
        // a lookup finds no row and returns null.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        // CoroutinesRoom.execute runs the callable through Room's coroutine support and resumes
        // the continuation with its result; the false argument means no transaction wraps the
        // read.
        return CoroutinesRoom.execute(__db, false, new Callable<OfferModel>() {
            @Override
            public OfferModel call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // All 28 columns are located by name before any value is read; a missing one
                    // throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_type");
                    final int _cursorIndexOfIdProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "id_product");
                    final int _cursorIndexOfIdBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "id_brand");
                    final int _cursorIndexOfIdBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "id_banner");
                    final int _cursorIndexOfBrandImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_image_url");
                    final int _cursorIndexOfHasOneBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "has_one_brand");
                    final int _cursorIndexOfBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_name");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfValueOrderBrewerCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "value_order_brewer_coupon");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
                    final int _cursorIndexOfFormatName = CursorUtil.getColumnIndexOrThrow(_cursor, "format_name");
                    final int _cursorIndexOfFormatQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "format_quantity");
                    final int _cursorIndexOfLimitedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limited_quantity");
                    final int _cursorIndexOfRemainingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_quantity");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfSoldOutSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sold_out_soon");
                    final int _cursorIndexOfExpiringSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expiring_soon");
                    final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
                    final int _cursorIndexOfCouponStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_start_date");
                    final int _cursorIndexOfCouponEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_end_date");
                    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
                    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
                    final int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exclusive");
                    final int _cursorIndexOfIsLiberty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liberty");
                    final int _cursorIndexOfMerchantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_ids");
                    final OfferModel _result;
                    // moveToFirst fails on an empty result, which makes the method return null.
                    if(_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final OfferModel.CouponType _tmpCouponType;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfCouponType);
                        _tmpCouponType = __offerConverter.couponTypeFromString(_tmp);
                        final Long _tmpIdProduct;
                        // Product, brand and banner ids and the two value columns keep SQL NULL as
                        // null; the int columns are read without such a check.
                        if (_cursor.isNull(_cursorIndexOfIdProduct)) {
                            _tmpIdProduct = null;
                        } else {
                            _tmpIdProduct = _cursor.getLong(_cursorIndexOfIdProduct);
                        }
                        final Long _tmpIdBrand;
                        if (_cursor.isNull(_cursorIndexOfIdBrand)) {
                            _tmpIdBrand = null;
                        } else {
                            _tmpIdBrand = _cursor.getLong(_cursorIndexOfIdBrand);
                        }
                        final Long _tmpIdBanner;
                        if (_cursor.isNull(_cursorIndexOfIdBanner)) {
                            _tmpIdBanner = null;
                        } else {
                            _tmpIdBanner = _cursor.getLong(_cursorIndexOfIdBanner);
                        }
                        final String _tmpBrandImageUrl;
                        _tmpBrandImageUrl = _cursor.getString(_cursorIndexOfBrandImageUrl);
                        final boolean _tmpHasOneBrand;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasOneBrand);
                        _tmpHasOneBrand = _tmp_1 != 0;
                        final String _tmpBannerName;
                        _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final Double _tmpValueOrderBrewerCoupon;
                        if (_cursor.isNull(_cursorIndexOfValueOrderBrewerCoupon)) {
                            _tmpValueOrderBrewerCoupon = null;
                        } else {
                            _tmpValueOrderBrewerCoupon = _cursor.getDouble(_cursorIndexOfValueOrderBrewerCoupon);
                        }
                        final Double _tmpValue;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = null;
                        } else {
                            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                        }
                        final String _tmpFormat;
                        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                        final String _tmpFormatName;
                        _tmpFormatName = _cursor.getString(_cursorIndexOfFormatName);
                        final int _tmpFormatQuantity;
                        _tmpFormatQuantity = _cursor.getInt(_cursorIndexOfFormatQuantity);
                        final int _tmpLimitedQuantity;
                        _tmpLimitedQuantity = _cursor.getInt(_cursorIndexOfLimitedQuantity);
                        final int _tmpRemainingQuantity;
                        _tmpRemainingQuantity = _cursor.getInt(_cursorIndexOfRemainingQuantity);
                        final String _tmpImageUrl;
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        final boolean _tmpSoldOutSoon;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfSoldOutSoon);
                        _tmpSoldOutSoon = _tmp_2 != 0;
                        final boolean _tmpExpiringSoon;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfExpiringSoon);
                        _tmpExpiringSoon = _tmp_3 != 0;
                        final ArrayList<OfferModel.OfferProduct> _tmpProducts;
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfProducts);
                        // The products column holds text that DbToOfferProductList turns into a
                        // list; merchant_ids below is decoded the same way with DbToLongList.
                        _tmpProducts = __converters.DbToOfferProductList(_tmp_4);
                        final String _tmpCouponStartDate;
                        _tmpCouponStartDate = _cursor.getString(_cursorIndexOfCouponStartDate);
                        final String _tmpCouponEndDate;
                        _tmpCouponEndDate = _cursor.getString(_cursorIndexOfCouponEndDate);
                        final String _tmpCreatedDate;
                        // Unlike the cart's created_date, the offer's creation date stays the raw
                        // stored string with no conversion.
                        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
                        final int _tmpDisplayOrder;
                        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                        final boolean _tmpIsExclusive;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsExclusive);
                        _tmpIsExclusive = _tmp_5 != 0;
                        final boolean _tmpIsLiberty;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLiberty);
                        _tmpIsLiberty = _tmp_6 != 0;
                        final ArrayList<Long> _tmpMerchantIds;
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfMerchantIds);
                        _tmpMerchantIds = __converters.DbToLongList(_tmp_7);
                        // Arguments are passed by position, so their order must match the
                        // OfferModel constructor exactly; swapping same-typed neighbours such as
                        // the two coupon dates would still compile but put values in the wrong
                        // fields.
                        _result = new OfferModel(_tmpId,_tmpCouponType,_tmpIdProduct,_tmpIdBrand,_tmpIdBanner,_tmpBrandImageUrl,_tmpHasOneBrand,_tmpBannerName,_tmpName,_tmpDescription,_tmpValueOrderBrewerCoupon,_tmpValue,_tmpFormat,_tmpFormatName,_tmpFormatQuantity,_tmpLimitedQuantity,_tmpRemainingQuantity,_tmpImageUrl,_tmpSoldOutSoon,_tmpExpiringSoon,_tmpProducts,_tmpCouponStartDate,_tmpCouponEndDate,_tmpCreatedDate,_tmpDisplayOrder,_tmpIsExclusive,_tmpIsLiberty,_tmpMerchantIds);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The holder is released after the single run, even if mapping throws.
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Suspending lookup of the cart line that refers to an offer by its id and coupon type; it
    // resumes with null when the cart has no such line.
    @Override
    public Object findByIdAndCouponType(final long offerId, final OfferModel.CouponType couponType,
            Continuation<? super CartModel> continuation) {
        // Filters on the cart's offer foreign-key columns, not on the cart row's own id; LIMIT 1
        // means that if several lines refer to the same offer and type, only the first returned is
        // mapped.
        final String _sql = "SELECT * FROM cart_model\n                    WHERE offer_fk_id = ?\n                    AND offer_fk_coupon_type = ?\n                    LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, offerId);
        _argIndex = 2;
        final String _tmp;
        // Converted by the same OfferConverter the insert adapter uses, so the argument text
        // equals what was stored for that type.
        _tmp = __offerConverter.stringFromCouponType(couponType);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        return CoroutinesRoom.execute(__db, false, new Callable<CartModel>() {
            @Override
            public CartModel call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_fk_id");
                    final int _cursorIndexOfOfferCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_fk_coupon_type");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expired");
                    final int _cursorIndexOfLiberty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_liberty");
                    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
                    final CartModel _result;
                    // No row means this offer and type are not in the cart, and the result is
                    // null.
                    if(_cursor.moveToFirst()) {
                        _result = new CartModel();
                        final Long _tmpItemId;
                        if (_cursor.isNull(_cursorIndexOfItemId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
                        }
                        _result.setItemId(_tmpItemId);
                        final Long _tmpOfferId;
                        if (_cursor.isNull(_cursorIndexOfOfferId)) {
                            _tmpOfferId = null;
                        } else {
                            _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
                        }
                        _result.setOfferId(_tmpOfferId);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfOfferCouponType);
                        final OfferModel.CouponType _tmpOfferCouponType;
                        _tmpOfferCouponType = __offerConverter.couponTypeFromString(_tmp);
                        _result.setOfferCouponType(_tmpOfferCouponType);
                        final int _tmpQuantity;
                        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        _result.setQuantity(_tmpQuantity);
                        final boolean _tmpExpired;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfExpired);
                        _tmpExpired = _tmp_1 != 0;
                        _result.setExpired(_tmpExpired);
                        final boolean _tmpLiberty;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLiberty);
                        _tmpLiberty = _tmp_2 != 0;
                        _result.setLiberty(_tmpLiberty);
                        final Date _tmpCreatedDate;
                        final long _tmp_3;
                        _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedDate);
                        _tmpCreatedDate = __converters.DbToDate(_tmp_3);
                        _result.setCreatedDate(_tmpCreatedDate);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Blocking lookup by primary key; returns null when no promo code with this id is stored.
    @Override
    public PromocodeModel getPromocodeById(long id) {
        final String _sql = "SELECT * FROM promocode_model WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfEffectiveStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "effective_start_date");
            final int _cursorIndexOfEffectiveEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "effective_end_date");
            final int _cursorIndexOfRemainingQty = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_qty");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final PromocodeModel _result;
            if(_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final int _tmpValue;
                // value and remaining_qty are read as ints with no null check.
                _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                final String _tmpEffectiveStartDate;
                _tmpEffectiveStartDate = _cursor.getString(_cursorIndexOfEffectiveStartDate);
                final String _tmpEffectiveEndDate;
                _tmpEffectiveEndDate = _cursor.getString(_cursorIndexOfEffectiveEndDate);
                final int _tmpRemainingQty;
                _tmpRemainingQty = _cursor.getInt(_cursorIndexOfRemainingQty);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                final PromocodeDto.Status _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                // The status text is decoded with the inverse of the converter used by
                // insertPromocode.
                _tmpStatus = __promocodeConverter.adTypeFromString(_tmp);
                // Positional constructor arguments in the table's column order; reordering the
                // model's constructor parameters means changing this call too.
                _result = new PromocodeModel(_tmpId,_tmpCode,_tmpValue,_tmpEffectiveStartDate,_tmpEffectiveEndDate,_tmpRemainingQty,_tmpImageUrl,_tmpStatus);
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
