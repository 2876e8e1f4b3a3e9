/*
 * Backs a purchase-slice redemption screen: offers sorted by value reach observers through
 * LiveData, while slice reads, writes, deletes and cart additions go to a RedemptionRepository
 * built over five database DAOs. Offers load on the Default dispatcher and appear only after
 * loadLibertyOffers is called.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.managers.OfferManager
import com.tordelio.system.repositories.RedemptionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RedeemPurchaseSliceViewModel : ViewModel(), CoroutineScope {
    /**
     * The getter adds a new Job on every access, so each launch gets its own parent Job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + Job()

    private val redemptionRepository =
        RedemptionRepository(
            TordeLioManagers.tordeLioDatabase.storeDao,
            TordeLioManagers.tordeLioDatabase.cartProductDao,
            TordeLioManagers.tordeLioDatabase.cartNewProductDao,
            TordeLioManagers.tordeLioDatabase.cartDao,
            TordeLioManagers.tordeLioDatabase.cartReceiptDao
        )
    private val offerManager: OfferManager = TordeLioManagers.offerManager
    val libertyOffers = MutableLiveData<List<OfferDto>>()

    fun loadLibertyOffers() {
        launch {
            // postValue is needed because this runs off the main thread; values 10, 5, 20 post as
            // 5, 10, 20.
            libertyOffers.postValue(offerManager.getLibertyOffers().sortedBy { it.value })
        }
    }

    /**
     * Nothing is cached here: every read and write goes straight to the repository.
     */
    var purchaseSlice: Int
        get() = redemptionRepository.getPurchaseSlice()
        set(value) {
            redemptionRepository.setPurchaseSlice(value)
        }

    fun addOfferToCart(offerDto: OfferDto) {
        redemptionRepository.addOfferToCart(offerDto)
    }

    fun deletePurchaseSlice() {
        redemptionRepository.deletePurchaseSlices()
    }
}
