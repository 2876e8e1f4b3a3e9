/*
 * Room DAO for the streak_model table that reads streaks with their milestones ordered by status,
 * either once or as LiveData, and merges an incoming list into the database. The merge runs as one
 * transaction. It first removes stored streaks whose removal date has passed in UTC. Then it
 * inserts, deletes or updates each incoming streak, and writes its rewards and milestones through
 * DBManager's rewardDao and milestoneDao.
 */
package com.tordelio.system.db.streak

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.tordelio.system.managers.DBManager
import talvanor.com.llpersistence.LLDefaultDao
import timber.log.Timber
import java.util.GregorianCalendar
import java.util.TimeZone

@Dao
interface StreakDao : LLDefaultDao<StreakModel> {

    @Transaction
    @Query("SELECT * FROM streak_model ORDER BY status")
    fun loadStreaksWithMilestones(): List<StreakWithMilestones>

    @Transaction
    @Query("SELECT * FROM streak_model ORDER BY status")
    fun liveStreaksWithMilestones(): LiveData<List<StreakWithMilestones>>

    @Query("SELECT * FROM streak_model where id = :id")
    fun loadStreakMilestoneById(id: Long?): StreakWithMilestones?

    @Query("SELECT * FROM streak_model where id = :id")
    fun loadStreakById(id: Long?): StreakModel?

    @Query("DELETE FROM streak_model")
    fun deleteAll()

    /**
     * Expired rows are deleted before the incoming list is applied, so an incoming streak with the
     * same id as a just-deleted row is stored again as new.
     */
    @Transaction
    fun insertStreaksWithMilestones(streaks: List<StreakWithMilestones>) {
        // Delete expireds
        val expiredStreaks = loadStreaksWithMilestones()
            .filter { it.streak.expiredRemoveDate?.before(GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"))) == true }
        // A null expiredRemoveDate makes the filter yield null, which is not true, so such streaks
        // are never treated as expired.
        for (streak in expiredStreaks) {
            delete(streak.streak)
        }

        // Insert or Update
        for (streakMili in streaks) {
            val streak = streakMili.streak
            val dbStreak = loadStreakMilestoneById(streak.id)
            // Each streak has its own try, so an exception is logged and the loop moves on to the
            // next streak.
            try {
                // An incoming streak flagged deleted that is not stored skips this branch and
                // reaches delete below.
                if (dbStreak == null && !(streak.isDeleted)) {
                    insert(streak)
                    streakMili.milestoneDefinitions?.map {
                        // A null rewardId is looked up as -1, so it is handled like a reward that
                        // is not stored.
                        val reward = DBManager.rewardDao.getRewardById(it.rewardId ?: -1)

                        // Insert the reward only if it doesn't exist yet, otherwise drop the reference
                        if (reward == null) {
                            // With no stored reward and no embedded one, the milestone's reference
                            // is cleared so it points at nothing.
                            if (it.reward != null)
                                DBManager.rewardDao.insert(it.reward!!)
                            else it.rewardId = null
                        }
                        it
                    }?.toTypedArray()
                        ?.let { DBManager.milestoneDao.insert(*it) }
                } else if (streak.isDeleted) {
                    delete(streak)
                } else {
                    // DB Data
                    streak.hasBeenSeen = dbStreak?.streak?.hasBeenSeen ?: false
                    streak.isNotificationSent = dbStreak?.streak?.isNotificationSent ?: false
                    // Update only if they are different
                    if (streak != dbStreak?.streak) {
                        update(streak)
                    }
                    streakMili.milestoneDefinitions?.forEach { milestone ->
                        val reward = DBManager.rewardDao.getRewardById(milestone.rewardId ?: -1)
                        // Insert the reward only if it doesn't exist yet, otherwise drop the reference
                        if (reward == null) {
                            if (milestone.reward != null)
                                DBManager.rewardDao.insert(milestone.reward!!)
                            else milestone.rewardId = null
                        }
                        // A milestone is inserted whenever it is not stored, even if it is flagged
                        // deleted.
                        milestone.let {
                            val dbMilestone =
                                DBManager.milestoneDao.loadMilestoneById(milestone.id)
                            // Insert, delete or update is chosen by the stored milestone row, and
                            // deletion follows the incoming isDeleted flag.
                            if (dbMilestone == null) { // Insert new ones
                                DBManager.milestoneDao.insert(it)
                            } else if (it.isDeleted) { // Delete if deleted
                                DBManager.milestoneDao.delete(it)
                            } else {
                                DBManager.milestoneDao.update(it)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

}
