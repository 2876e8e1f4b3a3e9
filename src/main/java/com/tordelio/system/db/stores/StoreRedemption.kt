/*
 * Data class holding one store identifier, stored as an Int.
 */
package com.tordelio.system.db.stores

data class StoreRedemption(val storeID: Int)
