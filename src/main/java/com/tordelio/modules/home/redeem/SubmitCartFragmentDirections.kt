/*
 * Navigation directions for leaving the submit-cart screen.
 */
package com.tordelio.modules.home.redeem

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class SubmitCartFragmentDirections private constructor() {
  companion object {
    /**
     * Builds an action that carries no arguments and targets the success screen.
     */
    fun submitCartFragmentToCartSuccessFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.submitCartFragment_to_cartSuccessFragment2)
  }
}
