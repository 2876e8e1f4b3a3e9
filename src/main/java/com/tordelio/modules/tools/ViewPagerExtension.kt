package com.tordelio.modules.tools

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extension function used to auto scroll the item at a certain delay of time.<br></br>
 * Warning: The job should be cancelled when the UI is kill.
 *
 * @param delayToScroll The delay where this function should wait before calling the scrollToNextItem function
 * @param scrollDuration The duration of the scroll animation
 * @return The [Job] related to this animation
 */
fun ViewPager.autoScrollItem(delayToScroll: Long, scrollDuration: Long) = GlobalScope.launch {
    if(adapter == null) return@launch
    val myViewPager = this@autoScrollItem

    // If there is only 1 element or less, no need for auto scrolling.
    if(myViewPager.adapter!!.count <= 1) return@launch

    // Waiting for a certain delay before calling the animations.
    delay(delayToScroll)

    // Opening the animation related to the scrolling.
    withContext(Dispatchers.Main) {
        myViewPager.scrollToNextItem(scrollDuration)
    }
}

/**
 * Scrolls to the next item with a fake drag animated over the pager's width.
 *
 * @param duration The duration of the scroll animation
 */
fun ViewPager.scrollToNextItem(duration: Long) {
    beginFakeDrag()
    // So the view can actually fake scroll until the animation actually ends.
    var prevFakeDragPos = 0
    val va = ValueAnimator.ofInt(0, width)
    va.addUpdateListener { valueAnimator ->
        if (isFakeDragging) {
            val dragPos = (valueAnimator.animatedValue as Int)
            beginFakeDrag() // So the view can actually drag.
            // Each frame drags by the negative step, which moves the content toward the next page;
            // the steps add up to minus the pager width, e.g. -1080 for width 1080.
            fakeDragBy((prevFakeDragPos - dragPos).toFloat())
            prevFakeDragPos = dragPos
        }
    }
    va.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Ending the fake drag lets the pager settle on whichever page the drag reached.
            if (isFakeDragging) endFakeDrag()
        }
    })
    va.duration = duration
    va.start()
}
