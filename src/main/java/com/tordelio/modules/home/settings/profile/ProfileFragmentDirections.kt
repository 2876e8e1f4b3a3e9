/*
 * Wraps the profile screen's two navigation actions, to the name and address editors, as
 * argument-free NavDirections. The constructor is private, so only the companion factories are
 * used.
 */
package com.tordelio.modules.home.settings.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R

class ProfileFragmentDirections private constructor() {
  companion object {
    fun profileFragmentToEditNameFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.profileFragment_to_editNameFragment)

    fun profileFragmentToEditAddressFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.profileFragment_to_editAddressFragment)
  }
}
