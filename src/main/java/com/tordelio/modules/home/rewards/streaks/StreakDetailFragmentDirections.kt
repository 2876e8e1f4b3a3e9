/*
 * Builds the navigation actions that leave the streak detail screen, each a NavDirections that
 * pairs an action id with an argument Bundle. Callers can get them only through the companion
 * factory methods, because the constructor is private.
 */
package com.tordelio.modules.home.rewards.streaks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tordelio.R
import com.tordelio.system.db.streak.StreakDto
import java.io.Serializable

class StreakDetailFragmentDirections private constructor() {
  private data class StreakToMilestoneDetailFragment(
    val streakDto: StreakDto
  ) : NavDirections {
    override fun getActionId(): Int = R.id.streak_to_milestoneDetailFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check runs at run time on StreakDto's class. Parcelable is tried first, then
      // Serializable, and a type that implements neither makes getArguments throw
      // UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(StreakDto::class.java)) {
        result.putParcelable("streakDto", this.streakDto as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StreakDto::class.java)) {
        result.putSerializable("streakDto", this.streakDto as Serializable)
      } else {
        throw UnsupportedOperationException(StreakDto::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class StreakToOrderRewardFragment(
    val comesFromReward: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.streak_to_orderRewardFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The value is always written, so the destination receives false when the caller passed
      // nothing.
      result.putBoolean("comesFromReward", this.comesFromReward)
      return result
    }
  }

  companion object {
    fun streakToMilestoneDetailFragment(streakDto: StreakDto): NavDirections =
        StreakToMilestoneDetailFragment(streakDto)

    fun streakToOrderRewardFragment(comesFromReward: Boolean = false): NavDirections =
        StreakToOrderRewardFragment(comesFromReward)
  }
}
