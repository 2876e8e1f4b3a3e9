/*
 * Exposes stored stores as live StoreDto lists, converting every row each time getStoresLive
 * emits.
 */
@file:JvmName("StoreDaoKt")

package com.tordelio.system.db.stores

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

fun StoreDao.allStores(): LiveData<List<StoreDto>> {
    return Transformations.map(getStoresLive()) { list ->
        list.map { StoreDto(it) }
    }
}
