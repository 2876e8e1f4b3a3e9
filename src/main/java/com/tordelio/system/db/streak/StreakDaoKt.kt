/*
 * Maps the DAO's live streak list to LiveData of StreakDto, loading each milestone's reward on an
 * IO coroutine before posting.
 */
@file:JvmName("StreakDaoKt")

package com.tordelio.system.db.streak

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.tordelio.system.managers.DBManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

fun StreakDao.loadStreaksDto(): LiveData<List<StreakDto>> {
    val streaks: MediatorLiveData<List<StreakDto>> = MediatorLiveData();
    val latest = AtomicInteger()

    streaks.addSource(liveStreaksWithMilestones(), Observer {
        // Each emission takes a new number. If emissions 1 and 2 map concurrently and 1 finishes
        // last, it sees 2 and is dropped.
        val generation = latest.incrementAndGet()
        CoroutineScope(Dispatchers.IO).launch {
            val mapped = (
                it.map { it ->

                    val r: MutableList<MilestoneModel> = mutableListOf()

                    // Milestones without a rewardId are kept unchanged.
                    it.milestoneDefinitions?.map {
                        // Milestones Reward
                        if (it.rewardId != null)
                            it.reward = DBManager
                                .rewardDao
                                .getRewardById(it.rewardId!!)

                        r.add(it)
                    }

                    it.milestoneDefinitions = r

                    return@map StreakDto(it)
                }
            )
            synchronized(latest) {
                if (generation == latest.get()) streaks.postValue(mapped)
            }
        }
    })

    return streaks;
}
