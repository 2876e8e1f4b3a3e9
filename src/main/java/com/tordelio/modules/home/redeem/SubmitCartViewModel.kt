/*
 * Loads the cart data that the fragment waits for and submits it on a background coroutine.
 * Receipts, products and the current store come from repository Flows turned into LiveData, while
 * offers already arrive as LiveData. submitCart logs analytics first, then calls CartManager and
 * posts the result to cartSubmitted. Coroutines run in this ViewModel's own scope, which onCleared
 * cancels.
 */
package com.tordelio.modules.home.redeem

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.redemption.CartReceipt
import com.tordelio.system.db.redemption.ProductAndCartProduct
import com.tordelio.system.db.stores.StoreModel
import com.tordelio.system.managers.CartManager
import com.tordelio.system.repositories.RedemptionRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import timber.log.Timber

class SubmitCartViewModel: ViewModel(), CoroutineScope {
    private val cartManager: CartManager = TordeLioManagers.cartManager
    private val redemptionRepository  =
        RedemptionRepository(TordeLioManagers.tordeLioDatabase.storeDao, TordeLioManagers.tordeLioDatabase.cartProductDao, TordeLioManagers.tordeLioDatabase.cartNewProductDao, TordeLioManagers.tordeLioDatabase.cartDao, TordeLioManagers.tordeLioDatabase.cartReceiptDao)
    val receipts: LiveData<List<CartReceipt>> = redemptionRepository.getAllReceipts().asLiveData()
    val products: LiveData<List<ProductAndCartProduct>> = redemptionRepository.getCartProducts().asLiveData()
    val offers: LiveData<List<CartOfferDto>> = redemptionRepository.getCartOffers()
    val store: LiveData<StoreModel?> = redemptionRepository.getCurrentStore().asLiveData()

    /**
     * Set only by submitCart: true when the response succeeded, false otherwise.
     */
    val cartSubmitted = MutableLiveData<Boolean>()

    fun submitCart(
        receipts: List<CartReceipt>,
        products: List<ProductAndCartProduct>,
        offers: List<CartOfferDto>,
        store: StoreModel?,
        context: Context
    ) {
        // Runs on Dispatchers.Default through this class's coroutineContext, so it is cancelled
        // when the ViewModel is cleared.
        launch {
            // The location event is skipped when no last location is available.
            TordeLioManagers.locationManager.getLastLocation()?.let {
                TordeLioManagers.firebaseManager.geolocationEvent("CART_SENDING", AnalyticsData.Location(it))
            }
            TordeLioManagers.facebookManager.logReceiptRedemption(cartTotal(offers))
            val result: Response<String> =
                cartManager.submitCart(receipts, offers, products, store, context)

            when (result.isSuccessful) {
                true -> {
                    // postValue is required because this code runs off the main thread.
                    cartSubmitted.postValue(true)
                }
                false -> {
                    cartSubmitted.postValue(false)
                    Timber.e("${result.code()} : ${result.errorBody()?.string()}")
                }
            }
        }
    }

    fun cartTotal(cart: List<CartOfferDto>): Int {
        // Offers with no detail count as value 0. Example: value 50 with quantity 2, plus no
        // detail with quantity 3, gives 100.
        return cart.sumOf { cartOffer -> (cartOffer.offerDetailDto?.value ?: 0) * cartOffer.cartQuantity }
    }

    private val job = Job()

    /**
     * A getter, but it returns the same job each time, so every launch shares one cancellable
     * parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

}
