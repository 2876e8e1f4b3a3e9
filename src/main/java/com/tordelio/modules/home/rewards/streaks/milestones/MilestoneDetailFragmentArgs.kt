/*
 * Carries the one required StreakDto argument for the milestone detail screen and converts it to
 * and from an Android Bundle under the key "streakDto", so toBundle and fromBundle must agree on
 * that key. Reading throws when the key is absent, when the stored value is null, or when
 * StreakDto implements neither Parcelable nor Serializable.
 */
package com.tordelio.modules.home.rewards.streaks.milestones

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tordelio.system.db.streak.StreakDto
import java.io.Serializable

data class MilestoneDetailFragmentArgs(
  val streakDto: StreakDto
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is written as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(StreakDto::class.java)) {
      result.putParcelable("streakDto",
          this.streakDto as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StreakDto::class.java)) {
      result.putSerializable("streakDto", this.streakDto as Serializable)
    } else {
      throw UnsupportedOperationException(StreakDto::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MilestoneDetailFragmentArgs {
      // The class loader is set before reading so that the bundle can unmarshal the StreakDto
      // class.
      bundle.setClassLoader(MilestoneDetailFragmentArgs::class.java.getClassLoader())
      val __streakDto : StreakDto?
      if (bundle.containsKey("streakDto")) {
        if (Parcelable::class.java.isAssignableFrom(StreakDto::class.java) ||
            Serializable::class.java.isAssignableFrom(StreakDto::class.java)) {
          __streakDto = bundle.get("streakDto") as StreakDto?
        } else {
          throw UnsupportedOperationException(StreakDto::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // containsKey alone does not rule out a stored null, so this check keeps the property
        // non-null.
        if (__streakDto == null) {
          throw IllegalArgumentException("Argument \"streakDto\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"streakDto\" is missing and does not have an android:defaultValue")
      }
      return MilestoneDetailFragmentArgs(__streakDto)
    }
  }
}
