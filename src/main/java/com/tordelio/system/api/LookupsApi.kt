/*
 * Fetches lookups as an untyped Gson JsonArray and leaves it to the caller to pick out entries.
 * CartApi reads the same path.
 */
package com.tordelio.system.api

import com.google.gson.JsonArray
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET

interface LookupsApi {

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        const val LOOKUPS = "/api/lookups"
    }

    @GET(LOOKUPS)
    fun getLookups(): Deferred<Response<JsonArray>>
}
