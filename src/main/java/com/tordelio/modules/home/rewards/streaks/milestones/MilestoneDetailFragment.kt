/*
 * Shows the detail screen for one streak milestone and lets the user claim its reward. The streak
 * comes from the navigation arguments, or from saved state after recreation. The milestone comes
 * from the shared RewardsViewModel's selectedMilestone, whose observer is re-registered inside the
 * myUser observer, so each user emission rebinds the screen with the latest user. Binding sets the
 * image or points panel, texts, limits, period, location and the order button. A click opens the
 * on-site confirm dialog, whose callback claims the reward and may open a claim dialog, or hands a
 * physical reward to the view model and navigates to the order screen.
 */
package com.tordelio.modules.home.rewards.streaks.milestones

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
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import com.ablanco.zoomy.Zoomy
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.ISOtoPretty
import com.tordelio.modules.tools.format
import com.tordelio.modules.tools.getPrettyDateFormat
import com.tordelio.modules.tools.goToUrl
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.modules.viewmodels.StoreViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.db.streak.MilestoneDto
import com.tordelio.system.db.streak.StreakDto
import com.tordelio.system.managers.FirebaseManager
import com.bumptech.glide.Glide

/**
 * Implements both dialog listeners so the on-site confirm and claim dialogs report back to this
 * fragment.
 */
