/*
 * Fires one vibration of the given length, using VibrationEffect from API 26 and the older
 * duration overload below that.
 */
package com.tordelio.modules.tools

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibrateUtils {
    private const val SHORT_DURATION = 200L

    fun shortVibrate(context: Context, duration: Long = SHORT_DURATION) {
        // A zero or negative duration throws IllegalArgumentException.
        require(value = duration > 0) { "duration must be a positive integer" }

        // If the vibrator service is missing, the call does nothing.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(duration)
        }
    }
}
