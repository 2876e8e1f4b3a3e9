/*
 * Shows a dialog that cannot be dismissed by back or an outside tap, so the user must answer with
 * a button. Retry reports true and later reports false to the listener.
 */
package com.tordelio.modules.home.redeem

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tordelio.R

/**
 * Shown when the cart could not be sent: retry now, or leave for a fresh home screen.
 */
class SubmitCartDialogFragment(private val listener: OnFragmentInteractionListener? = null) : DialogFragment() {

    /**
     * The listener is resolved on each click and not cached. The constructor value wins, then the
     * parent fragment, then the activity. If none implements the interface, the button only closes
     * the dialog.
     */
    private fun resolveListener(): OnFragmentInteractionListener? =
        listener ?: parentFragment as? OnFragmentInteractionListener ?: activity as? OnFragmentInteractionListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.submit_cart_error_title)
            .setPositiveButton(R.string.submit_cart_retry) { _, _ -> resolveListener()?.onFragmentInteraction(true) }
            .setNegativeButton(R.string.submit_cart_later) { _, _ -> resolveListener()?.onFragmentInteraction(false) }
            .create()
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(retryNow: Boolean)
    }
}
