/*
 * Asks the user to confirm an on-site milestone reward. The confirm button passes the milestone id
 * and streak image URL to the listener and then dismisses, while the later button only dismisses.
 * Both values come back from the fragment arguments, so they survive recreation. The listener is
 * cleared in onDetach, so no calls reach the old host after that.
 */
package com.tordelio.modules.home.rewards.streaks.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.tordelio.R

class OnSiteMilestoneConfirmDialogFragment(
    var listener: OnFragmentInteractionListener? = null,
    milestoneId: Long = 0,
    streakImageUrl: String = ""
) : DialogFragment() {
    init {
        // Kept in the arguments, which the framework restores when it recreates the dialog
        // through the no-argument constructor.
        arguments = bundleOf("milestoneId" to milestoneId, "streakImageUrl" to streakImageUrl)
    }

    /**
     * A missing id reads as 0, since Bundle.getLong falls back to zero.
     */
    private val milestoneId get() = requireArguments().getLong("milestoneId")
    /**
     * A streak image URL must be present, because the non-null assertion fails if it is missing.
     */
    private val streakImageUrl get() = requireArguments().getString("streakImageUrl")!!

    interface OnFragmentInteractionListener {
        fun onConfirmOnSiteReward(milestoneId: Long, streakImageUrl: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_on_site_order_confirm_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialize confirm button
        val completeButton = view.findViewById<Button>(R.id.on_site_confirm_button)
        completeButton.setOnClickListener {
            // With no listener attached, the confirmation is lost, but the dialog still closes.
            listener?.onConfirmOnSiteReward(
                milestoneId,
                streakImageUrl
            )
            dismiss()
        }

        // initialize later button
        val abortButton = view.findViewById<Button>(R.id.on_site_later_button)
        abortButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        // The background drawable and the outside-touch rule are applied to the dialog's window
        // once it exists. Back still closes the dialog, so it can be closed without either button.
        super.onStart()
        // apply the dialog background
        val window: Window? = dialog?.window
        window?.setBackgroundDrawable(
            resources.getDrawable(
                R.drawable.background_dialog,
                null
            )
        )
        // only close on back button
        dialog?.setCanceledOnTouchOutside(false)
    }
}
