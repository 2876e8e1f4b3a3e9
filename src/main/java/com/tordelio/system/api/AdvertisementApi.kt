/*
 * Declares a Retrofit GET for the latest advertisements as AdvertisementDto items, wrapped in a
 * Response so the caller checks the HTTP status before reading the body.
 */
package com.tordelio.system.api

import com.tordelio.system.db.advertisements.AdvertisementDto
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface AdvertisementApi {

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        private const val ADVERTISEMENT_PATH = "/api/advertisements/last"
    }

    @Headers(HEADER_CONTENT_TYPE)
    @GET(ADVERTISEMENT_PATH)
    fun getAdvertisements(): Deferred<Response<List<AdvertisementDto>>>
}
