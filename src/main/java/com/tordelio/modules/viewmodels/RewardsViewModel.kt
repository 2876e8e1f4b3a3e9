/*
 * Holds reward and streak state for the rewards screens as LiveData, filling it from the reward
 * and streak managers in coroutines started with launch and published with postValue. Selection
 * fields keep their last value when a lookup returns null. The rewards list feeds two
 * MediatorLiveData fields that are wired in init. For a streak reward, milestoneToOrder, and
 * optionally isFromStreak, must be set before orderReward runs, and both are reset once that order
 * finishes. Calls that return LiveData create a new instance for each call, and it receives a
 * single result.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.tordelio.modules.base.BaseViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.rewards.OrderRewardAddressDto
import com.tordelio.system.db.rewards.RewardDto
import com.tordelio.system.db.streak.MilestoneDto
import com.tordelio.system.db.streak.StreakDto
import com.tordelio.system.db.streak.loadStreaksDto
import com.tordelio.system.managers.DBManager
import com.tordelio.system.managers.StreakManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class RewardsViewModel : BaseViewModel() {
    private val rewardManager = TordeLioManagers.rewardManager
    private val streakManager = TordeLioManagers.streakManager
    private val streakDao = DBManager.streakDao
    val allStreaks = streakDao.loadStreaksDto()

    private val mutableSelectedStreak = MutableLiveData<StreakDto?>()
    val selectedStreak: LiveData<StreakDto?> = mutableSelectedStreak

    private val mutableSelectedMilestone = MutableLiveData<MilestoneDto?>()
    val selectedMilestone: LiveData<MilestoneDto?> = mutableSelectedMilestone

    private val mutableCarouselrewards = MutableLiveData<List<RewardDto?>?>()
    val carouselRewards: LiveData<List<RewardDto?>?> = mutableCarouselrewards

    fun selectStreak(streakId: Long) {
        launch {
            // A null result from the manager leaves the previously selected streak untouched.
            streakManager.selectStreak(streakId)?.let {
                mutableSelectedStreak.postValue(it)
            }
        }
    }

    fun selectMilestone(milestoneId: Long) {
        launch {
            streakManager.selectMilestone(milestoneId)?.let { milestone ->
                mutableSelectedMilestone.postValue(milestone)
            }
        }
    }

    /**
     * Posts the carousel first, then fetches rewards and streaks in sequence on the IO dispatcher.
     * Each runBlocking holds the IO thread until its call returns, so fetching streaks starts only
     * after fetching rewards has completed. fetchedRewards is true whenever fetchRewards returns,
     * so isLoaded receives true once both calls return.
     */
    fun preload(): LiveData<Boolean> {
        val isLoaded = MutableLiveData<Boolean>()

        launch {
            mutableCarouselrewards.postValue(rewardManager.getCarouselRewards())

            withContext(Dispatchers.IO) {
                val fetchedRewards = runBlocking {
                    rewardManager.fetchRewards()
                    true
                }
                // Streaks are only fetched once the rewards were fetched
                val fetchedStreaks = runBlocking {
                    if (fetchedRewards) {
                        streakManager.fetchAllStreaks()
                        true
                    } else false
                }

                isLoaded.postValue(fetchedStreaks)
            }
        }

        return isLoaded
    }

    /**
     * The LiveData returned by preload is dropped here, so callers of load cannot observe when
     * loading finishes.
     */
    override fun load() {
        preload()
    }

    val favoriteReward: MediatorLiveData<RewardDto?> = MediatorLiveData<RewardDto?>()
    val availableRewards = MediatorLiveData<List<RewardDto?>?>()

    private val allRewards: LiveData<List<RewardDto>> = rewardManager.getLiveRewards()

    fun fetchFavoriteReward() {
        launch {
            favoriteReward.postValue(rewardManager.getFavoriteReward())
        }
    }

    private val mutableSelectedReward = MutableLiveData<RewardDto?>()
    val selectedReward: LiveData<RewardDto?> = mutableSelectedReward

    /**
     * This block runs after allRewards, favoriteReward and availableRewards are initialized
     * because Kotlin initializes members in declaration order. The mediators only forward
     * emissions while they have an active observer. Each new rewards list triggers a fresh lookup
     * of the favorite and is republished unchanged as availableRewards.
     */
    init {
        favoriteReward.addSource(allRewards) {
            fetchFavoriteReward()
        }
        availableRewards.addSource(allRewards) {
            availableRewards.postValue(it)
        }
    }

    fun selectReward(rewardDto: RewardDto) {
        mutableSelectedReward.postValue(rewardDto)
    }

    /**
     * Looks the reward up by id instead of taking a ready DTO, and keeps the old selection if the
     * lookup returns null.
     */
    fun selectReward(rewardId: Long) {
        launch {
            rewardManager.selectReward(rewardId)?.let { rewardDto ->
                mutableSelectedReward.postValue(rewardDto)
            }
        }
    }

    /**
     * Read and then cleared by the streak branch of orderReward, so each setting applies to a
     * single order.
     */
    var milestoneToOrder : MilestoneDto? = null
    var isFromStreak : Boolean = false

    fun orderReward(
        reward: RewardDto,
        firstName: String?,
        lastName: String?,
        shippingAddressDto: OrderRewardAddressDto?,
        email: String?
    ): LiveData<Boolean?> {
        val orderSuccess = MutableLiveData<Boolean?>()

        launch {
            // For streak rewards, if milestoneToOrder is null or the claim returns null, the order
            // reports false and no completion runs. The two fields are reset in both cases.
            if (reward.rewardSource == RewardDto.REWARD_SOURCE.Streak) {
                val milestone = milestoneToOrder
                val newStreak = if (milestone != null) {
                    streakManager.claimMilestoneReward(milestone.id, firstName, lastName, shippingAddressDto, email)
                } else null
                if (newStreak != null) {
                    completeMilestoneClaim(newStreak, isFromStreak)
                }
                orderSuccess.postValue(newStreak != null)
                milestoneToOrder = null
                isFromStreak = false
            } else {
                when (reward.rewardType) {
                    RewardDto.REWARD_TYPE.Interac -> {
                        // A null email is sent as an empty string.
                        val response = rewardManager.orderInteract(email ?: "", reward)
                        orderSuccess.postValue(response.isSuccessful)
                    }
                    else -> {
                        orderSuccess.postValue(rewardManager.orderReward(reward, firstName, lastName, shippingAddressDto, email))
                    }
                }

                // Runs in its own coroutine after the result is posted, so fetching the location
                // does not hold back the order result. The event is logged for non-streak orders
                // only, and only when a last location exists.
                launch {
                    TordeLioManagers.locationManager.getLastLocation()?.let {
                        TordeLioManagers.firebaseManager.geolocationEvent(
                            "REWARD_SEND_ORDER",
                            AnalyticsData.Location(it)
                        )
                    }
                }
            }
        }

        return orderSuccess
    }

    /**
     * The posted milestone is null whenever claimOnSiteMilestone returns null.
     */
    fun claimMilestoneReward(milestoneId: Long): LiveData<MilestoneDto?> {
        val rewardClaimed : MutableLiveData<MilestoneDto?> = MutableLiveData()

        launch {
            val updatedMilestone = streakManager.claimOnSiteMilestone(milestoneId)
            rewardClaimed.postValue(updatedMilestone)
        }

        return rewardClaimed
    }

    /**
     * After completing the milestone, it is reselected to refresh selectedMilestone. The streak is
     * reselected only when isFromStreak is true and the milestone has a streak definition id. Both
     * selects launch separate coroutines, so the order in which their values are posted is not
     * fixed.
     */
    fun completeMilestoneClaim(milestone: MilestoneDto, isFromStreak: Boolean = false, isManual: Boolean = false) {
        launch {
            streakManager.completeOnSiteMilestone(milestone, isManual)

            selectMilestone(milestone.id)

            if (isFromStreak && milestone.streakDefinitionId != null) {
                selectStreak(milestone.streakDefinitionId!!)
            }
        }
    }

    /**
     * Loops until this scope is cancelled. Each event from the channel is handed to one receiver,
     * so subscribing twice would split events between the callbacks.
     */
    fun subscribeToStreakNotifications(sendNotification: (StreakManager.Streak48hNotif) -> Unit) {
        launch {
            while (true) {
                streakManager.streak48NotifEvent.receive().let {
                    sendNotification(it)
                }
            }
        }
    }

    /**
     * Cancelling the scope stops the notification loop and any pending launches before the base
     * cleanup runs.
     */
    fun clear() {
        cancel()
        super.onCleared()
    }
}
