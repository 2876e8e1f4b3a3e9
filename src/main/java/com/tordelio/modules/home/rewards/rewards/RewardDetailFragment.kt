/*
 * Shows the detail screen for the currently selected reward. It displays the reward's image,
 * brand, description, stock and deadline, a progress bar against either golden caps or reward
 * points, a favorite star and an order button that navigates to the order screen. The UI is built
 * inside nested LiveData observers: golden caps, then the user, then the selected reward, then the
 * favorite reward. Each outer emission rebinds everything below it. onResume asks both view models
 * to reload, and those reloads feed these observers.
 */
package com.tordelio.modules.home.rewards.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ablanco.zoomy.Zoomy
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.ISOtoPretty
import com.tordelio.modules.tools.RewardPointsProgress
import com.tordelio.modules.tools.goToUrl
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.rewards.RewardDto
import com.tordelio.system.managers.FirebaseManager
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_reward_detail.view.*

class RewardDetailFragment : NavigationFragment() {

    // Supplies the analytics screen name; the companion itself is passed to screenViewEvent
    // together with the shown reward.
    companion object : FirebaseManager.AnalyticView {
        override val screenName: String get() {
            return "REWARD_DETAIL"
        }
    }

    // Scoped to this fragment, so each visit gets its own user instance, which onResume reloads.
    private val userViewModel by viewModels<UserViewModel>()
    // Scoped to the activity, so the selected and favorite rewards are the same instances other
    // fragments of the activity use.
    private val rewardsViewModel by activityViewModels<RewardsViewModel>()

