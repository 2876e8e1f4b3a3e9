/*
 * Room DAO for the milestone_model table that loads one milestone by id, lists a streak
 * definition's milestones in streakStep order, or clears the table; other operations come from
 * LLDefaultDao.
 */
package com.tordelio.system.db.streak

import androidx.room.Dao
import androidx.room.Query
import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface MilestoneDao : LLDefaultDao<MilestoneModel> {

    @Query("SELECT * FROM milestone_model where id = :id")
    fun loadMilestoneById(id: Long?): MilestoneModel?

    @Query("SELECT * FROM milestone_model where streakDefinitionId = :streakId order by streakStep")
    fun loadMilestoneByStreakId(streakId: Long?): List<MilestoneModel>

    @Query("DELETE FROM milestone_model")
    fun deleteAll()
}
