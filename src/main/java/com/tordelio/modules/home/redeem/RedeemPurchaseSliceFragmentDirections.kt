/*
 * Supplies the navigation action from the purchase-slice screen to the receipt intro screen.
 * ActionOnlyNavDirections carries just the action id and no arguments, and the private constructor
 * leaves only the companion factory to use.
 */
package com.tordelio.modules.home.redeem

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class RedeemPurchaseSliceFragmentDirections private constructor() {
    companion object {
        fun actionRedeemPurchaseSlicesFragmentToRedeemReceiptIntroFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_redeemPurchaseSlicesFragment_to_redeemReceiptIntroFragment)
    }
}
