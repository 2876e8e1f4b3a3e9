/*
 * Keeps a local product database in step with a remote product API and serves product lists from
 * it. getAllProducts asks only for changes since a stored modified version. It inserts or deletes
 * rows, can optionally refresh onboarding display orders, saves the new version, sets
 * productLoaded, and then pulls recommendation percentages the same way. The read methods map
 * database rows to ProductDto. The filter helpers shuffle a list and move the first AB_INBEV
 * product to the front. addProduct uploads three re-encoded JPEG images and a JSON description as
 * one multipart form.
 */
package com.tordelio.system.managers

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.lifecycle.MutableLiveData

import com.tordelio.modules.tools.getModifiedVersion
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.api.ProductApi
import com.tordelio.system.db.products.AddProductDto
import com.tordelio.system.db.products.ProcessStatus
import com.tordelio.system.db.products.ProductDao
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.products.ProductModel
import com.tordelio.system.db.products.RecommendedProductsDto
import com.tordelio.system.tools.awaitAndCatch
import com.google.gson.Gson

import java.io.ByteArrayOutputStream
import java.io.File

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

import timber.log.Timber

class ProductManager(private val productApi: ProductApi, private val productDao: ProductDao) {

    /**
     * getAllProducts posts false when a sync starts and posts true only after a successful
     * response, so observers keep seeing false if the request fails.
     */
    val productLoaded = MutableLiveData<Boolean>()

    private suspend fun getAllOnboardingProducts(): List<ProductDto> {
        // Only products already stored get a new displayOrder, and onboarding entries with unknown
        // ids are skipped. The returned list is read from the database whether or not the request
        // succeeded.
        productApi.getOnboardingProducts().awaitAndCatch().also {
            if (it.body() != null && it.isSuccessful) {
                it.body()?.forEach { onboardingProduct ->
                    productDao.findProductById(onboardingProduct.id)?.also { product ->
                        product.displayOrder = onboardingProduct.displayOrder
                        productDao.update(product)
                    }
                }
            } else {
                Timber.e(it.errorBody()?.string() ?: "error")
            }
        }

        return productDao.getProducts().map { ProductDto(it) }
    }

    suspend fun getOnboardingSortedProducts(): List<ProductDto> {
        // If any stored product already has a displayOrder, the stored orders are used as they
        // are. Otherwise they are fetched first and the result is then sorted.
        return productDao.getProducts().filter { it.displayOrder != null }.run {
            when {
                isNotEmpty() -> map { ProductDto(it) }.sortedBy { it.displayOrder }
                else -> getAllOnboardingProducts().sortedBy { it.displayOrder }
            }
        }
    }

    suspend fun getAllProducts(withOnboarding: Boolean = false): Response<List<ProductDto>> {
        productLoaded.postValue(false)
        return TordeLioManagers.sharedPreferencesManager.run {
            // The stored modified version is sent so that the server returns only changes. It is
            // replaced only after a successful response that is not 204.
            productApi.getProducts(getProductsModifiedVersion()).awaitAndCatch().also { response ->
                if (response.isSuccessful) {
                    // A 204 means there is nothing new, so no rows and no stored version change.
                    // productLoaded is still set to true and recommendations are still fetched.
                    when (response.code()) {
                        // 204 No Content
                        204 -> Unit
                        else -> {
                            response.body()?.map { ProductModel(it) }?.forEach {
                                // isDeleted true removes the row, and any other value takes the
                                // insert branch.
                                when (it.isDeleted) {
                                    true -> productDao.delete(it)
                                    else -> productDao.insert(it)
                                }
                            }

                            if (withOnboarding) {
                                getAllOnboardingProducts()
                            }

                            setProductsModifiedVersion(response.getModifiedVersion())
                        }
                    }
                    productLoaded.postValue(true)
                    // This runs after the product rows are written, so the setPercentage calls in
                    // fetchRecommendedProducts find the rows they target.
                    fetchRecommendedProducts()
                } else {
                    Timber.e(response.errorBody()?.string())
                }
            }
        }
    }

    fun getProductForBarcode(barcode: String): ProductDto? {
        return productDao.getProductForBarcode(barcode)?.let {
            ProductDto(it)
        }
    }

    fun getProductsById(ids: List<Long>) : List<ProductDto> {
        val result = productDao.getProductsForIds(ids).map {
            ProductDto(it)
        }
        return result
    }

    private suspend fun fetchRecommendedProducts(): Response<List<RecommendedProductsDto>> {
        return TordeLioManagers.sharedPreferencesManager.run {
            productApi.getRecommendedProducts(getRecommendedProductsModifiedVersion()).awaitAndCatch().also { response ->
                if (response.isSuccessful) {
                    when (response.code()) {
                        // 204 No Content
                        204 -> Unit
                        else -> {
                            response.body()?.forEach {
                                when (it.isDeleted) {
                                    // Deleted recommendations get -1.0, which is below
                                    // RECOMMENDED_CUTOFF_PERCENTAGE, so applyRecommendedFilter
                                    // leaves those products out.
                                    false -> productDao.setPercentage(it.recommendationPercent, it.productID)
                                    else -> productDao.setPercentage(-1.0f, it.productID)
                                }
                            }
                            setRecommendedProductsModifiedVersion(response.getModifiedVersion())
                        }
                    }
                } else {
                    // The error body is read on the IO dispatcher.
                    withContext(Dispatchers.IO) {
                        Timber.e(response.errorBody()?.string())
                    }
                }
            }
        }
    }

