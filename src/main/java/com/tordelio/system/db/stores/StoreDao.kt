/*
 * Room data access for the store table: bulk insert, clearing, and reads of all rows or of one row
 * by id, as plain values, LiveData or Flow.
 */
package com.tordelio.system.db.stores

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface StoreDao : LLDefaultDao<StoreModel> {

    /**
     * Rows whose primary key already exists are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<StoreModel>)

    @Query("DELETE FROM ${StoreModel.TABLE_NAME}")
    fun deleteAll()

    @Query("SELECT * FROM ${StoreModel.TABLE_NAME}")
    fun getStores(): List<StoreModel>

    /**
     * Room re-emits the list whenever the table changes.
     */
    @Query("SELECT * FROM ${StoreModel.TABLE_NAME}")
    fun getStoresLive(): LiveData<List<StoreModel>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM ${StoreModel.TABLE_NAME} WHERE ${StoreModel.Fields.ID} = :id")
    fun getStoreById(id: Long): StoreModel?

    @Query("SELECT * FROM ${StoreModel.TABLE_NAME} WHERE ${StoreModel.Fields.ID} = :id")
    fun getStoreByIdFlow(id: Long): Flow<StoreModel?>
}
