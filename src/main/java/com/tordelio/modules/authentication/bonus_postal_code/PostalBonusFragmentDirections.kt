/*
 * Exposes this screen's single navigation action to the main destination as argument-free
 * NavDirections, built from the same action id that the fragment navigates with.
 */
package com.tordelio.modules.authentication.bonus_postal_code

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class PostalBonusFragmentDirections private constructor() {
  companion object {
    fun goToBonusFragmentToMain(): NavDirections =
        ActionOnlyNavDirections(R.id.goToBonusFragmentToMain)
  }
}
