/*
 * Backs a redemption review screen. It builds a RedemptionRepository from the shared database DAOs
 * and exposes the current store, cart offers, cart products and new products as LiveData. Cart
 * edits go either to the repository or to the shared CartManager on background coroutines. Pending
 * golden cap and point totals go straight to shared preferences, and each promocode lookup returns
 * a fresh LiveData that receives one result pair.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.tordelio.R
import com.tordelio.modules.viewmodels.CartViewModel.PROMO_ERROR
import com.tordelio.modules.viewmodels.CartViewModel.PromoError
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.promocode.PromocodeDto
import com.tordelio.system.db.redemption.CartNewProduct
import com.tordelio.system.db.redemption.ProductAndCartProduct
import com.tordelio.system.db.stores.StoreModel
import com.tordelio.system.managers.CartManager
import com.tordelio.system.repositories.RedemptionRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RedeemReviewViewModel : ViewModel(), CoroutineScope {

    /**
     * Each read of this getter builds a context on Dispatchers.Default with a new Job, so the bare
     * launch calls below run off the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + Job()

    private val redemptionRepository: RedemptionRepository

    val currentStore: LiveData<StoreModel?>

    val cart: LiveData<List<CartOfferDto>>
    val cartManager: CartManager

    val productAndCartProductList: LiveData<List<ProductAndCartProduct>>
    val newProductList: LiveData<List<CartNewProduct>>

    init {
        redemptionRepository = RedemptionRepository(
            TordeLioManagers.tordeLioDatabase.storeDao,
            TordeLioManagers.tordeLioDatabase.cartProductDao,
            TordeLioManagers.tordeLioDatabase.cartNewProductDao,
            TordeLioManagers.tordeLioDatabase.cartDao,
            TordeLioManagers.tordeLioDatabase.cartReceiptDao
        )
        cartManager = TordeLioManagers.cartManager

        currentStore = redemptionRepository.getCurrentStore().asLiveData()
        // getCartOffers already yields LiveData, so unlike the flows around it no asLiveData
        // conversion is applied.
        cart = redemptionRepository.getCartOffers()

        productAndCartProductList = redemptionRepository.getCartProducts().asLiveData()
        newProductList = redemptionRepository.getCartNewProducts().asLiveData()
    }

    /**
     * Runs on the caller's thread, unlike the product methods below, which move to Dispatchers.IO.
     */
    fun addOfferToCart(offerDto: OfferDto) = redemptionRepository.addOfferToCart(offerDto)

    fun addProductToCart(productID: Long) {
        // Tied to viewModelScope, so the insert is cancelled if the ViewModel is cleared before it
        // runs.
        viewModelScope.launch(Dispatchers.IO) {
            redemptionRepository.addProductToCart(productID)
        }
    }

    fun deleteProductToCart(productID: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            redemptionRepository.deleteProductToCart(productID)
        }
    }

    /**
     * changeQuantity is passed through unchanged; how it alters the item is decided by
     * CartManager.modifyCart.
     */
    fun modifyCart(cartItem: CartOfferDto, changeQuantity: Int) {
        launch {
            withContext(Dispatchers.Default) {
                cartManager.modifyCart(cartItem, changeQuantity)
            }
        }
    }

    fun deleteItemFromCart(cartItem: CartOfferDto) {
        launch {
            withContext(Dispatchers.Default) {
                cartManager.deleteCartItem(cartItem)
            }
        }
    }

    /**
     * The total goes to shared preferences, not to the repository or the cart tables.
     */
    fun setGoldenCapsTotal(total: Int) {
        TordeLioManagers.sharedPreferencesManager.totalPendingGoldenCaps = total
    }

    fun setPointsTotal(total: Int) {
        TordeLioManagers.sharedPreferencesManager.totalPendingPoints = total
    }

    /**
     * Asynchronously obtain a promocode through the cart manager. Returns a PromocodeDto in a
     * LiveData object if the operation was successful, and a PromoError in case of errors.
     */
    fun getPromocode(promocode: String): LiveData<Pair<PromocodeDto?, PromoError?>> {
        // A new LiveData per call, so each observer sees only the result of its own lookup.
        val promocodeLiveData = MutableLiveData<Pair<PromocodeDto?, PromoError?>>()
        launch {
            var promoCodeDto = cartManager.getPromocode(promocode)
            var promoCodeError: PromoError? = null
            // Checks run in order and the first match wins, so a code already in the cart reports
            // ALREADY_IN_CART even if it is also invalid; testing null first lets later branches
            // use promoCodeDto without null checks.
            when {
                promoCodeDto == null      -> promoCodeError = PromoError(
                    PROMO_ERROR.NOT_FOUND
                )
                cartManager.isPromoInCart(promoCodeDto) -> {
                    promoCodeError = PromoError(
                        PROMO_ERROR.ALREADY_IN_CART
                    )
                    // For duplicates the DTO is dropped so callers see only the error, while
                    // UNAVAILABLE results keep the DTO alongside the error.
                    promoCodeDto = null
                }
                promoCodeDto.promoCodeStatus == null -> promoCodeError = PromoError(
                    PROMO_ERROR.UNAVAILABLE,
                    R.string.error_promocode_unavailable
                )
                // For example, a found code with a status but isValid false yields the DTO with
                // UNAVAILABLE and the status message id, or the generic string if that id is null;
                // a valid code passes every branch and yields the DTO with a null error.
                !promoCodeDto.isValid     -> promoCodeError = PromoError(
                    PROMO_ERROR.UNAVAILABLE,
                    promoCodeDto.promoCodeStatus?.messageId ?: R.string.error_promocode_unavailable
                )
            }
            // postValue is needed because this runs on a background dispatcher, where setValue is
            // not allowed.
            promocodeLiveData.postValue(Pair(promoCodeDto, promoCodeError))
        }
        return promocodeLiveData
    }
}
