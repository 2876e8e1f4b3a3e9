/*
 * Room DAO for rewards that offers lookup by id, one-shot and observed full reads, and an atomic
 * replace-all built from a delete plus an insert.
 */
package com.tordelio.system.db.rewards

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import talvanor.com.llpersistence.LLDefaultDao

@Dao
abstract interface RewardDao : LLDefaultDao<RewardModel> {

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM ${RewardModel.TABLE_NAME} WHERE id=:id")
    fun getRewardById(id: Long) : RewardModel?

    @Query("SELECT * FROM ${RewardModel.TABLE_NAME}")
    fun getAllRewards() : List<RewardModel>

    @Query("SELECT * FROM ${RewardModel.TABLE_NAME}")
    fun getAllRewardsLive() : LiveData<List<RewardModel>>

    // Replaces all stored rewards with the given items.
    @Transaction
    fun insert(items: List<RewardModel>) {
        // Inside the transaction, a failing insert rolls this delete back, and an empty list just
        // clears the table.
        deleteAll()
        insertList(items)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(items: List<RewardModel>)

    @Query("DELETE FROM ${RewardModel.TABLE_NAME}")
    fun deleteAll()

}
