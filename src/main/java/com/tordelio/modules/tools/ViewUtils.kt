/*
 * Small view and lifecycle helpers: click debouncing, one-shot LiveData observation, opening a
 * URL, toggling the activity's full-screen flag, hiding the soft keyboard, a rotation animation
 * and scrolling a list to its start. The fragment variants reach the activity or context through
 * requireActivity or requireContext, which throw when the fragment is not attached.
 */
package com.tordelio.modules.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

private const val SAFE_CLICK_INTERVAL = 1000L

/** Clicks within SAFE_CLICK_INTERVAL ms of the last accepted one are ignored. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // The time is kept in the closure, so each view debounces on its own. elapsedRealtime is not
    // affected by changes to the wall clock. Example: a click at 5000 ms is accepted, one at 5800
    // is dropped because 800 < 1000, and one at 6000 is accepted because the dropped click did not
    // move the mark.
    var lastClickTime: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != null && now - lastClickTime!! < SAFE_CLICK_INTERVAL) return@setOnClickListener
        lastClickTime = now
        onSafeClick(it)
    }
}

/** The observer gets the first value only, then is removed. */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<T>) {
    observe(owner, object : Observer<T> {
        override fun onChanged(t: T) {
            // The observer is removed before forwarding, so a value set from inside the callback
            // is not delivered to it again. If the owner is destroyed before any value arrives,
            // LiveData removes the observer itself.
            removeObserver(this)
            observer.onChanged(t)
        }
    })
}

@JvmName("observeOnceOf")
fun <T> observeOnce(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) =
    liveData.observeOnce(owner, observer)

fun goToUrl(activity: Activity, url: String) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun goToUrl(fragment: Fragment, url: String) = goToUrl(fragment.requireActivity(), url)

@JvmName("goToUrlFrom")
fun Fragment.goToUrl(url: String) = goToUrl(this, url)

fun setFullScreen(fragment: Fragment) {
    fragment.requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

@JvmName("setFullScreenOf")
fun Fragment.setFullScreen() = setFullScreen(this)

fun disableFullScreen(fragment: Fragment) {
    fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun hideKeyboardForView(fragment: Fragment, view: View?) {
    val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun hideKeyboardForView(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun rotateAnimation(view: View, fromDegrees: Float, toDegrees: Float, duration: Long) {
    // The start angle is set first, so the animation always starts from fromDegrees whatever angle
    // the view was left at.
    view.rotation = fromDegrees
    view.animate().rotation(toDegrees).setDuration(duration).start()
}

fun RecyclerView.scrollToBeginning() = scrollToPosition(0)
