/*
 * Keeps a local offer table in sync with the offer API and serves filtered views of it.
 * getAllOffers replaces the stored offers with the server list but keeps the offers that cart
 * items still reference. loadMerchantsOffers then links each stored offer to its known stores
 * through offerWithMerchantDao, so it depends on offers already being stored. The getters convert
 * stored offers to detail DTOs and keep only those whose coupon window contains the current time,
 * using the shared isCouponValid check.
 */
package com.tordelio.system.managers

import com.tordelio.system.api.OfferApi
import com.tordelio.system.db.cart.CartDao
import com.tordelio.system.db.cart.findAllCartItemOfferIds
import com.tordelio.system.db.offermerchant.OfferWithMerchantDao
import com.tordelio.system.db.offers.OfferDao
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.stores.StoreDao
import com.tordelio.system.tools.awaitAndCatch
import com.google.gson.internal.bind.util.ISO8601Utils
import java.text.ParsePosition
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class OfferManager(private val offerDao: OfferDao,
                   private val offerApi: OfferApi,
                   private val cartDao: CartDao,
                   private val storeDao: StoreDao,
                   private val offerWithMerchantDao: OfferWithMerchantDao) {

    suspend fun getAllOffers() {
        offerApi.getAllOffers().awaitAndCatch().let { result ->
            if (result.isSuccessful) {
                result.body()?.let { offers ->
                    // Keep the offers still referenced by cart items
                    val cartItemOffers =
                        cartDao.findAllCartItemOfferIds().mapNotNull { (offerId, couponType) ->
                            offerDao.findByIdAndCouponType(offerId, couponType)
                        }
                    // The cart-referenced offers are read before this wipe so they can be put back
                    // afterwards; reading them after it would find nothing.
                    offerDao.deleteAll()

                    cartItemOffers.forEach {
                        offerDao.insert(it)
                    }
                    offers.forEach {
                        // An offer counts as exclusive when it names at least one merchant or a
                        // banner, e.g. merchantIds empty and idBanner null gives false.
                        it.isExclusive = !it.merchantIds.isNullOrEmpty() || it.idBanner != null
                        offerDao.insert(it)
                    }
                }
            } else {
                // Reading the error body is blocking I/O, so it is moved onto the IO dispatcher
                // before logging.
                withContext(Dispatchers.IO) {
                    val string = result.errorBody()?.string()
                    Timber.e(string)
                }
            }
        }
    }

    fun loadMerchantsOffers() {
        // Only offers with merchant ids are linked, and merchant ids with no stored store are
        // skipped. A failing insert is logged and the loop goes on, so one bad link does not stop
        // the rest.
        offerDao.findAllOffers().filter { !it.merchantIds.isNullOrEmpty() }.forEach { item ->
            item.merchantIds?.forEach { merchantId ->
                storeDao.getStoreById(merchantId)?.let {
                    try {
                        offerWithMerchantDao.insert(item.id, item.couponType, it.id)
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }
                }
            }
        }
    }

    fun getGlobalOffers(): List<OfferDto> = offerDao.findAllOffers().map { it.toDetailDto() }
        .filter { isCouponValid(it) && it.idBanner == null && it.merchantIds.isNullOrEmpty() && !it.isExclusive }

    fun getTargetedOffers(): List<OfferDto> = offerDao.findAllOffers().map { it.toDetailDto() }
        .filter { isCouponValid(it) && it.idBanner == null && it.merchantIds.isNullOrEmpty() && !it.isExclusive && !it.isLiberty }

    fun getLibertyOffers(): List<OfferDto> = offerDao.findAllOffers().map { it.toDetailDto() }
        .filter { isCouponValid(it) && it.isLiberty }

    fun getOffersForStore(bannerId: Long?, storeId: Long): List<OfferDto> =
        offerWithMerchantDao.getOffersForStoreId(bannerId, storeId).map { it.toDetailDto() }
            .filter { isCouponValid(it) }

    suspend fun getOffersForProduct(productDto: ProductDto): List<OfferDto> =
        offerApi.getOffersForProduct(productDto.id.toString()).awaitAndCatch().let { result ->
            val allOffers = offerDao.findAllOffers()
            val offers = mutableListOf<OfferDto>()
            if (result.isSuccessful) {
                // The API only says which offers apply to the product; each is matched by id and
                // coupon type against the stored offers, and offers not stored locally are
                // dropped. A failed call yields an empty list.
                result.body()?.forEach { targetOffer ->
                    allOffers.firstOrNull { targetOffer.id == it.id && targetOffer.couponType == it.couponType }
                        ?.also {
                            offers.add(it.toDetailDto())
                        }
                }
            } else {
                withContext(Dispatchers.IO) {
                    val string = result.errorBody()?.string()
                    Timber.e(string)
                }
            }
            offers.toList().filter { isCouponValid(it) }
        }

    fun getOfferById(id: Long, couponType: String): OfferDto? =
        offerDao.findByIdAndCouponType(id, OfferModel.CouponType.valueOf(couponType))
            ?.let { it.toDetailDto() }

    fun getOfferById(id: Long): OfferDto? =
        offerDao.findById(id)?.let { it.toDetailDto() }

    companion object {
        /**
         * Both bounds are exclusive, so an offer whose start equals the current instant is not yet
         * valid. A date string that ISO8601Utils cannot parse makes this throw rather than return
         * false.
         */
        internal fun isCouponValid(coupon: OfferDto): Boolean {
            val now = Date()
            val couponStart = ISO8601Utils.parse(coupon.couponStartDate, ParsePosition(0))
            val couponEnd = ISO8601Utils.parse(coupon.couponEndDate, ParsePosition(0))
            return couponStart.before(now) && couponEnd.after(now)
        }
    }
}
