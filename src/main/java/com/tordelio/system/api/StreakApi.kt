/*
 * Declares streak calls: listing active streak definitions, reading one definition by id, claiming
 * a milestone and consuming an on-site milestone reward. Both claim methods post to the same path
 * and differ only in whether the caller must supply the OrderRewardDto body.
 */
package com.tordelio.system.api

import com.tordelio.system.db.rewards.OrderRewardDto
import com.tordelio.system.db.streak.MilestoneResponse
import com.tordelio.system.db.streak.StreakResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface StreakApi {

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        const val STREAKS_DEFINITIONS_ENDPOINT = "/api/streakdefinitions/active"
        const val STREAK_DETAIL_ENDPOINT = "/api/streakdefinition/{id}"
        const val CLAIM_MILESTONE_ENDPOINT = "/api/streak/milestone/claim/{milestoneId}"
        const val CONSUME_ON_SITE_MILESTONE_ENDPOINT = "/api/streak/milestone/consumeonsitereward/{milestoneId}"
        const val MILESTONE_ID = "milestoneId"
        const val STREAK_ID = "id"
    }

    @GET(STREAKS_DEFINITIONS_ENDPOINT)
    @Headers(HEADER_CONTENT_TYPE)
    fun getStreaks(): Deferred<Response<List<StreakResponse>>>

    /**
     * id 3 requests /api/streakdefinition/3 and returns a single StreakResponse rather than a
     * list.
     */
    @GET(STREAK_DETAIL_ENDPOINT)
    @Headers(HEADER_CONTENT_TYPE)
    fun streakDetail(@Path(STREAK_ID) id: Long): Deferred<Response<StreakResponse>>

    /**
     * A Kotlin caller may omit the body, but Retrofit still receives the argument. Omitting it
     * therefore posts a default OrderRewardDto() to the same endpoint as claimMilestoneReward.
     */
    @Headers(HEADER_CONTENT_TYPE)
    @POST(CLAIM_MILESTONE_ENDPOINT)
    fun claimMilestoneOnSite(
        @Path(MILESTONE_ID) id: Long,
        @Body orderRewardDto: OrderRewardDto = OrderRewardDto()
    ): Deferred<Response<MilestoneResponse>>

    @Headers(HEADER_CONTENT_TYPE)
    @POST(CLAIM_MILESTONE_ENDPOINT)
    fun claimMilestoneReward(
        @Path(MILESTONE_ID) id: Long,
        @Body orderRewardDto: OrderRewardDto
    ): Deferred<Response<MilestoneResponse>>

    /**
     * A PUT with no body, so only the milestone id in the path identifies what is consumed.
     */
    @Headers(HEADER_CONTENT_TYPE)
    @PUT(CONSUME_ON_SITE_MILESTONE_ENDPOINT)
    fun consumeOnSiteMilestone(
        @Path(MILESTONE_ID) id: Long
    ): Deferred<Response<MilestoneResponse>>

}
