/*
 * Declares the cart, promo-code and lookup calls. postCart and getDefaultReceiptValue pass raw
 * OkHttp and Gson types, so the caller builds and reads those payloads itself.
 */
package com.tordelio.system.api

import com.tordelio.system.db.promocode.PromocodeDto
import com.google.gson.JsonArray
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CartApi {

    companion object {
        const val CART_ENDPOINT = "/api/cart"
        const val PROMOCODE_ENDPOINT = "/api/PromoCode"
        const val LOOKUPS = "/api/lookups"
        const val CODE_QUERY = "code"
    }

    /**
     * No Content-Type header is declared here, so the media type comes from the RequestBody the
     * caller builds.
     */
    @POST(CART_ENDPOINT)
    fun postCart(
            @Body body: RequestBody
    ): Deferred<Response<String>>

    /**
     * The code is sent as a query value, for example /api/PromoCode?code=X1.
     */
    @GET(PROMOCODE_ENDPOINT)
    fun getPromocode(
            @Query(CODE_QUERY) code: String
    ): Deferred<Response<PromocodeDto>>

    @GET(LOOKUPS)
    fun getDefaultReceiptValue() : Deferred<Response<JsonArray>>

}
