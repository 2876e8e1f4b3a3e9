/*
 * Holds the selected store and store lists for UI observers, reading through the store and
 * location managers and two DAOs taken from global singletons. Work runs in coroutines launched on
 * this view model, which acts as the coroutine scope, and results are posted to LiveData so they
 * can be set from any thread. storesNearby joins database and location updates into a
 * proximity-sorted list, and clear() cancels that scope before base cleanup.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.tordelio.modules.base.BaseViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offermerchant.OfferWithMerchantDao
import com.tordelio.system.db.stores.StoreDao
import com.tordelio.system.db.stores.StoreDto
import com.tordelio.system.db.stores.allStores
import com.tordelio.system.managers.DBManager
import com.tordelio.system.managers.LocationManager
import com.tordelio.system.managers.StoreManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class StoreViewModel : BaseViewModel() {
    private val storeManager: StoreManager = TordeLioManagers.storeManager
    private val locationManager: LocationManager = TordeLioManagers.locationManager
    private val offerMarchantDao: OfferWithMerchantDao = DBManager.offerWithMerchantDao
    private val storeDao: StoreDao = DBManager.storeDao

    private val mutableSelectedStore = MutableLiveData<StoreDto>()
    val selectedStore: LiveData<StoreDto> = mutableSelectedStore

    /**
     * A plain, non-observed field that no code in this class reads or writes.
     */
    var selectedMapStore: StoreDto? = null

    private var mutableStoresForMap: MutableLiveData<List<StoreDto>> = MutableLiveData()
    val storesForMap: LiveData<List<StoreDto>> = mutableStoresForMap


    private fun initStoresNearby(): MediatorLiveData<List<StoreDto>> {
        val data = MediatorLiveData<List<StoreDto>>()
        // Keeps the last database list so that the location source has stores to re-sort.
        var latestStores = emptyList<StoreDto>()
        data.addSource(storeDao.allStores()) { stores ->
            latestStores = stores
            launch {
                data.postValue(storeManager.sortByProximity(stores))
            }
        }
        data.addSource(locationManager.locationLiveData) {
            launch {
                // Re-sorts every store of the last database emission, because a location change
                // brings no new stores; before any store list has arrived it sorts an empty list.
                data.postValue(storeManager.sortByProximity(latestStores))
            }
        }
        return data
    }

    /**
     * Built lazily, so both sources are attached only once, on first access, and every caller
     * shares the same MediatorLiveData.
     */
    val storesNearby: MediatorLiveData<List<StoreDto>> by lazy { initStoresNearby() }

    /**
     * Returns a new LiveData that gets true if the id matched and the store was selected, or false
     * if it did not; on a miss selectedStore keeps its old value.
     */
    fun selectStore(id: Long): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        launch {
            val store = storeManager.getStoreById(id)
            if (store != null) mutableSelectedStore.postValue(store)
            data.postValue(store != null)
        }
        return data
    }


    fun selectStore(storeDto: StoreDto) {
        mutableSelectedStore.postValue(storeDto)
    }

    override fun load() {
        // This launch names Dispatchers.IO, while the other launches here use the scope's default
        // dispatcher.
        launch(Dispatchers.IO) {
            offerMarchantDao.loadOffersAndStores()
        }
    }

    fun loadForMap() {
        launch {
            // Turns each entity returned by getStores into a StoreDto.
            mutableStoresForMap.postValue(storeDao.getStores().map {
                StoreDto(it)
            })
        }
    }

    fun clearForMap() {
        // Posts an empty list rather than null, so observers still receive a list.
        mutableStoresForMap.postValue(mutableListOf())
    }

    fun getStore(id: Long): LiveData<StoreDto> {
        val data = MutableLiveData<StoreDto>()
        // Unlike selectStore, this posts whatever getStoreById returns, null included, and leaves
        // selectedStore unchanged.
        launch {
            val store = storeManager.getStoreById(id)
            data.postValue(store)
        }
        return data
    }


    fun clear() {
        // Cancels every coroutine launched on this scope before the base cleanup runs.
        cancel()
        super.onCleared()
    }
}
