/*
 * Room access for cart receipt rows: a batch insert, single-row lookup and delete by id, and a
 * full read or clear. Both read methods return Flows that re-emit when the table changes.
 */
package com.tordelio.system.db.redemption

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CartReceiptDao {
    /**
     * Rows with id 0 get new ids. A receipt carrying an existing id overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cartReceipt: List<CartReceipt>)

    /**
     * The Flow emits null while no row has this id.
     */
    @Query("SELECT * FROM " + CartReceipt.TABLE_NAME + " WHERE id = :receiptID")
    fun getReceiptWithID(receiptID: Long): Flow<CartReceipt?>

    /**
     * Deleting a missing id changes nothing.
     */
    @Query("DELETE FROM " + CartReceipt.TABLE_NAME + " WHERE id = :receiptID")
    fun deleteReceiptWithID(receiptID: Long)

    @Query("SELECT * FROM " + CartReceipt.TABLE_NAME)
    fun getAll(): Flow<List<CartReceipt>>

    @Query("DELETE FROM " + CartReceipt.TABLE_NAME)
    fun deleteAll()
}
