/*
 * Declares product catalogue calls for Retrofit: onboarding, active and recommended lists, similar
 * products, and adding a new product with a barcode check. The two list calls take an optional
 * version sent in a custom header. The add call takes a raw RequestBody, so the caller decides its
 * encoding.
 */
package com.tordelio.system.api

import com.tordelio.system.db.products.IsProductForBarcodeProcessingDto
import com.tordelio.system.db.products.OnboardingProductDto
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.products.RecommendedProductsDto
import com.tordelio.system.db.products.SimilarProductsDto
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ProductApi {

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        private const val HEADER_IF_MODIFIED_SINCE = "X-If-Version-Updated"

        const val ONBOARDING_PRODUCT_ENDPOINT = "/api/products/for/onboarding"
        /**
         * The trailing slash stays in the built path, so productId "9" gives
         * /api/product/9/recommendation/.
         */
        const val MORE_LIKE_THIS_ENDPOINT = "/api/product/{productId}/recommendation/"
        const val PRODUCT_ENDPOINT = "/api/products/active"
        const val USER_RECOMMENDED_PRODUCTS_ENDPOINT = "/api/products/recommended"
        const val ADD_PRODUCT_ENDPOINT = "/api/newproduct/goldenCaps"
        const val PRODUCT_ID = "productId"
        const val ADD_PRODUCT_PROCESSING_ENDPOINT = "/api/newproduct/with/barcode/{barcode}"
        const val BARCODE = "barcode"
    }

    @Headers(HEADER_CONTENT_TYPE)
    @GET(ONBOARDING_PRODUCT_ENDPOINT)
    fun getOnboardingProducts(): Deferred<Response<List<OnboardingProductDto>>>

    @Headers(HEADER_CONTENT_TYPE)
    @GET(PRODUCT_ENDPOINT)
    fun getProducts(@Header(HEADER_IF_MODIFIED_SINCE)version: Long?):
            Deferred<Response<List<ProductDto>>>

    @Headers(HEADER_CONTENT_TYPE)
    @GET(USER_RECOMMENDED_PRODUCTS_ENDPOINT)
    fun getRecommendedProducts(@Header(HEADER_IF_MODIFIED_SINCE)version: Long?):
            Deferred<Response<List<RecommendedProductsDto>>>

    @Headers(HEADER_CONTENT_TYPE)
    @GET(MORE_LIKE_THIS_ENDPOINT)
    fun getSimilarProducts(
        @Path(PRODUCT_ID) productId: String ): Deferred<Response<List<SimilarProductsDto>>>

    /**
     * No Content-Type is declared, so the RequestBody's own media type is sent.
     */
    @POST(ADD_PRODUCT_ENDPOINT)
    fun addProduct(@Body body: RequestBody): Deferred<Response<String>>

    @GET(ADD_PRODUCT_PROCESSING_ENDPOINT)
    fun isProductForBarcodeProcessing(
        @Path(BARCODE) barcode: String): Deferred<Response<IsProductForBarcodeProcessingDto>>
}
