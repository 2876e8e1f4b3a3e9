/*
 * Supplies store and redemption state for a store-selection screen: database-backed store lists,
 * the last used store, and a current store that is loaded on request. Setters go straight to the
 * redemption repository, while loads run in coroutines and publish through LiveData via postValue.
 * storesNearby merges store emissions and location updates into one list sorted by proximity.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offermerchant.OfferWithMerchantDao
import com.tordelio.system.db.stores.StoreDao
import com.tordelio.system.db.stores.StoreDto
import com.tordelio.system.db.stores.StoreModel
import com.tordelio.system.db.stores.allStores
import com.tordelio.system.managers.DBManager
import com.tordelio.system.managers.LocationManager
import com.tordelio.system.managers.StoreManager
import com.tordelio.system.repositories.RedemptionRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class RedeemLocationViewModel : ViewModel(), CoroutineScope {
    /**
     * Built from five DAOs of the shared database, and created once for each view model instance.
     */
    private val redemptionRepository: RedemptionRepository = RedemptionRepository(
        TordeLioManagers.tordeLioDatabase.storeDao,
        TordeLioManagers.tordeLioDatabase.cartProductDao,
        TordeLioManagers.tordeLioDatabase.cartNewProductDao,
        TordeLioManagers.tordeLioDatabase.cartDao,
        TordeLioManagers.tordeLioDatabase.cartReceiptDao
    )

    private val offerMarchantDao: OfferWithMerchantDao = DBManager.offerWithMerchantDao
    private val storeDao: StoreDao = DBManager.storeDao
    internal val storeManager: StoreManager = TordeLioManagers.storeManager
    private val locationManager: LocationManager = TordeLioManagers.locationManager

    /**
     * Lazy, so the mediator and its two sources are only set up when this is first read.
     */
    val storesNearby by lazy { initStoresNearby() }

    val stores = storeDao.allStores()

    val previousStore = redemptionRepository.getLastUsedStore().asLiveData()

    val currentStore: MutableLiveData<StoreModel> = MutableLiveData()

    fun loadCurrentStore() {
        // Runs on Dispatchers.Default from coroutineContext, and postValue hands the result to the
        // main thread.
        launch {
            val storeModel = redemptionRepository.getCurrentStoreModel()
            currentStore.postValue(storeModel)
        }
    }

    fun setRedeemPending(pending: Boolean) {
        redemptionRepository.setRedeemPending(pending)
    }

    fun isRedeemPending(): Boolean {
        return redemptionRepository.isRedeemPending()
    }

    fun setCurrentStore(storeID: Long) {
        redemptionRepository.setCurrentStoreID(storeID)
    }

    fun reloadStores() {
        // Runs on IO; nothing is returned or posted from this call.
        launch(Dispatchers.IO) {
            offerMarchantDao.loadOffersAndStores()
        }
    }

    // Re-sorts the stores by proximity whenever the stores or the location change.
    private fun initStoresNearby(): MediatorLiveData<List<StoreDto>> {
        val data = MediatorLiveData<List<StoreDto>>()
        // Holds the last store list from the database so that a location change can re-sort it
        // without querying again.
        var latestStores = emptyList<StoreDto>()
        data.addSource(storeDao.allStores()) { stores ->
            latestStores = stores
            // Sorting runs in a coroutine off the main thread, and each emission starts its own
            // coroutine.
            launch {
                data.postValue(storeManager.sortByProximity(stores))
            }
        }

        data.addSource(locationManager.locationLiveData) { _ ->
            launch {
                // Re-sorts every store from the last database emission for the new location. Before
                // any stores have arrived, this sorts an empty list.
                data.postValue(storeManager.sortByProximity(latestStores))
            }
        }
        return data
    }

    /**
     * Deletes the stored purchase slices, then resets the slice value to 0, in that order.
     */
    fun deletePurchaseSlice(){
        redemptionRepository.deletePurchaseSlices()
        redemptionRepository.setPurchaseSlice(0)
    }

    /**
     * The getter builds a new Job on every access, so each launch gets its own parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + Job()
}
