/*
 * Declares two coupon queries that return OfferModel lists: the latest coupons overall and those
 * tied to one product.
 */
package com.tordelio.system.api

import com.tordelio.system.db.offers.OfferModel
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface OfferApi {

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        private const val ADVERTISEMENT_PATH = "/api/coupons/last"
        private const val OFFERS_FOR_PRODUCT_PATH = "/api/coupons/for/product/{id}"
    }

    @Headers(HEADER_CONTENT_TYPE)
    @GET(ADVERTISEMENT_PATH)
    fun getAllOffers(): Deferred<Response<List<OfferModel>>>

    /**
     * Retrofit replaces {id} with the encoded argument, so id "42" requests
     * /api/coupons/for/product/42.
     */
    @Headers(HEADER_CONTENT_TYPE)
    @GET(OFFERS_FOR_PRODUCT_PATH)
    fun getOffersForProduct(
        @Path("id") id: String ): Deferred<Response<List<OfferModel>>>
}
