/*
 * Loads targeted offers and the cart for a screen. On creation a coroutine posts the offers,
 * sorted by displayOrder, into allOffers and then asks the repository to load the cart. cart is
 * LiveData obtained from the repository before that load runs. Adding an offer goes through the
 * repository, while quantity changes and deletions go through cartManager on a background
 * dispatcher.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.repositories.RedemptionRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RedeemOffersViewModel : ViewModel(), CoroutineScope {
    private val offerManager = TordeLioManagers.offerManager
    private val cartManager = TordeLioManagers.cartManager
    private val redemptionRepository = RedemptionRepository(TordeLioManagers.tordeLioDatabase.storeDao,TordeLioManagers.tordeLioDatabase.cartProductDao,TordeLioManagers.tordeLioDatabase.cartNewProductDao,TordeLioManagers.tordeLioDatabase.cartDao,TordeLioManagers.tordeLioDatabase.cartReceiptDao)
    val cart: LiveData<List<CartOfferDto>> = redemptionRepository.getCartOffers()
    val allOffers = MutableLiveData<List<OfferDto>>(listOf())

    init {
        this.launch {
            // postValue is used because this coroutine runs on Dispatchers.Default, not the main
            // thread; the offers are posted before loadCart starts, since both run in order in one
            // coroutine.
            allOffers.postValue(offerManager.getTargetedOffers().sortedBy { it.displayOrder })
            redemptionRepository.loadCart()
        }
    }

    fun addOfferToCart(offerDto: OfferDto){
        redemptionRepository.addOfferToCart(offerDto)
    }

    /**
     * Reads and writes pass straight through to the repository, so the view model holds no copy of
     * this flag.
     */
    var isRedeemPending : Boolean
        get() = redemptionRepository.isRedeemPending()
        set(value) {
            redemptionRepository.setRedeemPending(value)
        }

    fun modifyCart(cartItem: CartOfferDto, changeQuantity: Int){
        // Returns at once; changeQuantity is passed to cartManager unchanged.
        this.launch { withContext(Dispatchers.Default){ cartManager.modifyCart(cartItem,changeQuantity)} }
    }

    fun deleteItemFromCart(cartItem: CartOfferDto) {
        this.launch { withContext(Dispatchers.Default){ cartManager.deleteCartItem(cartItem)} }
    }


    /**
     * A getter, so each read builds a new Job and every launch above runs under its own Job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default  + Job()
}
