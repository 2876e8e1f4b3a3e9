package com.tordelio.system.managers

import com.tordelio.system.api.StoreApi
import com.tordelio.system.db.stores.StoreDao
import com.tordelio.system.db.stores.StoreDto
import com.tordelio.system.db.stores.StoreModel
import com.tordelio.system.tools.awaitAndCatch
import timber.log.Timber

class StoreManager(
    private val storeApi : StoreApi,
    private val locationManager: LocationManager,
    private val storeDao: StoreDao
    ) {
    companion object {
        const val NEARBY_CUTOFF_RANGE = 5000
        const val MINIMUM_STORE_COUNT = 10
    }

    suspend fun loadAllStores(): List<StoreModel>? {
        val storesResponse = storeApi.getStores().awaitAndCatch()
        // This only logs. A failed or bodiless response still falls through and returns null.
        if ((storesResponse.body() == null) || !storesResponse.isSuccessful) {
            Timber.e(storesResponse.errorBody()?.string() ?: "error")
        }
        return storesResponse.body()?.map { StoreModel(it) }
    }

    // Take all stores from api, persist them to database and return them as result.
    // LoadAllStores can return null. In that case this function will
    // return current version of database content.
    suspend fun getAllStores(): List<StoreDto> {
        val stores = loadAllStores()
        if (!stores.isNullOrEmpty()) {
            storeDao.insert(stores)
        }
        // Null falls back to the database. An empty list from the api is returned as is, and the
        // database is neither written nor read.
        return (stores ?: storeDao.getStores())
            .map { StoreDto(it) }
    }

    // Sort provided store list by distance from user and return it.
    // We don't fetch user's location.
    suspend fun sortByProximity(stores: List<StoreDto>): List<StoreDto> {
        val location = locationManager.getLastLocation()
        // Without a location, nothing is returned rather than an unsorted list.
        if (location == null || stores.isEmpty()) {
            return emptyList()
        }
        val storeByDistance = stores.sortedBy { it.calculateDistance(location) }
        // Keep stores within range, but never fewer than the minimum count
        val cutoff = storeByDistance.indexOfFirst {
            it.calculateDistance(location) > NEARBY_CUTOFF_RANGE
        }.let { if (it == -1) storeByDistance.size else it }
        return storeByDistance.subList(0,
            MINIMUM_STORE_COUNT.coerceAtLeast(cutoff).coerceAtMost(storeByDistance.size))
    }

    fun getStoreById(id: Long) = storeDao.getStoreById(id)?.let { StoreDto(it) }
}
