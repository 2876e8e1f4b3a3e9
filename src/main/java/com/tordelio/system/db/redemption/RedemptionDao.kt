/*
 * Stores a StoreDto row for redemption. REPLACE overwrites any row with the same primary key, and
 * the suspend call lets Room run the write off the caller's thread.
 */
package com.tordelio.system.db.redemption

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.tordelio.system.db.stores.StoreDto

@Dao
interface RedemptionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addStore(store: StoreDto)
}
