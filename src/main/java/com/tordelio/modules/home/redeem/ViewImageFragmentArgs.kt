/*
 * Holds the fragment's single required Long argument and converts it to and from a Bundle under
 * the key "pictureUriIndex".
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle

import androidx.navigation.NavArgs

data class ViewImageFragmentArgs(
  val pictureUriIndex: Long
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("pictureUriIndex", this.pictureUriIndex)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ViewImageFragmentArgs {
      bundle.classLoader = ViewImageFragmentArgs::class.java.classLoader
      val __pictureUriIndex : Long
      // getLong returns 0 for an absent key, so this check is what turns a missing argument into
      // an exception.
      if (bundle.containsKey("pictureUriIndex")) {
        __pictureUriIndex = bundle.getLong("pictureUriIndex")
      } else {
        throw IllegalArgumentException("Required argument \"pictureUriIndex\" is missing and does not have an android:defaultValue")
      }
      return ViewImageFragmentArgs(__pictureUriIndex)
    }
  }
}
