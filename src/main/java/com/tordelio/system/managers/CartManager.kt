/*
 * Keeps the local cart table in step with user actions and sends the finished cart to the server.
 * Offer changes go through a private modifyCart that looks up the stored row by offer id and
 * coupon type, then inserts it or steps its quantity. submitCart builds one multipart form from
 * the store, products, receipt images and cart items, posts it, and on success clears and reloads
 * the local offer tables. Promocodes are fetched remotely and valid ones are stored as cart rows,
 * which isPromoInCart later matches by coupon type and id.
 */
package com.tordelio.system.managers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.tordelio.modules.tools.FileUtils
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.api.CartApi
import com.tordelio.system.db.cart.CartDao
import com.tordelio.system.db.cart.CartDto.OfferItemDto
import com.tordelio.system.db.cart.CartDto.PromocodeItemDto
import com.tordelio.system.db.cart.CartModel
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.db.products.ProductRedemption
import com.tordelio.system.db.promocode.PromocodeDto
import com.tordelio.system.db.promocode.PromocodeModel
import com.tordelio.system.db.redemption.CartReceipt
import com.tordelio.system.db.redemption.ProductAndCartProduct
import com.tordelio.system.db.stores.StoreModel
import com.tordelio.system.db.stores.StoreRedemption
import com.tordelio.system.tools.awaitAndCatch
import com.google.gson.Gson

import id.zelory.compressor.Compressor

import java.io.ByteArrayOutputStream
import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

import timber.log.Timber

class CartManager(private val cartDao: CartDao, private val cartApi: CartApi) {

    suspend fun addOfferToCart(offer: OfferDto) {
        modifyCart(offer, 1)
    }

    /**
     * Does nothing when the cart entry has no offerDetailDto.
     */
    suspend fun modifyCart(cartItem: CartOfferDto, changeQuantity: Int) {
        cartItem.offerDetailDto?.let {
            modifyCart(it, changeQuantity)
        }
    }

    /**
     * Only the sign of changeQuantity counts: any positive value adds one and any negative value
     * removes one, so 3 on a row holding 2 gives 3, and zero changes nothing. When no row matches,
     * a new CartModel is inserted whatever the sign, with its quantity left to CartModel's
     * defaults.
     */
    private suspend fun modifyCart(offer: OfferDto, changeQuantity: Int) {
        val existingCart = cartDao.findByIdAndCouponType(offer.id, offer.couponType)

        existingCart?.let {
            when {
                changeQuantity > 0 -> {
                    it.quantity += 1
                    updateCartItemQuantity(it, offer)
                }
                changeQuantity < 0 -> {
                    it.quantity -= 1
                    updateCartItemQuantity(it, offer)
                }
                else -> {
                }
            }
        } ?: cartDao.insert(CartModel(offer.id, offer.couponType, offer.isLiberty))

    }

    /**
     * The new quantity is written only when it is above zero and within the limit; otherwise only
     * the in-memory object changes and the stored row keeps its old value. With a limit of 2 and a
     * stored 2, an increment gives 3 and is not saved. A decrement from 1 to 0 is not saved
     * either, so the row stays; rows are removed through deleteCartItem.
     */
    private fun updateCartItemQuantity(existingCart: CartModel, offer: OfferDto) {
        if (existingCart.quantity > 0) {
            // A limited quantity of 0 means the offer has no limit
            if (offer.limitedQuantity != 0 && existingCart.quantity > offer.limitedQuantity) {
                return
            }
            cartDao.update(existingCart)
        }
    }

    /**
     * Returns at once, because the lookup and delete run later in a new coroutine on
     * Dispatchers.Default. Callers cannot wait for the row to be gone.
     */
    fun deleteCartItem(cartItem: CartOfferDto) {
        CoroutineScope(Dispatchers.Default).launch {
            cartItem.offerDetailDto?.let {
                cartDao.findByIdAndCouponType(it.id, it.couponType)?.let { item ->
                    cartDao.delete(item)
                }
            }
        }
    }


