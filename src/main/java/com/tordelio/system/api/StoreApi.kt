/*
 * Fetches active merchants as StoreDto items and the coupons of one merchant as OfferModel items,
 * each as a Deferred Response.
 */
package com.tordelio.system.api

import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.db.stores.StoreDto
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface StoreApi {

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        const val STORE_ENDPOINT = "/api/merchants/active"
        const val STORE_OFFERS_ENDPOINT = "/api/merchant/{merchantId}/coupons"
        const val STORE_ID = "merchantId"
    }

    @Headers(HEADER_CONTENT_TYPE)
    @GET(STORE_ENDPOINT)
    fun getStores() : Deferred<Response<List<StoreDto>>>

    /**
     * merchantId fills {merchantId}, so merchant 12 requests /api/merchant/12/coupons. The result
     * uses the same OfferModel type as OfferApi.
     */
    @Headers(HEADER_CONTENT_TYPE)
    @GET(STORE_OFFERS_ENDPOINT)
    fun getStoresOffers(
            @Path(STORE_ID) merchantId: Long
    ) : Deferred<Response<List<OfferModel>>>
}
