/*
 * Gives the cart success screen its one navigation action, a NavDirections without arguments
 * toward the main activity.
 */
package com.tordelio.modules.home.redeem

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class CartSuccessFragmentDirections private constructor() {
  public companion object {
    public fun cartSuccessFragment2ToMainActivity2(): NavDirections =
        ActionOnlyNavDirections(R.id.cartSuccessFragment2_to_mainActivity2)
  }
}
