/*
 * Base fragment that holds one deferred deep-link action, run when its view is next created, and
 * formats a points total with pending points styled grey and smaller.
 */
package com.tordelio.modules.base

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View

import androidx.fragment.app.Fragment

import com.tordelio.R

abstract class NavigationFragment : Fragment() {
    protected var action: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The action is cleared once it runs, so it does not run again when the view is recreated.
        action?.invoke()
        action = null
    }

    /**
     * Only the last action set before the view is created runs.
     */
    fun setDeepLinkAction(action: () -> Unit) {
        this.action = action
    }

    fun getPointDisplay(myPendingPoints: Int, myPoints: Int): CharSequence {
        return when {
            // Any non-zero pending value, negative included, takes this branch; myPoints=120 and
            // myPendingPoints=30 give "120 + 30 " plus the label.
            myPendingPoints != 0 -> {
                "${myPoints} + $myPendingPoints ${this.getString(R.string.default_pending)}".let {
                    // Grey starts after the digits of myPoints (index 3 in the example) and runs
                    // to the end.
                    SpannableStringBuilder(it).also { spannable ->
                        spannable.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.grey, null)),
                            myPoints.toString().length,
                            it.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        // The 0.6 size starts after "120 + 30" (index 8), so only the label
                        // shrinks.
                        spannable.setSpan(
                            RelativeSizeSpan(0.6F),
                            "$myPoints + $myPendingPoints".length,
                            spannable.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }
            }
            else -> {
                myPoints.toString()
            }
        }
    }
}
