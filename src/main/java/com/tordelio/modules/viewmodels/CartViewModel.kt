/*
 * Backs a cart screen by exposing the cart rows from the DAO as LiveData, a default receipt value,
 * and a redeem-pending flag kept in a RedemptionRepository built from the shared database's DAOs.
 * Add, modify and delete run through CartManager in coroutines, switching to the Default
 * dispatcher. A promocode lookup returns its own LiveData that receives one pair of promocode and
 * error. Clearing the cart resets the cart together with receipts, purchase slices, store and
 * product data.
 */
package com.tordelio.modules.viewmodels

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tordelio.R
import com.tordelio.modules.base.BaseViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.cart.CartDao
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.cart.allCartItems
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.promocode.PromocodeDto
import com.tordelio.system.managers.CartManager
import com.tordelio.system.managers.DBManager
import com.tordelio.system.repositories.RedemptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CartViewModel : BaseViewModel() {

    private val cartDao: CartDao = DBManager.cartDao

    val cartManager: CartManager = TordeLioManagers.cartManager

    private val redemptionRepository: RedemptionRepository

    private val mutableReceiptValue: MutableLiveData<Int> = MutableLiveData()

    val cart: LiveData<List<CartOfferDto>>

    val receiptValue: LiveData<Int> get() = mutableReceiptValue

    /**
     * Has no backing field: every read and write goes straight to the repository, so the value is
     * shared with anything else using that repository.
     */
    var isRedeemPending: Boolean
        get() = redemptionRepository.isRedeemPending()
        set(value) {
            redemptionRepository.setRedeemPending(value)
        }

    private val mutableCartSubmitted = MutableLiveData<Boolean>()

    val cartSubmitted: LiveData<Boolean> get() = mutableCartSubmitted

    init {
        this.redemptionRepository = RedemptionRepository(
            TordeLioManagers.tordeLioDatabase.storeDao
        , TordeLioManagers.tordeLioDatabase.cartProductDao
        , TordeLioManagers.tordeLioDatabase.cartNewProductDao
        , TordeLioManagers.tordeLioDatabase.cartDao
        , TordeLioManagers.tordeLioDatabase.cartReceiptDao
        )
        // Assigned in init because the repository and DAO must exist first; rows change as the
        // database changes.
        cart = cartDao.allCartItems()
        // Runs once at construction, so receiptValue gets its first value without any call from
        // the screen.
        launch { load() }
    }

    private fun loadReceiptValue() {
        launch {
            val defaultReceiptValue = cartManager.getDefaultReceiptValue()
            // postValue is used because this runs inside a coroutine that may not be on the main
            // thread.
            mutableReceiptValue.postValue(defaultReceiptValue)
        }
    }

    fun addOfferToCart(offer: OfferDto) {
        launch {
            withContext(Dispatchers.Default) { cartManager.addOfferToCart(offer) }
        }
    }

    fun modifyCart(cartItem: CartOfferDto, changeQuantity: Int) {
        launch {
            withContext(Dispatchers.Default) { cartManager.modifyCart(cartItem, changeQuantity) }
        }
    }

    fun deleteItemFromCart(cartItem: CartOfferDto) {
        launch {
            withContext(Dispatchers.Default) { cartManager.deleteCartItem(cartItem) }
        }
    }

    /**
     * Reads only the current snapshot of cart, so it returns 0 until the LiveData holds a list.
     * Rows without offer details add 0. Example: rows of value 5 with quantity 3 and value 2 with
     * quantity 1 give 15 + 2 = 17.
     */
    fun cartTotal(): Int {
        var total = 0
        if (cart.value != null) {
            for (cartOfferDto in cart.value!!) {
                val value = cartOfferDto.offerDetailDto?.value ?: 0
                total += value * cartOfferDto.cartQuantity
            }
        }
        return total
    }

    override fun load() {
        loadReceiptValue()

    }

    /**
     * messageId defaults to the enum's message but can be overridden, as the invalid-promo branch
     * does.
     */
    data class PromoError(val error: PROMO_ERROR, @StringRes val messageId: Int = error.messageId)

    enum class PROMO_ERROR(@StringRes val messageId: Int) {
        NOT_FOUND(R.string.error_promocode_not_found),
        UNAVAILABLE(R.string.error_promocode_unavailable),
        ALREADY_IN_CART(R.string.error_promocode_already_in_cart)
    }

    fun clearCart() {
        launch {
            cartManager.clearCart()
            redemptionRepository.deleteAllReceipts()
            redemptionRepository.deletePurchaseSlices()
            redemptionRepository.setPurchaseSlice(0)
            redemptionRepository.setCurrentStoreID(-1L)
            redemptionRepository.deleteAllProducts()
            redemptionRepository.deleteAllNewProducts()
            redemptionRepository.setRedeemPending(false)
        }
    }

    fun saveLastUsedStore() {
        launch {
            // Copies the store ID held in shared preferences into the repository as the last used
            // store.
            redemptionRepository.setLastUsedStore(TordeLioManagers.sharedPreferencesManager.redemptionStoreID)
        }
    }

    /**
     * Checks run in order: not found, already in cart, missing status, then invalid. A promo
     * already in the cart is cleared, so the caller gets only the error. A promo with no status is
     * still returned alongside its error. A valid promo yields the pair of promo and null.
     */
    fun getPromocode(promocode: String): LiveData<Pair<PromocodeDto?, PromoError?>> {
        val data = MutableLiveData<Pair<PromocodeDto?, PromoError?>>()
        launch {
            var promo = cartManager.getPromocode(promocode)
            var promoError: PromoError? = null
            if (promo == null) {
                promoError = PromoError(PROMO_ERROR.NOT_FOUND)
            } else if (cartManager.isPromoInCart(promo)) {
                promo = null
                promoError = PromoError(PROMO_ERROR.ALREADY_IN_CART)
            } else if (promo.promoCodeStatus == null) {
                promoError = PromoError(PROMO_ERROR.UNAVAILABLE, R.string.error_promocode_unavailable)
            } else if (!promo.isValid) {
                promoError = PromoError(
                    PROMO_ERROR.UNAVAILABLE, if (promo.promoCodeStatus != null)
                    promo.promoCodeStatus!!.messageId
                else
                    R.string.error_promocode_unavailable
            )
            }

            // Post result
            data.postValue(Pair(promo, promoError))
        }
        return data
    }
}
