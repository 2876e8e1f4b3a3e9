/*
 * Decides from a view's global visible rectangle whether it counts as displayed for analytics: at
 * least 75% of its width and height on screen turns logging on, and logging turns off only once
 * none of the view is visible.
 */
package com.tordelio.modules.tools.analytics

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Set an ViewDisplayed listener
 * */
fun <T : Any, VH : RecyclerView.ViewHolder> RecyclerView.setOnViewDisplayedListener(
    adapter: ViewsDisplayedListenerAdapter<T, VH>,
    listener: OnViewDisplayedListener? = null
) {
    // Already logging or under 75% shown: keep the state unless the view is fully hidden, so the
    // callback fires once per appearance.
    if (adapter.logAnalytics || !isFullyVisible(.75f)) {
        if (isNotVisible()) {
            adapter.logAnalytics = false
            adapter.removeScrollListener()
        }
        return
    }
    adapter.logAnalytics = true
    adapter.setScrollListener()
    listener?.doOnViewDisplay()
}

fun View.setOnViewDisplayedListener(
    shouldLogAnalytics: Boolean,
    listener: OnViewDisplayedListener? = null
): Boolean {
    if (shouldLogAnalytics || !isFullyVisible(.75f)) {
        return if (isNotVisible()) {
            false
        } else shouldLogAnalytics
    }
    listener?.doOnViewDisplay()
    return true
}

/* ViewExtensions don't need to know if RecyclerView class is involved */
fun View.isFullyVisible(ratio: Float = 1f): Boolean {
    val rect = Rect()
    // With ratio .75, a view 200px tall needs at least 150px of visible rows.
    return getGlobalVisibleRect(rect) && height * ratio <= rect.height() && width * ratio <= rect.width()
}

fun View.isPartiallyVisible(): Boolean {
    val rect = Rect()
    return getGlobalVisibleRect(rect)
}

fun View.isNotVisible(): Boolean {
    return !isPartiallyVisible()
}
