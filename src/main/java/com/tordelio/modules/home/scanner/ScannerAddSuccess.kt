/*
 * Shows the success screen after an item is added, with the user's progress toward their favourite
 * reward. Three activity-scoped view models are observed in a nested chain: golden caps first,
 * then the user, then the favourite reward. Only the innermost callback fills the views, using the
 * values captured from the two outer ones. Each resume asks the user view model to load again,
 * which can push fresh values down the chain.
 */
package com.tordelio.modules.home.scanner

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.tools.RewardPointsProgress
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.modules.viewmodels.ScannerViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.db.rewards.RewardDto
import com.bumptech.glide.Glide

class ScannerAddSuccess : NavigationFragment() {
    /**
     * activityViewModels gives instances scoped to the host activity, so these are shared with its
     * other fragments rather than created anew here.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val rewardViewModel: RewardsViewModel by activityViewModels()
    private val scannerViewModel: ScannerViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cart_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast means tapping exit does nothing if the host is not a MainActivity.
        view.findViewById<Button>(R.id.cart_success_exit_button).setOnClickListener {
            (activity as? MainActivity)?.navigateTo(R.id.deals_nav)
        }
        userViewModel.userGoldenCaps.observe(viewLifecycleOwner, Observer { goldenCaps ->
            userViewModel.myUser.removeObservers(viewLifecycleOwner)
            // Removing the previous observers before re-observing means each new outer emission
            // replaces the nested callback instead of stacking another one that would redraw the
            // same views again.
            userViewModel.myUser.observe(viewLifecycleOwner, Observer { myUser ->
                rewardViewModel.favoriteReward.removeObservers(viewLifecycleOwner)
                rewardViewModel.favoriteReward.observe(viewLifecycleOwner, Observer { reward ->
                    var rewardPointPending = myUser.rewardPointPending
                    var rewardPointConfirmed = myUser.rewardPointConfirmed
                    var rewardPointValue = reward!!.rewardPointValue
                    val isGoldenCaps: Boolean
                    // For golden-caps rewards, every number below switches from points to caps.
                    // For example, a reward worth 30 caps with 12 confirmed and 5 pending caps
                    // shows 12 as current and 17 as the total.
                    if (reward.rewardType == RewardDto.REWARD_TYPE.GoldenCaps) {
                        // Golden caps rewards are counted in caps instead of points
                        rewardPointValue = reward.rewardGoldenCapsValue
                        // A null golden-caps value counts as zero confirmed and zero pending.
                        rewardPointConfirmed = goldenCaps?.confirmed ?: 0
                        rewardPointPending = goldenCaps?.pending ?: 0
                        view.findViewById<TextView>(R.id.cart_success_current_points)
                            .setTextAppearance(R.style.MediumGold)
                        view.findViewById<TextView>(R.id.cart_success_pending_points_title).visibility = View.GONE
                        view.findViewById<TextView>(R.id.cart_success_pending_caps_title).text =
                            "$GOLDEN_CAPS_PENDING_TOTAL"
                        isGoldenCaps = true
                    } else {
                        isGoldenCaps = false
                    }
                    view.findViewById<TextView>(R.id.cart_success_reward_detail).text = reward.name
                    view.findViewById<TextView>(R.id.cart_success_needed_points).text =
                        getString(R.string.offer_detail_needed_points, rewardPointValue)
                    Glide.with(view)
                        .load(Uri.parse(reward.thumbnailImageUrl))
                        .into(view.findViewById<ImageView>(R.id.cart_success_reward_image))
                    // The arguments are passed in this order: target, confirmed, pending, then the
                    // golden-caps flag.
                    view.findViewById<RewardPointsProgress>(R.id.cart_success_reward_progress)
                        .setItems(rewardPointValue, rewardPointConfirmed, rewardPointPending, isGoldenCaps)
                    view.findViewById<TextView>(R.id.cart_success_current_points).text =
                        rewardPointConfirmed.toString()
                    view.findViewById<TextView>(R.id.cart_success_total_pending_points).text =
                        getString(R.string.add_offer_points, rewardPointPending)
                    // The total is confirmed plus pending, so 40 confirmed and 15 pending shows
                    // 55.
                    view.findViewById<TextView>(R.id.cart_success_total_points).text =
                        (rewardPointConfirmed + rewardPointPending).toString()
                })
            })
        })
    }

    override fun onResume() {
        super.onResume()
        // This reload runs each time the screen resumes and re-triggers the observer chain when
        // new user data arrives.
        userViewModel.load()
    }

    companion object {
        /**
         * This value is only used as the pending-caps title text in the golden-caps branch.
         */
        const val GOLDEN_CAPS_PENDING_TOTAL = 100
    }
}
