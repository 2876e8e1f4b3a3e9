/*
 * ListAdapter that reports each completely visible item of a LinearLayoutManager list while
 * logging is on. setScrollListener enables logging and hooks a scroll check and a one-shot layout
 * check; each list change adds another layout check. Each check reports the range only when both
 * its ends moved; removeScrollListener disables logging and unhooks scrolling.
 */
package com.tordelio.modules.tools.analytics

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * ListAdapter that reports the completely visible items while analytics logging is on.
 * */
abstract class ViewsDisplayedListenerAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {

    var logAnalytics = false

    /**
     * Ends of the last reported range; -1 means none yet, so the first check always reports.
     */
    private var previousFirstItemPosition = -1
    private var previousLastItemPosition = -1

    /**
     * Runs on every scroll state change, such as scroll start and idle, not on each scrolled
     * pixel.
     */
    class OnScrollListener(val action: (RecyclerView) -> Unit) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            action(recyclerView)
        }
    }

    private var mRecyclerView: RecyclerView? = null
    private var scrollListener: OnScrollListener? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * Called for each item that has been completely displayed
     * */
    abstract fun doOnViewDisplayed(item: T, index: Int)

    private fun getViewsDisplayState(recyclerView: RecyclerView) {
        if (!logAnalytics) return
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager) return
        var firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        // Example: items 2 to 5 fully shown after 0 to 3 were reported gives reports for 2, 3, 4
        // and 5.
        if (firstPosition < 0 || lastPosition < 0
            || previousFirstItemPosition == firstPosition
            || previousLastItemPosition == lastPosition)
            return
        previousFirstItemPosition = firstPosition
        previousLastItemPosition = lastPosition
        while (firstPosition <= lastPosition) {
            doOnViewDisplayed(getItem(firstPosition), firstPosition)
            firstPosition++
        }
    }

    fun setScrollListener() {
        // Reset so the first check after re-enabling reports the current range again.
        previousFirstItemPosition = -1
        previousLastItemPosition = -1

        scrollListener = OnScrollListener(::getViewsDisplayState)
        logAnalytics = true
        mRecyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(GlobalLayoutListener(mRecyclerView!!, ::getViewsDisplayState))
        mRecyclerView?.addOnScrollListener(scrollListener!!)
    }

    override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
        super.onCurrentListChanged(previousList, currentList)
        // The content changed, so check again after the next layout pass; the listener removes
        // itself after one run.
        mRecyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(GlobalLayoutListener(mRecyclerView!!, ::getViewsDisplayState))
    }

    fun removeScrollListener() {
        // Clearing the flag also makes any pending layout-pass checks return early.
        logAnalytics = false
        scrollListener?.also {
            mRecyclerView?.removeOnScrollListener(it)
        }
    }
}