    // Hold the golden caps from the latest emission; the GoldenCaps branch reads them for the
    // progress bar, labels and order enablement.
    var userCurrentGoldenCaps : Int = 0
    var userPendingGoldenCaps : Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_reward_detail, container, false)
        view.reward_detail_appbar.toolbar_back.visibility = View.VISIBLE
        view.reward_detail_appbar.toolbar_back.setOnClickListener {
            activity?.onBackPressed()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each outer emission removes the inner observer before observing again. Without the
        // removal, every golden caps or user update would stack another observer and bind the
        // screen several times per change.
        userViewModel.userGoldenCaps.observe(viewLifecycleOwner) { goldenCaps ->
            userViewModel.myUser.removeObservers(viewLifecycleOwner)
            userViewModel.myUser.observe(viewLifecycleOwner) { myUser ->
                rewardsViewModel.selectedReward.removeObservers(viewLifecycleOwner)
                rewardsViewModel.selectedReward.observe(viewLifecycleOwner) { reward ->
                    reward ?: return@observe
                    TordeLioManagers.firebaseManager.screenViewEvent(RewardDetailFragment, reward)

                    val layout = view.reward_detail_layout
                    // A missing user counts as zero confirmed and zero pending points.
                    val userPoints = myUser?.rewardPointConfirmed ?: 0
                    val pendingPoints = myUser?.rewardPointPending ?: 0
                    val appBar = view.reward_detail_appbar

                    appBar.golden_caps_title.text = goldenCaps.confirmed.toString()
                    userCurrentGoldenCaps = goldenCaps?.confirmed ?: 0

                    userPendingGoldenCaps = goldenCaps?.pending ?: 0

                    appBar.toolbar_title.text = userPoints.toString()

                    Glide.with(this)
                        .load(reward.imageURL)
                        .error(R.mipmap.placeholder_beer)
                        .into(view.reward_detail_image)

                    Zoomy.Builder(activity)
                        .target(view.reward_detail_image)
                        .enableImmersiveMode(false)
                        .register()

                    // Captured by both the favorite observer and the star's click listener, so a
                    // click updates the same flag the observer set.
                    var isReward = false
                    rewardsViewModel.favoriteReward.removeObservers(viewLifecycleOwner)
                    // The favorite button is only made visible, and coming_soon hidden, once
                    // favoriteReward emits, which fetchFavoriteReward in onResume triggers.
                    rewardsViewModel.favoriteReward.observe(viewLifecycleOwner) { favoriteReward ->
                        isReward = reward.id == favoriteReward?.id

                        view.reward_detail_favorite.apply {
                            visibility = View.VISIBLE
                        }

                        view.coming_soon.apply {
                            visibility = View.GONE
                        }

                        displayFavorite(isReward)

                        // A click always marks this reward as favorite and redraws the star right
                        // away; it never clears the favorite. The star only moves to another
                        // reward when the favorite observer emits again.
                        view.reward_detail_favorite.setOnClickListener {
                            isReward = true
                            userViewModel.setFavoriteReward(reward.id)
                            displayFavorite(isReward)
                        }
                    }

                    view.reward_detail_title.text = reward.name
                    Glide.with(this)
                        .load(reward.rewardBrandImageNameUrl)
                        .error(R.drawable.ic_launcher)
                        .into(view.reward_detail_brand_image)

                    if (!reward.description.isNullOrEmpty()) {
                        view.reward_detail_description.apply {
                            text = reward.description
                            visibility = View.VISIBLE
                        }
                    } else {
                        view.reward_detail_description.apply {
                            visibility = View.GONE
                        }
                    }


                    // Zero or negative remaining quantity shows the non-applicable text instead of
                    // a number.
                    if (reward.remainingQty > 0)
                        layout.reward_available_amount.text = reward.remainingQty.toString()
                    else
                        layout.reward_available_amount.text = getString(R.string.non_applicable)

                    // A reward without an end date shows the non-applicable text.
                    layout.reward_deadline.text = reward.endDate?.let { ISOtoPretty(it) } ?: getString(R.string.non_applicable)

                    // The reward's type picks which balance is compared. GoldenCaps rewards use
                    // golden caps; all others use reward points.
                    if (reward.rewardType == RewardDto.REWARD_TYPE.GoldenCaps) {
                        layout.reward_detail_progress.setItems(reward.rewardGoldenCapsValue, userCurrentGoldenCaps, userPendingGoldenCaps, true)
                        layout.reward_current_points.setTextAppearance(R.style.MediumGold)

                        layout.points_title.text = getString(R.string.offer_detail_golden_caps_title)
                        layout.reward_current_points.text = userCurrentGoldenCaps.toString()
                        layout.reward_pending_points.text = getString(R.string.add_offer_points,userPendingGoldenCaps)
                        layout.reward_needed_points.text = getString(R.string.offer_detail_needed_points, reward.rewardGoldenCapsValue)
                        layout.reward_total_points.text = userCurrentGoldenCaps.toString()

                        // Only confirmed caps count toward enabling the order. For example, a
                        // value of 50 with 40 confirmed and 20 pending stays disabled even though
                        // the pending caps are displayed.
                        view.reward_detail_order.isEnabled = userCurrentGoldenCaps >= reward.rewardGoldenCapsValue && reward.isAvailable()

                    } else {
                        layout.reward_detail_progress.setItems(reward.rewardPointValue, userPoints, pendingPoints)
                        layout.reward_current_points.text = userPoints.toString()
                        layout.reward_pending_points.text = getString(R.string.add_offer_points,pendingPoints)
                        layout.reward_needed_points.text = getString(R.string.offer_detail_needed_points, reward.rewardPointValue)
                        layout.reward_total_points.text = userPoints.toString()

                        // Same rule with points: the button is enabled only if confirmed points
                        // reach rewardPointValue and isAvailable() is true.
                        view.reward_detail_order.isEnabled = userPoints >= reward.rewardPointValue && reward.isAvailable()
                    }

                    layout.legal_title.setOnClickListener {
                        // Falls back to the app's generic terms URL when the reward has no legal
                        // conditions link of its own.
                        val url = reward.legalConditionsUrl ?: getString(R.string.terms_condition_url)
                        goToUrl(this, url)
                    }

                    view.reward_detail_order.setOnClickListener {
                        // The enabled state is checked again before the reward is re-selected in
                        // the shared view model and the app navigates to the order screen with
                        // true as its argument.
                        if (view.reward_detail_order.isEnabled) {
                            rewardsViewModel.selectReward(reward)
                            val action = RewardDetailFragmentDirections.actionRewardDetailFragmentToRewardOrderFragment(true)
                            findNavController().navigate(action)
                        }
                    }
                }
            }
        }
    }

    // Reads this.view rather than a captured view, so it does nothing once the fragment's view is
    // gone. The star drawable is placed on the left of the button.
    private fun displayFavorite(isFavorite: Boolean) {
        this.view?.let {
            it.reward_detail_favorite?.apply {
                isSelected = isFavorite
                if (isSelected) {
                    this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_star,0,0,0)
                } else {
                    this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_empty_star,0,0,0)
                }
            }
        }
    }

    // Reloading here refreshes points, caps and the favorite each time the screen comes back into
    // view. The new data then reruns the observer chain set up in onViewCreated.
    override fun onResume() {
        super.onResume()
        userViewModel.load()
        rewardsViewModel.fetchFavoriteReward()
    }

}
