/*
 * Provides the single argument-free navigation action from the locate screen to the store detail
 * screen.
 */
package com.tordelio.modules.home.locate

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class LocateFragmentDirections private constructor() {
  companion object {
    fun locateFragmentToStoreDetailFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.locateFragment_to_storeDetailFragment2)
  }
}
