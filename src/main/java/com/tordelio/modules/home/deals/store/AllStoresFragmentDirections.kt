/*
 * Builds argument-free navigation actions from the all-stores screen to store detail, search and
 * scanner. Each wraps one action id in an ActionOnlyNavDirections. The private constructor leaves
 * the companion functions as the only way in.
 */
package com.tordelio.modules.home.deals.store

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.tordelio.R

class AllStoresFragmentDirections private constructor() {
    companion object {
        fun actionAllStoresFragmentToStoreDetailFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_allStoresFragment_to_storeDetailFragment)

        fun actionAllStoresFragmentToSearchFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_allStoresFragment_to_searchFragment)

        fun actionAllStoresFragmentToScannerFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_allStoresFragment_to_scannerFragment)
    }
}
