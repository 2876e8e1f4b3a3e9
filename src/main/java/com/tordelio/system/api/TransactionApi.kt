/*
 * Pages through the user's transaction history with one Retrofit GET that returns a
 * TransactionResponse.
 */
package com.tordelio.system.api

import com.tordelio.system.db.transactions.TransactionResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface TransactionApi {

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        private const val TRANSACTION_PATH = "/api/user/history"
    }

    /**
     * Both values go into the query string, so page 2 with 20 per page requests
     * /api/user/history?page=2&resultsPerPage=20.
     */
    @GET(TRANSACTION_PATH)
    @Headers(HEADER_CONTENT_TYPE)
    fun getTransactionHistory(
        @Query("page") page: Int,
        @Query("resultsPerPage") resultsPerPage: Int
    ): Deferred<Response<TransactionResponse>>
}