    /**
     * Parts are added in this order: store, products, images, then offer items and then promocode
     * items, both under the name "items". An exception while preparing any image, or during the
     * post, is turned into a 400 response carrying its message. Callers therefore always get a
     * Response rather than an exception from these steps.
     */
    suspend fun submitCart(images: List<CartReceipt>, cart: List<CartOfferDto>, products: List<ProductAndCartProduct>, store: StoreModel?, context: Context): Response<String> {
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val offerItems = ArrayList<OfferItemDto>()
        val promoItems = ArrayList<PromocodeItemDto>()


        // Entries whose detail is null or of another type are skipped. Promocodes send only their
        // id; offers send coupon type, id and cart quantity.
        cart.forEach { item ->
            when (item.offerDetailDto) {
                is PromocodeDto -> promoItems.add(PromocodeItemDto(item.offerDetailDto.id))
                is OfferDto -> offerItems.add(OfferItemDto(item.offerDetailDto.couponType, item.offerDetailDto.id, item.cartQuantity))
            }
        }

        store?.let {
            val storeRedemption = StoreRedemption(it.id.toInt())
            multipartBuilder.addFormDataPart("store", Gson().toJson(storeRedemption).toString())
        }

        products.forEach {
            // Products missing an id or a brand id are left out. The quantity sent is the size of
            // cartProduct.
            it.product.id?.let { productId ->
                it.product.brandID?.let { brandId ->
                    val brandRedemption = ProductRedemption(brandId.toInt(), productId.toInt(), it.cartProduct.size)
                    multipartBuilder.addFormDataPart("products", Gson().toJson(brandRedemption).toString())
                }
            }
        }

        try {
            images.forEachIndexed { index, item ->
                val imageUri = Uri.parse(item.imageURI)
                val fileUtils = FileUtils(context)
                // Images whose path cannot be resolved are skipped without error, so the names can
                // have gaps, for example image0.jpg and image2.jpg.
                fileUtils.getPath(imageUri)?.let { fileURI ->
                    val imageFile = File(fileURI)

                    // Compress image file
                    var compressedImageFile = Compressor.compress(context, imageFile)

                    // Convert back to Bitmap
                    var imageBitmap = BitmapFactory.decodeFile(compressedImageFile.path)

                    // Load bitmap into body
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // Each image is compressed twice: once by Compressor on disk, then again as a
                    // JPEG at IMAGE_QUALITY (60) in memory.
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, byteArrayOutputStream)
                    val requestBody = RequestBody.create(MediaType.parse(SUBMIT_CART_MIME), byteArrayOutputStream.toByteArray())
                    multipartBuilder.addFormDataPart(SUBMIT_CART_FIELD_FILE, "image$index.jpg", requestBody)
                }
            }
        } catch (e: Exception) {
            return Response.error(400, ResponseBody.create(MediaType.parse("text/plain"), e.localizedMessage ?: ""))
        }

        offerItems.forEach {
            multipartBuilder.addFormDataPart("items", Gson().toJson(it).toString())
        }

        promoItems.forEach {
            multipartBuilder.addFormDataPart("items", Gson().toJson(it).toString())
        }


        val cartResponse = try {
            cartApi.postCart(multipartBuilder.build()).awaitAndCatch()
        } catch (e: Exception) {
            Response.error(400, ResponseBody.create(MediaType.parse("text/plain"), e.localizedMessage ?: ""))
        }
        // A failed response only logs its error body. A successful one clears and reloads the
        // offer tables through DBManager.
        if (!cartResponse.isSuccessful) {
            Timber.e(cartResponse.errorBody()?.string())
        } else {
            DBManager.offerDao.deleteAll()
            DBManager.offerWithMerchantDao.loadOffersAndStores()
        }
        return cartResponse
    }

    fun getDefaultReceiptValue(): Int {
        return TordeLioManagers.sharedPreferencesManager.defaultBillReward
    }

    fun clearCart() {
        cartDao.deleteAll()
    }

    /**
     * The body is returned at once, while a valid promocode is stored in a background coroutine. A
     * call to isPromoInCart straight after this may not see it yet. On failure the error body is
     * read on Dispatchers.IO and null is returned.
     */
    suspend fun getPromocode(promocode: String): PromocodeDto? {
        val promocodeResponse = cartApi.getPromocode(promocode).awaitAndCatch()
        return if (promocodeResponse.isSuccessful) {
            val promocodeDto = promocodeResponse.body()
            CoroutineScope(Dispatchers.Default).launch {
                promocodeDto?.let {
                    if (it.isValid) cartDao.insertPromocode(PromocodeModel(it))
                }
            }
            promocodeDto
        } else {
            withContext(Dispatchers.IO) {
                Timber.e(promocodeResponse.errorBody()?.string())
            }
            null
        }
    }

    /**
     * Scans every cart row, not only promocode rows.
     */
    fun isPromoInCart(promocodeDto: PromocodeDto): Boolean {
        cartDao.findAllCartItems().any {
            it.offerCouponType == OfferModel.CouponType.Promocode && it.offerId == promocodeDto.id
        }.let {
            return it
        }
    }

    companion object {
        const val IMAGE_QUALITY = 60
        const val SUBMIT_CART_FIELD_FILE = "file"
        const val SUBMIT_CART_MIME = "image/jpeg"
    }

}
