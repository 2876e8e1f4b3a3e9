/*
 * Room access for the new-product cart rows. The Flow re-emits the full list after each change to
 * the table.
 */
package com.tordelio.system.db.redemption

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CartNewProductDao {
    @Query("SELECT * FROM " + CartNewProduct.TABLE_NAME)
    fun getCartNewProducts(): Flow<List<CartNewProduct>>

    /**
     * Ids are generated from 0, so IGNORE only skips a row when the caller has set an id that
     * already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(cartProduct: CartNewProduct)

    /**
     * This clears every row without a condition.
     */
    @Query("DELETE FROM " + CartNewProduct.TABLE_NAME)
    fun deleteAll()
}
