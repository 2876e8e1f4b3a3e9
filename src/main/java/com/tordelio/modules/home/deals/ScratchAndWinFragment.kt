/*
 * Shows a scratch card screen backed by a view model shared across the activity. Creating the view
 * redeems a scratch prize and binds the prize, user points and golden caps LiveData to the layout.
 * Scratching past 80 percent reveals the whole card, and the reveal listener then collects the
 * prize, logs analytics and runs the reveal animations. A prize status of 507 skips scratching
 * entirely by hiding the card and showing the comeback text. Each resume logs a screen view and
 * reloads the view model.
 */
package com.tordelio.modules.home.deals

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.databinding.ScratchAndWinBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.ScratchView
import com.tordelio.modules.viewmodels.ScratchAndWinViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.managers.FirebaseManager

class ScratchAndWinFragment : NavigationFragment() {
    /**
     * The companion implements AnalyticView so that onResume can pass Companion itself to
     * screenViewEvent.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName: String
            get() = "SCRATCH"
        const val SCRATCH_ANIMATION_DURATION = 2000L
    }
    /**
     * Scoped to the activity, so this view model outlives recreation of this fragment's view and
     * is shared with other fragments of the same activity.
     */
    private val scratchAndWinViewModel: ScratchAndWinViewModel by activityViewModels()
    /**
     * Nothing resets this when the view is recreated, so the start event is logged at most once
     * per fragment instance.
     */
    var startedScratching = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ScratchAndWinBinding>(
            inflater, R.layout.scratch_and_win, container, false)

        binding.viewModel = scratchAndWinViewModel
        // Runs on every view creation, before the observers below attach; LiveData still hands
        // each observer its latest value once the view lifecycle is active.
        scratchAndWinViewModel.redeemScratch()


        binding.toolbarBack.setOnClickListener {
            findNavController().popBackStack()
        }

        scratchAndWinViewModel.scratchPrize.observe(viewLifecycleOwner, Observer {
            scratchAndWinViewModel.showLoading.set(false)
            binding.goldenCapsAmount.text = it?.goldenCaps.toString()

            // For status 507 the card is removed and the comeback text shown right away, with no
            // scratching or animation.
            if (it?.statusID == 507) {
                binding.scratchView.visibility = View.GONE
                binding.comebackText.alpha = 1.0f
            }
        })

        scratchAndWinViewModel.myUser.observe(viewLifecycleOwner, Observer {
            // Falls back to "0" when either the user or its confirmed points are null.
            binding.toolbarPoints.text = it?.rewardPointConfirmed?.toString() ?: "0"
        })

        scratchAndWinViewModel.userGoldenCaps.observe(viewLifecycleOwner, Observer {
            binding.toolbarCaps.text = it.confirmed.toString()
        })

        binding.scratchView.setRevealListener(object : ScratchView.IRevealListener {
            override fun onRevealed(scratchView: ScratchView) {
                // The animation below still reads scratchPrize.value for the amount to add, so it
                // relies on that value being present after collecting.
                scratchAndWinViewModel.collectScratch()
                TordeLioManagers.firebaseManager.logSpecificEventEntity("SCRATCH_FINISHED_SCRATCHING",
                        AnalyticsData.ScratchValue((binding.viewModel?.scratchPrize?.value?.goldenCaps ?: 0).toString())
                )
                animateScratchReveal(binding)
            }

            override fun onRevealPercentChangedListener(scratchView: ScratchView, percent: Float) {
                if (!startedScratching) {
                    TordeLioManagers.firebaseManager.logSpecificEventEntity("SCRATCH_STARTED_SCRATCHING")
                    startedScratching = true
                }
                // Reveal the whole card once most of it has been scratched
                if (percent > 0.8 && scratchView != null) {
                    scratchView.reveal()
                }
            }
        })


        return binding.root
    }

    fun animateScratchReveal(binding: ScratchAndWinBinding) {
        val toolbarCaps = binding.toolbarCaps
        // Counts up from the caps currently shown by the prize amount, e.g. text "120" with a
        // prize of 30 animates 120 to 150 over 2000 ms.
        val animation = ValueAnimator.ofInt(
            toolbarCaps.text.toString().toInt(),
            toolbarCaps.text.toString().toInt() + (binding.viewModel?.scratchPrize?.value?.goldenCaps ?: 0)
        )

        animation.duration = SCRATCH_ANIMATION_DURATION
        animation.addUpdateListener {
            toolbarCaps.text = it.animatedValue.toString()
        }
        animation.start()

        // Pivot is the label's right edge and vertical centre; the two 1000 ms halves together
        // match the 2000 ms count-up.
        val scaleUp = ScaleAnimation(1f, 1.5f, 1f, 1.5f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, .5f)
        val scaleDown = ScaleAnimation(1.5f, 1f, 1.5f, 1f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, .5f)
        scaleUp.duration = 1000
        scaleDown.duration = 1000

        scaleUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            // Starting scaleDown only when scaleUp ends makes the label grow and then shrink back
            // in sequence.
            override fun onAnimationEnd(anim: Animation?) {
                binding.toolbarCaps.setAnimation(scaleDown)
                scaleDown.start()
            }
            override fun onAnimationStart(anim: Animation?) {}
        })

        binding.toolbarCaps.setAnimation(scaleUp)
        scaleUp.start()

        // The card fades out over 800 ms, and only after that does the comeback text fade in over
        // 1000 ms.
        binding.scratchView.animate().alpha(0.0f).setDuration(800).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {

                        binding.comebackText.animate().alpha(1.0f).setDuration(1000).setListener(null)
                    }
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {}
                })
    }

    override fun onResume() {
        super.onResume()
        TordeLioManagers.firebaseManager.screenViewEvent(Companion)
        // Called on every resume, so the view model's data is refreshed each time the screen
        // returns to the foreground.
        scratchAndWinViewModel.load()
    }
}
