/*
 * Wraps CountDownTimer with one-second ticks that forward to the given lambdas; the caller must
 * still call start() on the returned timer.
 */
package com.tordelio.modules.tools

import android.os.CountDownTimer

fun initTimer(
    millisInFuture: Long,
    onTick: (millisUntilFinished: Long) -> Unit,
    onFinish: () -> Unit
): CountDownTimer = object : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        onTick.invoke(millisUntilFinished)
    }

    override fun onFinish() {
        onFinish.invoke()
        cancel()
    }
}