    fun getLocalProducts() = productDao.getProducts().map { ProductDto(it) }

    fun applyInbevFilter(products: List<ProductDto>): List<ProductDto> {
        // shuffled returns a new list, so the caller's list is not reordered. Only the first
        // AB_INBEV match moves: for example, [X, A1, Y, A2] shuffled to [Y, A2, X, A1] becomes
        // [A2, Y, X, A1].
        val result = products.shuffled().toMutableList()
        val index = result.indexOfFirst { it.brewerName == AB_INBEV }
        return when (index) {
            -1 -> result
            else -> result.apply { add(0, removeAt(index)) }
        }
    }

    fun applyRecommendedFilter(products: List<ProductDto>): List<ProductDto> {
        val result = products
            .filter { it.recommendationPercent >= RECOMMENDED_CUTOFF_PERCENTAGE }
            .shuffled()
            .toMutableList()
        val index = result.indexOfFirst { it.brewerName == AB_INBEV }
        return when (index) {
            -1 -> result
            else -> result.apply { add(0, removeAt(index)) }
        }.run {
            when {
                // The result is capped at RECOMMENDED_PRODUCTS_COUNT. For example, 40 products at
                // or above 0.80 give 25, with an AB_INBEV product first if one passed the cutoff.
                // subList returns a view backed by result.
                isNotEmpty() -> subList(0, min(size, RECOMMENDED_PRODUCTS_COUNT))
                else -> emptyList()
            }
        }
    }

    suspend fun getSimilarProducts(productId: Long, likedProducts: List<ProductDto> = emptyList()): List<ProductDto> {
        // The error is only logged. A failed response has a null body, so control falls through to
        // the empty list at the end.
        productApi.getSimilarProducts(productId.toString()).awaitAndCatch().also { response ->
            if (!response.isSuccessful) Timber.e(response.errorBody()?.string())
        }.body()?.let {
            val ids = it.map { product -> product.productID }
            // getProductsById returns only products that exist locally. compareBy sorts ascending
            // by liked, then rounded percentage, then AB_INBEV brewer, and reversing puts liked
            // products first, then higher percentages, with AB_INBEV winning ties. The queried
            // product itself is removed.
            return getProductsById(ids).sortedWith(compareBy(
                { product -> likedProducts.any { liked -> liked.id == product.id } },
                { product -> product.recommendationPercentRounded },
                { product -> product.brewerName == AB_INBEV }
            )).filter { product -> product.id != productId }.reversed()
        }

        return emptyList()
    }

    suspend fun addProduct(
        barcode: String,
        brewerName: String,
        productName: String,
        alcoholPercentage: Float,
        frontImagePath: String,
        backImagePath: String,
        barcodeImagePath: String
    ): Response<String> {
        val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        val productDto = AddProductDto(barcode, brewerName, productName, alcoholPercentage)

        // Each image is decoded from its file and re-compressed to JPEG at IMAGE_QUALITY. All
        // three parts share the field name ADD_PRODUCT_FIELD_FILE and are added in the order
        // front, back, barcode, each carrying its file's own name.
        listOf(frontImagePath, backImagePath, barcodeImagePath).forEach { imagePath ->
            imagePath.apply {
                File(this).let { imageFile ->
                    val imageByteStream = ByteArrayOutputStream().apply stream@{
                        BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options()).apply {
                            compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, this@stream)
                        }
                    }

                    requestBodyBuilder.addFormDataPart(
                        ADD_PRODUCT_FIELD_FILE,
                        imageFile.name,
                        RequestBody.create(
                            MediaType.parse(ADD_PRODUCT_MIME),
                            imageByteStream.toByteArray()
                        )
                    )
                }
            }
        }

        // Barcode, brewer, name and alcohol percentage travel as JSON in the "items" form field
        // beside the image parts.
        requestBodyBuilder.addFormDataPart("items", Gson().toJson(productDto).toString())

        return productApi.addProduct(requestBodyBuilder.build()).awaitAndCatch().also { response ->
            if (!response.isSuccessful) {
                Timber.e(response.errorBody()?.string())
            }
        }
    }

    suspend fun resetProductPercentages() {
        productDao.resetPercentages()
    }

    /**
     * Returns null when the request fails, false only for ProcessStatus.NotExist, and true for any
     * other status, including a missing body.
     */
    suspend fun isProductProcessing(barcode: String): Boolean? {
        val response = productApi.isProductForBarcodeProcessing(barcode).awaitAndCatch()

        return if (response.isSuccessful) {
            when(response.body()?.status) {
                ProcessStatus.NotExist -> false
                else -> true
            }
        } else {
            Timber.e(response.errorBody()?.string())
            null
        }
    }

    companion object {
        const val AB_INBEV = "Ab Inbev"
        /**
         * Products with recommendationPercent at or above this fraction pass the cutoff in
         * applyRecommendedFilter.
         */
        const val RECOMMENDED_CUTOFF_PERCENTAGE = 0.80f
        const val RECOMMENDED_PRODUCTS_COUNT = 25
        const val ADD_PRODUCT_FIELD_FILE = "file"
        const val ADD_PRODUCT_MIME = "image/jpeg"
        const val IMAGE_QUALITY = 50
    }
}
