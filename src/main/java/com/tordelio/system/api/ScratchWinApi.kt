/*
 * Declares the two scratch-card calls. redeemScratch returns the prize as a ScratchPrize, while
 * collectScratch has a Unit body, so only its status reports success or failure.
 */
package com.tordelio.system.api

import com.tordelio.system.db.scratch.ScratchPrize
import kotlin.Unit
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface ScratchWinApi {

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        const val SCRATCH_REDEEM_ENDPOINT = "/api/scratch/redeem"
        const val SCRATCH_COLLECT_ENDPOINT = "/api/scratch/collect"
        private const val SCRATCH_ENDPOINT = "/api/scratch/"
    }

    /**
     * Both calls are GETs with no parameters, so the request carries no card identifier.
     */
    @GET(SCRATCH_REDEEM_ENDPOINT)
    @Headers(HEADER_CONTENT_TYPE)
    fun redeemScratch(): Deferred<Response<ScratchPrize>>

    @GET(SCRATCH_COLLECT_ENDPOINT)
    @Headers(HEADER_CONTENT_TYPE)
    fun collectScratch(): Deferred<Response<Unit>>

}
