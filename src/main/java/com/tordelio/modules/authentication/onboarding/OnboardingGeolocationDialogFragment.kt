/*
 * Shows an alert with one message and two buttons, and reports the tap as true for allow or false
 * for not now. The listener comes from the constructor first, then the parent fragment, then the
 * activity, whichever implements OnFragmentInteractionListener; with none, the tap is dropped.
 */
package com.tordelio.modules.authentication.onboarding

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tordelio.R

/**
 * Asks again after the location permission was declined: allow re-requests it, not now moves on.
 */
class OnboardingGeolocationDialogFragment(
    private val listener: OnFragmentInteractionListener? = null
) : DialogFragment() {

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(activateLocation: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.onboarding_geoloc_dialog)
            .setPositiveButton(R.string.action_allow) { _, _ -> interactionListener()?.onFragmentInteraction(true) }
            .setNegativeButton(R.string.action_not_now) { _, _ -> interactionListener()?.onFragmentInteraction(false) }
            .create()

    /**
     * Looked up at each tap rather than stored, so the current parent fragment or activity is
     * used.
     */
    private fun interactionListener(): OnFragmentInteractionListener? =
        listener
            ?: parentFragment as? OnFragmentInteractionListener
            ?: activity as? OnFragmentInteractionListener
}
