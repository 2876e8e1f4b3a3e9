/*
 * Declares user account and favorites calls: a connection reward, a partial profile update, and
 * liking, listing and unliking products. Liking and unliking share one path and differ only by
 * POST versus DELETE.
 */
package com.tordelio.system.api

import com.tordelio.system.db.products.ProductFavoriteDto
import com.tordelio.system.db.user.PatchUserDto
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        const val PRODUCT_ID = "productId"
        const val POINTS_ENDPOINT = "/api/connection/Reward"
        const val USER_ENDPOINT = "/api/user"
        const val USER_LIKE_PRODUCT_ENDPOINT = "/api/user/products/{productId}/favorites"
        const val USER_FAVORITE_PRODUCTS_ENDPOINT = "/api/user/products/favorites"
    }

    @Headers(HEADER_CONTENT_TYPE)
    @GET(POINTS_ENDPOINT)
    fun connectionReward(): Deferred<Response<String>>

    /**
     * Sends the PatchUserDto as the body of a PATCH and reads the response body as a String.
     */
    @PATCH(USER_ENDPOINT)
    @Headers(HEADER_CONTENT_TYPE)
    fun patchUser(@Body userInfo: PatchUserDto): Deferred<Response<String>>

    /**
     * productId 15 targets /api/user/products/15/favorites, and unLikeProduct sends a DELETE to
     * the same URL.
     */
    @Headers(HEADER_CONTENT_TYPE)
    @POST(USER_LIKE_PRODUCT_ENDPOINT)
    fun likeProduct(@Path(PRODUCT_ID) productId: Long): Deferred<Response<String>>

    /**
     * Unlike the per-product path, this one has no placeholder and returns the whole favorites
     * list.
     */
    @GET(USER_FAVORITE_PRODUCTS_ENDPOINT)
    @Headers(HEADER_CONTENT_TYPE)
    fun getFavoriteProducts(): Deferred<Response<List<ProductFavoriteDto>>>

    @DELETE(USER_LIKE_PRODUCT_ENDPOINT)
    @Headers(HEADER_CONTENT_TYPE)
    fun unLikeProduct(@Path(PRODUCT_ID) productId: Long): Deferred<Response<String>>
}
