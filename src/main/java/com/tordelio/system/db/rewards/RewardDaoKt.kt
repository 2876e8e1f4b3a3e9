/*
 * Exposes observed rewards as DTOs, keeping only the claimable ones.
 */
@file:JvmName("RewardDaoKt")

package com.tordelio.system.db.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

/**
 * Re-runs on each table change that getAllRewardsLive emits.
 */
fun RewardDao.allLiveRewards() : LiveData<List<RewardDto>> =
    Transformations.map(getAllRewardsLive()){ list ->
        list.map { RewardDto(it) }
            .filter { it.rewardSource == RewardDto.REWARD_SOURCE.Claimable }
    }
