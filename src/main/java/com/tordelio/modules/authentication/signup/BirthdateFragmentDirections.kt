/*
 * Builds the navigation actions that leave the birthdate screen: a bare pop action, and one that
 * carries a SignUpDto to account creation under the Bundle key "signUpDto".
 */
package com.tordelio.modules.authentication.signup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tordelio.R
import com.tordelio.system.db.user.SignUpDto
import java.io.Serializable

class BirthdateFragmentDirections private constructor() {
  private data class GoToCreateAccount(
    val signUpDto: SignUpDto
  ) : NavDirections {
    override fun getActionId(): Int = R.id.goToCreateAccount

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The checks look at SignUpDto's class, not the instance, so the same branch runs every
        // time; a class that is neither Parcelable nor Serializable throws only when navigation
        // requests the arguments.
        if (Parcelable::class.java.isAssignableFrom(SignUpDto::class.java)) {
          result.putParcelable("signUpDto", this.signUpDto as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SignUpDto::class.java)) {
          result.putSerializable("signUpDto", this.signUpDto as Serializable)
        } else {
          throw UnsupportedOperationException(SignUpDto::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionBirthdateFragmentPop(): NavDirections =
        ActionOnlyNavDirections(R.id.action_birthdateFragment_pop)

    fun goToCreateAccount(signUpDto: SignUpDto): NavDirections =
        GoToCreateAccount(signUpDto)
  }
}
