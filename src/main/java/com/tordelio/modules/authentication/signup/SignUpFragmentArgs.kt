/*
 * Holds the single navigation argument for SignUpFragment and converts it to and from a Bundle
 * under the key "signUpDto". toBundle chooses Parcelable or Serializable storage by checking
 * SignUpDto's class at runtime. fromBundle requires the key to be present and non-null, and throws
 * otherwise.
 */
package com.tordelio.modules.authentication.signup

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.tordelio.system.db.user.SignUpDto

import java.io.Serializable

data class SignUpFragmentArgs(
        val signUpDto: SignUpDto
) : NavArgs {
    /**
     * The warning is suppressed because each cast is guarded by a runtime isAssignableFrom check
     * just before it.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class implementing both interfaces is stored as
        // Parcelable.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
            // Setting the class loader lets the bundle instantiate the app's DTO class when it
            // reads the value.
            bundle.classLoader = SignUpFragmentArgs::class.java.classLoader
            val __signUpDto : SignUpDto?
            if (bundle.containsKey("signUpDto")) {
                if (Parcelable::class.java.isAssignableFrom(SignUpDto::class.java) ||
                        Serializable::class.java.isAssignableFrom(SignUpDto::class.java)) {
                    // get returns the value whichever way it was stored, so one cast covers both
                    // cases.
                    __signUpDto = bundle.get("signUpDto") as SignUpDto?
                } else {
                    throw UnsupportedOperationException(SignUpDto::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but null is rejected separately from a missing key, which
                // is handled below.
                if (__signUpDto == null) {
                    throw IllegalArgumentException("Argument \"signUpDto\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"signUpDto\" is missing and does not have an android:defaultValue")
            }
            return SignUpFragmentArgs(__signUpDto)
        }
    }
}
