/*
 * Keeps a ViewPager carousel looping and moving on its own. Every scroll callback cancels the
 * running auto-scroll job and starts a new one. When scrolling settles, the pager jumps without
 * animation from page 0 to the second-to-last page, or from the last page to page 1. Pages 0 and
 * count-1 therefore act as wrap-around entries.
 */
package com.tordelio.modules.home.rewards

import androidx.viewpager.widget.ViewPager
import com.tordelio.modules.tools.autoScrollItem
import kotlinx.coroutines.Job

class CarrouselPageChangeListener(val carrouselViewPager: ViewPager?): ViewPager.OnPageChangeListener {

    private var autoScroller: Job? = null

    companion object {
        const val AUTO_SCROLL_DELAY: Long = 3000
        const val SCROLL_DURATION: Long = 400
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (carrouselViewPager == null || carrouselViewPager.adapter == null)
            return

        // Looping needs at least two pages. For example, with count 5, lastPageIndex is 3:
        // settling on 0 jumps to 3, and settling on 4 jumps to 1.
        if (carrouselViewPager.adapter!!.count > 1) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                val pageIndex = carrouselViewPager.currentItem
                val lastPageIndex = carrouselViewPager.adapter!!.count - 2

                if (pageIndex == 0)
                    carrouselViewPager.setCurrentItem(lastPageIndex, false)
                else if (pageIndex > lastPageIndex)
                    carrouselViewPager.setCurrentItem(1, false)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The previous job is cancelled before another starts, so this listener never runs two at
        // once.
        autoScroller?.cancel()
        autoScroller = carrouselViewPager?.autoScrollItem(AUTO_SCROLL_DELAY, SCROLL_DURATION)
    }

    override fun onPageSelected(position: Int) {

    }
}