class MilestoneDetailFragment : NavigationFragment(),
    OnSiteMilestoneConfirmDialogFragment.OnFragmentInteractionListener,
    OnSiteMilestoneClaimDialogFragment.OnFragmentInteractionListener {

    /**
     * Activity-scoped view models are shared with other fragments, so values set here, such as
     * milestoneToOrder, are still there after navigating to the order screen.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val rewardsViewModel: RewardsViewModel by activityViewModels()
    private val storeViewModel: StoreViewModel by activityViewModels()
    /**
     * Set in onCreateView and read later by the observers, the dialog callbacks and
     * onSaveInstanceState.
     */
    lateinit var streak: StreakDto
    private val args: MilestoneDetailFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_milestone_detail, container, false)
        view.findViewById<View>(R.id.milestone_detail_appbar).findViewById<ImageView>(R.id.toolbar_back).visibility = View.VISIBLE
        view.findViewById<View>(R.id.milestone_detail_appbar).findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            activity?.onBackPressed()
        }
        // Restored state wins over the arguments; the cast relies on onSaveInstanceState having
        // stored a StreakDto under the same key.
        streak = if (savedInstanceState != null) savedInstanceState.getSerializable("STREAK_DTO") as StreakDto else args.streakDto
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key must match the one read in onCreateView.
        outState.putSerializable("STREAK_DTO", streak)
        super.onSaveInstanceState(outState)
    }

    /**
     * Used for non-points milestones: hides the points panel and shows the milestone's own image
     * in its place.
     */
    private fun displayMilestoneImage(view: View, milestone: MilestoneDto) {
        view.findViewById<View>(R.id.milestone_points_view).visibility = View.GONE
        Glide.with(view).load(Uri.parse(milestone.imageURL)).into(view.findViewById<ImageView>(R.id.milestone_detail_image))
        view.findViewById<ImageView>(R.id.milestone_detail_image).visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The app bar shows only the confirmed golden caps count.
        userViewModel.userGoldenCaps.observe(viewLifecycleOwner, Observer { goldenCaps ->
            view.findViewById<View>(R.id.milestone_detail_appbar).findViewById<TextView>(R.id.golden_caps_title).text = "${goldenCaps.confirmed}"
        })
        userViewModel.myUser.observe(viewLifecycleOwner, Observer { user ->
            rewardsViewModel.selectedMilestone.removeObservers(viewLifecycleOwner)
            rewardsViewModel.selectedMilestone.observe(viewLifecycleOwner, Observer { milestone ->
                milestone ?: return@Observer
                // With no user loaded, the toolbar shows 0 points.
                val rewardPoints = user?.rewardPointConfirmed ?: 0
                view.findViewById<View>(R.id.milestone_detail_appbar).findViewById<TextView>(R.id.toolbar_title).text = rewardPoints.toString()

                var rewardName = milestone.title
                var brandName = ""
                var rewardDescription = milestone.description
                var legalConditionUrl = getString(R.string.terms_condition_url)
                // When a reward is attached, its fields replace the milestone's title and
                // description; a missing brand becomes empty (hidden below) and a missing legal
                // URL falls back to the default terms URL.
                milestone.reward?.let { reward ->
                    rewardName = reward.name
                    brandName = reward.rewardBrandName ?: ""
                    rewardDescription = reward.description
                    legalConditionUrl = reward.legalConditionsUrl ?: getString(R.string.terms_condition_url)
                }

                val orderButton = view.findViewById<Button>(R.id.milestone_detail_order)

                // Base rule: the step must be reached, the milestone unlocked and not yet
                // redeemed; for example userStep 4 against streakStep 5 keeps the button disabled.
                orderButton.isEnabled = streak.userStep >= milestone.streakStep && !milestone.isRedeemed && milestone.isUnlocked

                when (val type = milestone.type) {
                    is MilestoneDto.MilestoneType.Points -> {
                        view.findViewById<ImageView>(R.id.milestone_detail_onsite).visibility = View.INVISIBLE
                        view.findViewById<ImageView>(R.id.milestone_detail_image).visibility = View.INVISIBLE
                        view.findViewById<TextView>(R.id.milestone_detail_warning).visibility = View.GONE
                        view.findViewById<View>(R.id.milestone_points_view).findViewById<TextView>(R.id.points_value).text = type.nbPoints.toString()
                        view.findViewById<View>(R.id.milestone_points_view).visibility = View.VISIBLE
                        // For points milestones the title shows the formatted points amount
                        // instead of the reward name.
                        rewardName = getString(R.string.streak_detail_points, type.nbPoints)
                    }
                    is MilestoneDto.MilestoneType.OnSite -> {
                        view.findViewById<ImageView>(R.id.milestone_detail_onsite).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.milestone_detail_warning).visibility = View.VISIBLE
                        displayMilestoneImage(view, milestone)
                        // On-site milestones loosen the rule: an already redeemed one stays
                        // enabled while remainingTime is above 0, e.g. redeemed with 120 remaining
                        // is enabled, with 0 it is disabled.
                        orderButton.isEnabled = streak.userStep >= milestone.streakStep && milestone.isUnlocked &&
                            (!milestone.isRedeemed || type.remainingTime > 0)
                    }
                    else -> {
                        view.findViewById<ImageView>(R.id.milestone_detail_onsite).visibility = View.INVISIBLE
                        view.findViewById<TextView>(R.id.milestone_detail_warning).visibility = View.GONE
                        displayMilestoneImage(view, milestone)
                    }
                }

                // The title combines the required step with whichever reward name was chosen
                // above.
                view.findViewById<TextView>(R.id.milestone_detail_title).text = getString(R.string.streak_detail_purchase, milestone.streakStep, rewardName)
                view.findViewById<TextView>(R.id.milestone_detail_brandname).apply {
                    if (brandName.isEmpty()) visibility = View.GONE
                    else {
                        visibility = View.VISIBLE
                        text = brandName
                    }
                }
                view.findViewById<TextView>(R.id.milestone_detail_description).text = rewardDescription ?: ""
                // Makes the milestone image zoomable; this runs again on every rebind.
                Zoomy.Builder(activity)
                    .target(view.findViewById<ImageView>(R.id.milestone_detail_image))
                    .enableImmersiveMode(false)
                    .register()

                val layout = view.findViewById<View>(R.id.milestone_detail_layout)
                val limitTitle = layout.findViewById<TextView>(R.id.milestone_limit_title)
                val limit = layout.findViewById<TextView>(R.id.milestone_limit)
                val location = layout.findViewById<TextView>(R.id.milestone_location)
                layout.findViewById<TextView>(R.id.milestone_description).text = rewardDescription ?: ""
                limitTitle.visibility = View.VISIBLE
                limit.visibility = View.VISIBLE
                // The if-expression runs before the assignment, so for Ongoing or OngoingExpired
                // streaks the rows are hidden again and the placeholder text is never seen.
                // Otherwise remainingQty 3 gives the counted text, 1 the singular text, 0 the
                // unavailable text and any negative value the no-limit text.
                limit.text = if (streak.status == StreakDto.StreakStatus.Ongoing || streak.status == StreakDto.StreakStatus.OngoingExpired) {
                    limitTitle.visibility = View.GONE
                    limit.visibility = View.GONE
                    getString(R.string.non_applicable)
                } else {
                    when {
                        streak.remainingQty > 1 -> getString(R.string.streak_detail_limit_value, streak.remainingQty)
                        streak.remainingQty == 1 -> getString(R.string.streak_detail_limit_one)
                        streak.remainingQty == 0 -> getString(R.string.streak_detail_limit_unavailable)
                        else -> getString(R.string.streak_detail_no_limit)
                    }
                }

                // With an end date, removeAfterExpiredDate is expected to be set too, since it is
                // unwrapped with !!.
                if (streak.endDate.isNullOrEmpty())
                    layout.findViewById<TextView>(R.id.milestone_period).text = getString(R.string.streak_detail_no_period)
                else {
                    layout.findViewById<TextView>(R.id.milestone_period).text = getString(R.string.streak_detail_period,
                        streak.endDate.ISOtoPretty(), streak.removeAfterExpiredDate!!.format(getPrettyDateFormat()))
                }

                // Location is shown only for on-site milestones, chosen in order: the milestone's
                // own location, then the merchant's store, then the banner name, then a generic
                // text when a brand or product is set, else the no-location text.
                if (milestone.type is MilestoneDto.MilestoneType.OnSite) {
                    if (!milestone.location.isNullOrEmpty())
                        location.text = milestone.location
                    else {
                        if (streak.merchantId != null) {
                            // The store arrives asynchronously, so the location text is filled in
                            // later; a null store falls back to the no-location text.
                            storeViewModel.getStore(streak.merchantId!!).observe(viewLifecycleOwner, Observer { store ->
                                if (store != null) location.text = store.formattedAddress2Lines()
                                else location.text = getString(R.string.streak_detail_no_location)
                            })
                        } else if (streak.bannerId != null && !streak.bannerName.isNullOrEmpty()) {
                            // Both a banner id and a non-empty banner name are needed for this
                            // text.
                            location.text =  getString(R.string.streak_detail_banner_location, streak.bannerName)
                        } else {
                            if (streak.brandId != null || streak.productId != null) {
                                location.text = getString(R.string.streak_detail_tordelio_location)
                            } else {
                                location.text = getString(R.string.streak_detail_no_location)
                            }
                        }
                    }
                    location.visibility = View.VISIBLE
                } else {
                    location.visibility = View.GONE
                }

                // The label reflects only isRedeemed; whether a click does anything depends on
                // isEnabled.
                orderButton.text =
                    if (milestone.isRedeemed) getString(R.string.streak_detail_already_reward)
                    else getString(R.string.streak_detail_get_reward)

                // Opens the reward's legal URL, or the default terms URL picked above.
                layout.findViewById<TextView>(R.id.legal_title).setOnClickListener {
                    goToUrl(legalConditionUrl)
                }

                orderButton.setOnClickListener {
                    onMilestoneOrderClick(milestone)
                }

                // The brand image comes from the streak, not the milestone, with the launcher icon
                // shown if loading fails.
                Glide.with(this)
                    .load(Uri.parse(streak.imageURL))
                    .error(R.drawable.ic_launcher)
                    .into(view.findViewById<ImageView>(R.id.milestone_detail_brand_image))
            })
        })
    }

    /**
     * Observed once, so only the first claim result is handled; the claim dialog opens only when
     * that result has time remaining above 0.
     */
    override fun onConfirmOnSiteReward(milestoneId: Long, streakImageUrl: String) {
        rewardsViewModel.claimMilestoneReward(milestoneId).observeOnce(this, Observer {
            if (it != null && it.rewardRemaingingTime > 0)
                activity?.supportFragmentManager?.let { fm ->
                    OnSiteMilestoneClaimDialogFragment(this, it, streak.imageURL ?: "").show(fm, this.javaClass.toString())
                }
        })
    }

    /**
     * Forwards completion to the view model, passing whether it was done manually.
     */
    override fun onCompleteOnSiteReward(milestone: MilestoneDto, manual: Boolean) {
        rewardsViewModel.completeMilestoneClaim(milestone, isManual = manual)
    }


    /**
     * Points, Unknown and a null type do nothing; a physical milestone without a reward also does
     * nothing.
     */
    private fun onMilestoneOrderClick(milestone: MilestoneDto) {
        when (milestone.type) {
            is MilestoneDto.MilestoneType.Points, is MilestoneDto.MilestoneType.Unknown, null -> {
                // Nothing to order for points milestones
            }
            is MilestoneDto.MilestoneType.OnSite -> {
                // Only the milestone id goes to the confirm dialog; it comes back through
                // onConfirmOnSiteReward.
                activity?.supportFragmentManager?.let { fm ->
                    OnSiteMilestoneConfirmDialogFragment(this, milestone.id, streak.imageURL ?: "").show(fm, this.javaClass.toString())
                }
            }
            is MilestoneDto.MilestoneType.Physic -> {
                milestone.reward?.let { reward ->
                    rewardsViewModel.milestoneToOrder = milestone
                    rewardsViewModel.isFromStreak = false
                    rewardsViewModel.selectReward(reward)

                    val action = MilestoneDetailFragmentDirections.milestoneToOrderRewardFragment()
                    findNavController().navigate(action)
                }
            }
        }
    }

    /**
     * Gives the analytics screen name for this fragment.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName: String = "STREAK_DETAIL"
    }

    override fun onResume() {
        super.onResume()
        // Clearing the hand-off on resume keeps a milestone left over from an earlier order flow
        // from leaking into the next one; reloading the user then triggers myUser and rebinds the
        // screen.
        rewardsViewModel.milestoneToOrder = null
        rewardsViewModel.isFromStreak = false
        userViewModel.load()
    }
}
