/*
 * Hosts a fragment inside a bottom sheet and lets callers await both fragment swaps and sheet
 * state changes. The constructor inflates the content layout and reads the collapsible attribute.
 * onAttachedToWindow then binds the BottomSheetBehavior, so the state methods only act once the
 * view is attached. Each suspending method resumes either from a FragmentTransaction runOnCommit
 * hook or from a one-shot BottomSheetCallback that is replaced by EmptyCallback after it fires.
 */
package com.tordelio.modules.tools

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tordelio.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.from
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BottomSheetView(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {
    internal var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null
    private var currentFragment: Fragment = Fragment()
    private var collapsible : Boolean = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_sheet, this, true)

        val a = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetView, 0, 0)
        try {
            this.collapsible = a.getBoolean(R.styleable.BottomSheetView_collapsible, true)
        } finally {
            a.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // from throws unless this view's layout params carry a BottomSheetBehavior, as they do
        // inside a CoordinatorLayout. When collapsible is false, skipCollapsed makes a downward
        // drag from expanded go straight to hidden. The sheet starts hidden and at full height.
        bottomSheetBehavior = from(this)
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.peekHeight = resources
            .getDimension(R.dimen.bottom_sheet_peek).toInt()
        bottomSheetBehavior?.skipCollapsed = !collapsible
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        setFullScreen(true)
    }

    inner class EmptyCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Resumes once the replace transaction commits, with the fragment tagged by its class name. A
     * null fragment or a null activity resumes at once with no transaction.
     */
    suspend fun displayFragment(activity: FragmentActivity?, fragmentToDisplay: Fragment?) = suspendCoroutine<Unit> { cont ->
        if (fragmentToDisplay != null) {
            currentFragment = fragmentToDisplay
            activity?.let {
                val fragmentManager = it.supportFragmentManager
                fragmentManager.beginTransaction()
                    .replace(R.id.bottom_sheet_content, fragmentToDisplay, fragmentToDisplay::class.java.name)
                    .runOnCommit {
                        cont.resume(Unit)
                    }
                    .commit()
            } ?: cont.resume(Unit)
        } else {
            cont.resume(Unit)
        }
    }

    @SuppressLint("SwitchIntDef")
    internal suspend fun setState(stateToSet: Int) = suspendCoroutine<Unit> { cont ->
        if (stateToSet == bottomSheetBehavior?.state) {
            cont.resume(Unit)
            bottomSheetBehavior?.setBottomSheetCallback(EmptyCallback())
        } else {
            // Resumes on the first report of the target state, then installs EmptyCallback so
            // later state changes cannot resume the same continuation again, which would throw.
            bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == stateToSet) {
                        cont.resume(Unit)
                        bottomSheetBehavior?.setBottomSheetCallback(EmptyCallback())
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            bottomSheetBehavior?.state = stateToSet
        }
    }

    suspend fun hide() {
        // Hideable is set again before hiding so that the behavior accepts the hidden state.
        bottomSheetBehavior?.isHideable = true
        setState(BottomSheetBehavior.STATE_HIDDEN)
    }
    suspend fun expand() {
        setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    suspend fun collapse(peekHeight: Int? = null) {
        // A null peekHeight keeps the current peek height.
        peekHeight?.let { bottomSheetBehavior?.peekHeight = it }
        setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    suspend fun clear(activity: FragmentActivity) = suspendCoroutine<Unit> { cont ->
        val fragmentManager = activity.supportFragmentManager
        // Checks every fragment in the activity's manager, not only the sheet's container, and
        // empties the sheet by swapping in a blank Fragment.
        if (fragmentManager.fragments.isNotEmpty()) {
            fragmentManager.beginTransaction()
                .replace(R.id.bottom_sheet_content, Fragment())
                .runOnCommit { cont.resume(Unit) }
                .commit()
        } else {
            cont.resume(Unit)
        }
    }

    fun setFullScreen(isFullScreen: Boolean) {
        if (isFullScreen)
            layoutParams.height = LayoutParams.MATCH_PARENT
        else
            layoutParams.height = LayoutParams.WRAP_CONTENT
    }

    companion object {
        const val DEFAULT_PEEK_HEIGHT = 70
    }
}
