/*
 * Builds the NavDirections for the navigation actions that leave the receipt intro screen. The
 * scan and picture-activity actions carry no arguments. The view-image action wraps its Long in a
 * Bundle. The constructor is private, so directions come only from the companion's factory
 * functions.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class RedeemReceiptIntroFragmentDirections private constructor() {
  /**
   * Being a data class, two instances are equal when their pictureUriIndex values match; it is
   * private, so callers only ever see it as NavDirections.
   */
  private data class ActionRedeemReceiptIntroFragmentToViewImageFragment(
    val pictureUriIndex: Long
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_redeemReceiptIntroFragment_to_ViewImageFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The value goes under the key "pictureUriIndex"; for example, an index of 42 gives a Bundle
      // holding pictureUriIndex=42.
      result.putLong("pictureUriIndex", this.pictureUriIndex)
      return result
    }
  }

  companion object {
    /**
     * An action-only direction carries the action id with an empty argument Bundle.
     */
    fun actionRedeemReceiptIntroFragmentToRedeemScanFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_redeemReceiptIntroFragment_to_redeemScanFragment)

    fun actionRedeemReceiptIntroFragmentToReceiptPictureActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_redeemReceiptIntroFragment_to_receiptPictureActivity)

    fun actionRedeemReceiptIntroFragmentToViewImageFragment(pictureUriIndex: Long): NavDirections =
        ActionRedeemReceiptIntroFragmentToViewImageFragment(pictureUriIndex)
  }
}
