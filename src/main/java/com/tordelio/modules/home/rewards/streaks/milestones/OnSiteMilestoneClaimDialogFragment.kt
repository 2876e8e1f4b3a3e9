/*
 * Shows an on-site milestone reward with its image, title, brand, description and streak image,
 * and for the OnSite type also a barcode image with a countdown of its remaining time. The
 * milestone and streak image URL are read back from the fragment arguments each time they are
 * used. Completion reaches the listener in one of two ways: the user confirms the alert, which
 * passes manual = true, or the countdown finishes, which leaves manual at false. Both paths cancel
 * the timer and dismiss the dialog. The timer is also cancelled and cleared in onDestroyView, and
 * the listener is dropped in onDetach.
 */
package com.tordelio.modules.home.rewards.streaks.milestones

import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.tordelio.R
import com.tordelio.modules.tools.createAlertDialog
import com.tordelio.modules.tools.initTimer
import com.tordelio.system.db.streak.MilestoneDto
import com.bumptech.glide.Glide
import java.util.Locale
import java.util.concurrent.TimeUnit

class OnSiteMilestoneClaimDialogFragment(
    var listener: OnFragmentInteractionListener? = null,
    milestone: MilestoneDto? = null,
    streakImageUrl: String = ""
) : DialogFragment() {
    init {
        // Kept in the arguments, which the framework restores when it recreates the dialog
        // through the no-argument constructor.
        arguments = bundleOf("milestone" to milestone, "streakImageUrl" to streakImageUrl)
    }

    /**
     * A milestone must have been passed, because the non-null cast fails when the argument is
     * missing or null.
     */
    val milestone get() = requireArguments().getSerializable("milestone") as MilestoneDto
    private val streakImageUrl get() = requireArguments().getString("streakImageUrl")!!

    interface OnFragmentInteractionListener {
        /**
         * The manual flag tells a button confirmation (true) apart from the countdown running out
         * (false).
         */
        fun onCompleteOnSiteReward(
            milestone: MilestoneDto,
            manual: Boolean = false,
        )
    }

    var timer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_on_site_order_claim_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val milestoneImage = view.findViewById<ImageView>(R.id.on_site_milestone_image)
        Glide.with(view).load(Uri.parse(milestone.imageURL)).into(milestoneImage)

        var milestoneName = milestone.title ?: ""
        var milestoneDescription = milestone.description ?: ""
        var milestoneBrandName = ""
        // When a reward is present, it replaces the name and description, so a reward with no
        // description leaves the description empty even if the milestone has one.
        milestone.reward?.let { reward ->
            milestoneName = reward.name

            milestoneBrandName = reward.rewardBrandName ?: ""
            milestoneDescription = reward.description ?: ""
        }

        view.findViewById<TextView>(R.id.on_site_milestone_title).apply {
            val milestoneStep = milestone.streakStep
            text = this@OnSiteMilestoneClaimDialogFragment.getString(
                R.string.streak_detail_purchase,
                milestoneStep,
                milestoneName
            )
        }

        view.findViewById<TextView>(R.id.on_site_milestone_brandname).apply {
            // An empty brand hides the view with GONE, so it takes up no space in the layout.
            if (milestoneBrandName.isEmpty()) this.visibility = View.GONE
            else {
                this.visibility = View.VISIBLE
                text = milestoneBrandName
            }
        }

        view.findViewById<TextView>(R.id.on_site_milestone_description).apply {
            if (milestoneDescription.isEmpty()) this.visibility = View.GONE
            else {
                this.visibility = View.VISIBLE
                text = milestoneDescription
            }
        }

        val imageViewDetail = view.findViewById<ImageView>(R.id.on_site_milestone_detail_image)
        // If the streak image fails to load, the launcher icon is shown instead.
        Glide.with(this)
            .load(Uri.parse(streakImageUrl))
            .error(R.drawable.ic_launcher)
            .into(imageViewDetail)

        // check milestone type
        val milestoneType = milestone.type
        val milestoneBarcode = view.findViewById<ImageView>(R.id.on_site_milestone_barcode)
        if (milestoneType is MilestoneDto.MilestoneType.OnSite) {
            milestoneBarcode.visibility = View.VISIBLE
            Glide.with(this).load(Uri.parse(milestoneType.codeImageURL))
                .into(milestoneBarcode)

            // The remaining time is taken as seconds, so a value of 90 gives a countdown of 90000
            // ms.
            val countdownMillis = milestoneType.remainingTime * 1000L
            // The tick and finish callbacks drive the on-screen clock and the automatic
            // completion.
            timer = initTimer(countdownMillis, ::onTimerTick, ::onTimerFinish)
            timer?.start()
        } else {
            // hide the image
            milestoneBarcode.visibility = View.INVISIBLE
        }

        // initialize complete button
        val consumeButton = view.findViewById<Button>(R.id.on_site_complete_button)
        consumeButton.setOnClickListener {
            // The lambda passed to createAlertDialog stops the countdown first, so onTimerFinish
            // cannot report the same milestone a second time.
            createAlertDialog(
                getString(R.string.prompt_warning),
                getString(R.string.prompt_consume_on_site_reward_body),
                getString(R.string.prompt_consume_on_site_reward_yes),
                getString(R.string.prompt_consume_on_site_reward_no),
                { _, _ ->
                    timer?.cancel()
                    listener?.onCompleteOnSiteReward(milestone, true)
                    dismiss()
                }
            )
        }
    }

    private fun onTimerTick(millisUntilFinished: Long) {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        // The seconds are taken from what is left after the whole minutes. For example, 125000 ms
        // gives 2 minutes and 5000 ms, which shows as "02:05".
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds((millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes)))

        // A tick can arrive after the view is gone, so the lookup and the assignment both use safe
        // calls.
        val textView = view?.findViewById<TextView>(R.id.on_site_milestone_timer)
        textView?.text = String.format(
            Locale.getDefault(),
            "%02d:%02d",
            minutes,
            seconds
        )
    }

    private fun onTimerFinish() {
        timer?.cancel()
        // The default manual = false marks this as a completion caused by the countdown ending.
        listener?.onCompleteOnSiteReward(milestone)
        dismiss()
    }

    override fun onDestroyView() {
        // Cancelling here stops ticks from writing to a destroyed view and stops the finish
        // callback from firing later.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        // The dialog window only exists once the dialog has been created, so the background is
        // applied here rather than in onCreateView.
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
