/*
 * Supplies the navigation directions for the redeem review to submit cart action, which takes no
 * arguments.
 */
package com.tordelio.modules.home.redeem

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class RedeemCheckoutFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections only wraps the action id and passes an empty argument bundle.
     */
    fun actionRedeemReviewFragmentToSubmitCartActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_redeemReviewFragment_to_submitCartActivity)
  }
}
