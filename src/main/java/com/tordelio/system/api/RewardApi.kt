/*
 * Lists available rewards and places reward orders through Retrofit, with results wrapped in
 * Deferred Response values. orderReward discards any response body, so only its status code tells
 * the caller whether the order went through.
 */
package com.tordelio.system.api

import com.tordelio.system.db.rewards.OrderInteractDto
import com.tordelio.system.db.rewards.OrderRewardDto
import com.tordelio.system.db.rewards.RewardDto
import kotlin.Unit
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Interface that define REST API for invoking rewards operations
 */
interface RewardApi {

    /**
     * Definitions used for REST API
     */
    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        const val GET_REWARDS_ENDPOINT = "/api/reward"
        const val ORDER_REWARD_ENDPOINT = "/api/reward/process/{rewardId}"
        const val ORDER_INTERACT_ENDPOINT = "/api/reward/process/for/interac"
        const val REWARD_ID = "rewardId"
    }

    @GET(GET_REWARDS_ENDPOINT)
    @Headers(HEADER_CONTENT_TYPE)
    fun getRewards(): Deferred<Response<List<RewardDto>>>

    /**
     * The Long id fills {rewardId}, so id 7 posts the OrderRewardDto to /api/reward/process/7.
     */
    @POST(ORDER_REWARD_ENDPOINT)
    @Headers(HEADER_CONTENT_TYPE)
    fun orderReward(
        @Path(REWARD_ID) id: Long,
        @Body orderRewardDto: OrderRewardDto
    ): Deferred<Response<Unit>>

    /**
     * This is a fixed path with no placeholder. It takes no reward id and returns the body as a
     * String.
     */
    @POST(ORDER_INTERACT_ENDPOINT)
    @Headers(HEADER_CONTENT_TYPE)
    fun orderInteractReward(
        @Body orderInteractDto: OrderInteractDto
    ): Deferred<Response<String>>
}
