package com.tordelio.modules.tools.analytics

import android.view.View
import android.view.ViewTreeObserver

/**
 * Class/Interface/Object Modifiers Rule: Limit the access of the class/interface as much as possible
 * */
internal class GlobalLayoutListener<T : View>(
    private val view: T,
    private val action: T.() -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Removes itself after the first layout pass, so each registration runs the action once.
     */
    override fun onGlobalLayout() {
        view.action()
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
