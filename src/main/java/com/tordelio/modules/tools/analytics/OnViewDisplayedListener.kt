/*
 * Callback fired when a watched view becomes displayed for analytics.
 */
package com.tordelio.modules.tools.analytics

interface OnViewDisplayedListener {
    fun doOnViewDisplay()
}
