/*
 * Keeps local streak and milestone data in step with StreakApi and schedules one expiration
 * notification job per qualifying streak. At construction it blocks to load streaks from
 * StreakDao, then observes the live query so every database change reschedules jobs in
 * notificationJobsMap, keyed by streak id and guarded by synchronized blocks. Each job waits its
 * delay, rechecks the stored flag, marks it sent and emits on streak48NotifEvent. The claim and
 * fetch methods call the API, write any returned body through the DAOs and log the error body when
 * the response is unsuccessful.
 */
package com.tordelio.system.managers

import com.tordelio.system.api.StreakApi
import com.tordelio.system.db.rewards.OrderRewardAddressDto
import com.tordelio.system.db.rewards.OrderRewardDto
import com.tordelio.system.db.streak.MilestoneDao
import com.tordelio.system.db.streak.MilestoneDto
import com.tordelio.system.db.streak.MilestoneModel
import com.tordelio.system.db.streak.StreakDao
import com.tordelio.system.db.streak.StreakDto
import com.tordelio.system.db.streak.StreakModel
import com.tordelio.system.db.streak.StreakWithMilestones
import com.tordelio.system.tools.awaitAndCatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class StreakManager(
    private val streakApi: StreakApi,
    private val streakDao: StreakDao,
    private val milestoneDao: MilestoneDao,
) : CoroutineScope {

    /**
     * Maps streak id to its pending notification job; each read and write is synchronized because
     * jobs run on Dispatchers.Default and remove their own entries.
     */
    private val notificationJobsMap = HashMap<Long, Job>()
    data class Streak48hNotif(val streakId: Long, val streakName: String = "")

    /**
     * Created with no capacity, so the channel is rendezvous: send suspends the job until some
     * collector receives the event.
     */
    val streak48NotifEvent = Channel<Streak48hNotif>()

    /**
     * The getter builds a new Job on each access, so runBlocking and every launch get a separate
     * parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + Job()

    init {
        // Blocks the constructing thread until the first load and scheduling pass has finished.
        val hasNotificationJobsInitialized = runBlocking(coroutineContext) {
            val list = streakDao.loadStreaksWithMilestones()
            setNotificationMap(list)
            true
        }

        if (hasNotificationJobsInitialized) {
            // observeForever has no lifecycle owner, so the observer stays registered; LiveData
            // requires this call on the main thread.
            streakDao.liveStreaksWithMilestones().observeForever { streakList ->
                setNotificationMap(streakList)
            }
        }
    }

    private fun setNotificationMap(list: List<StreakWithMilestones>) {
        // Only streaks whose derived status is NotRedeemedExpired are touched; jobs for other
        // streaks are left as they are.
        list.filter { streakWithMilestone ->
            StreakDto(streakWithMilestone).status == StreakDto.StreakStatus.NotRedeemedExpired
        }.map {
            it.streak
        }.forEach { streakModel: StreakModel ->
            streakModel.id?.let { streakId ->
                cancelTimeout(streakId)
                // The old job was cancelled just above, so each emission replaces the job rather
                // than adding one; once the notification has been sent, nothing is rescheduled.
                if (!streakModel.isNotificationSent) {
                    // A null notification time schedules nothing, leaving the streak with no job.
                    streakModel.getNotificationTime()?.let { notificationTime ->
                        synchronized(notificationJobsMap) {
                            notificationJobsMap[streakId] =
                                scheduleStreakExpirationNotificationJob(
                                    streakModel,
                                    notificationTime
                                )
                        }
                    }
                }
            }
        }
    }

    private fun scheduleStreakExpirationNotificationJob(
        streak: StreakModel,
        remainingDelay: Long
    ): Job {
        return launch {
            //Schedule notification
            delay(remainingDelay)
            // Reloads after the delay because the captured model may be stale; if the streak no
            // longer exists, nothing is sent and the map entry stays.
            val streakModel = streakDao.loadStreakById(streak.id)
            if (streakModel != null) {
                if (streakModel.isNotificationSent) {
                    Timber.w("Streak - Notification already sent")
                } else {
                    // The flag is persisted before sending so later reloads and observer passes
                    // skip this streak.
                    streakModel.isNotificationSent = true
                    streakDao.update(streakModel)
                    Timber.w("Streak ${streakModel.id}- to sent")
                    // The id comes from the reloaded row, while the name comes from the model
                    // captured at scheduling time.
                    streak48NotifEvent.send(Streak48hNotif(streakModel.id!!, streak.name))
                }
                // Removes this job's own map entry once its work is done.
                cancelTimeout(streakModel.id!!)
            }
        }
    }

    /**
     * Does nothing for an id with no entry.
     */
    private fun cancelTimeout(streakId: Long) {
        Timber.w("Streak $streakId - Cancel")
        synchronized(notificationJobsMap) {
            notificationJobsMap[streakId]?.cancel()
            notificationJobsMap.remove(streakId)
        }
    }

    /**
     * Marks the streak seen in the database, then attaches milestones and their rewards before
     * building the DTO; returns null when no streak has that id.
     */
    fun selectStreak(streakId: Long): StreakDto? {
        val streakWithMilestones = streakDao.loadStreakMilestoneById(streakId)
        if (streakWithMilestones != null) {
            streakWithMilestones.streak.hasBeenSeen = true
            streakDao.update(streakWithMilestones.streak)
            val milestoneDefinitions = arrayListOf<MilestoneModel>()

            // Loads the milestones directly when the relation returned none.
            if (streakWithMilestones.milestoneDefinitions.isNullOrEmpty()) {
                // Load the definitions directly when the relation returned none
                streakWithMilestones.milestoneDefinitions =
                    milestoneDao.loadMilestoneByStreakId(streakId)
            }

            // Each reward is loaded through DBManager.rewardDao; the list is reassigned every
            // iteration, so it ends holding the same models in the same order.
            streakWithMilestones.milestoneDefinitions?.forEach { milestoneModel ->
                milestoneModel.rewardId?.let {
                    milestoneModel.reward = DBManager.rewardDao.getRewardById(it)
                }
                milestoneDefinitions.add(milestoneModel)
                streakWithMilestones.milestoneDefinitions = milestoneDefinitions
            }

            return StreakDto(streakWithMilestones)
        }
        return null
    }

    /**
     * Returns null when the body is empty, and logs the error body only when the response was
     * unsuccessful.
     */
    suspend fun claimOnSiteMilestone(milestoneId: Long): MilestoneDto? {
        val response = streakApi.claimMilestoneOnSite(milestoneId).awaitAndCatch()
        response.body()?.let {
            val milestone = it.toMilestoneModel()
            milestoneDao.update(milestone)
            return MilestoneDto(milestone)
        } ?: run {
            if(response.isSuccessful.not()) {
                // Reading errorBody() as a string is blocking I/O, hence the switch to the IO
                // dispatcher.
                withContext(Dispatchers.IO) {
                    Timber.e(response.errorBody()?.string())
                }
            }
            return null
        }
    }

    suspend fun claimMilestoneReward(
        milestoneId: Long,
        firstName: String?,
        lastName: String?,
        shippingDto: OrderRewardAddressDto?,
        email: String?
    ): MilestoneDto? {
        // Any of the recipient fields may be null; they are passed through unchanged in the
        // request body.
        val rewardDto = OrderRewardDto(firstName, lastName, shippingDto, email)

        val response = streakApi.claimMilestoneReward(milestoneId, rewardDto).awaitAndCatch()
        response.body()?.let {
            val milestone = it.toMilestoneModel()
            milestoneDao.update(milestone)
            return MilestoneDto(milestone)
        } ?: run {
            if (response.isSuccessful.not()) {
                withContext(Dispatchers.IO) {
                    Timber.e(response.errorBody()?.string())
                }
            }
            return null
        }
    }

    /**
     * Without isManual the whole streak is refetched and stored; with it the milestone is consumed
     * on the server and the returned milestone is stored.
     */
    suspend fun completeOnSiteMilestone(milestone: MilestoneDto, isManual: Boolean = false) {
        var completed = false
        if (!isManual) {
            milestone.streakDefinitionId?.let {
                val response = streakApi.streakDetail(it).awaitAndCatch()
                response.body()?.let { streakListDto ->
                    streakListDto.toStreakWithMilestones()?.let { newStreakModel ->
                        streakDao.insertStreaksWithMilestones(listOf(newStreakModel))
                        completed = true
                    }
                } ?: run {
                    if(response.isSuccessful.not()) {
                        withContext(Dispatchers.IO) {
                            Timber.e(response.errorBody()?.string())
                        }
                    }
                }
            }
        } else {
            val response = streakApi.consumeOnSiteMilestone(milestone.id).awaitAndCatch()
            response.body()?.let {
                val milestoneModel = it.toMilestoneModel()
                milestoneModel?.let { milestone ->
                    milestoneDao.update(milestone)
                    completed = true
                }
            } ?: run {
                if(response.isSuccessful.not()) {
                    withContext(Dispatchers.IO) {
                        Timber.e(response.errorBody()?.string())
                    }
                }
            }
        }

        val milestoneModel = milestoneDao.loadMilestoneById(milestone.id)

        // Local fallback when neither path stored anything: if the passed DTO shows
        // rewardRemaingingTime 0 and the API call failed, the stored milestone is marked redeemed
        // with zero time left.
        if(milestoneModel != null && milestone.rewardRemaingingTime <= 0 && !completed) {
            milestoneModel.isRedeemed = true
            milestoneModel.rewardRemaingingTime = 0
            milestoneDao.update(milestoneModel)
        }
    }

    fun selectMilestone(
        milestoneId: Long
    ): MilestoneDto? {
        // Fills in the reward from the reward table when the milestone has a rewardId.
        milestoneDao.loadMilestoneById(milestoneId)?.let {
            it.rewardId?.let { rewardId ->
                it.reward = DBManager.rewardDao.getRewardById(rewardId)
            }
            return MilestoneDto(it)
        }
        return null
    }

    suspend fun fetchAllStreaks() {
        val streaksResponse = streakApi.getStreaks().awaitAndCatch()

        streaksResponse.body()?.let {
            val models = it.map { streakListDto ->
                streakListDto.toStreakWithMilestones()
            }
            // All mapped streaks are written in a single insert call; this write also drives the
            // live observer that reschedules notifications.
            streakDao.insertStreaksWithMilestones(models)
        } ?: run {
            if(streaksResponse.isSuccessful.not()) {
                withContext(Dispatchers.IO) {
                    Timber.e(streaksResponse.errorBody()?.string())
                }
            }
        }
    }
}
