/*
 * Declares a single Retrofit GET for the user's golden caps, parsed into GoldenCaps and wrapped in
 * a Response so the caller checks the status before reading the body.
 */
package com.tordelio.system.api

import com.tordelio.system.db.goldencaps.GoldenCaps
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface GoldenCapsApi {

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        const val GOLDEN_CAPS_ENDPOINT = "/api/user/golden_caps"
    }

    @Headers(HEADER_CONTENT_TYPE)
    @GET(GOLDEN_CAPS_ENDPOINT)
    fun getGoldenCaps(): Deferred<Response<GoldenCaps>>
}
