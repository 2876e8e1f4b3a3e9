/*
 * Shows one selected streak in detail: its top milestone reward, the milestone list, the minimum
 * amount, the limit, the period, the location, the description and the brand image. Milestone taps
 * lead to the detail screen, to an on-site claim flow or to a physical reward order. All data
 * comes from activity-scoped view models. Each emission of the user LiveData re-registers the
 * selected-streak observer, and every streak emission rebinds every view. The on-site flow runs in
 * a set order: the confirm dialog calls onConfirmOnSiteReward, which claims the reward and opens
 * the claim dialog, and that dialog then calls onCompleteOnSiteReward.
 */
package com.tordelio.modules.home.rewards.streaks

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.ablanco.zoomy.Zoomy
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.rewards.streaks.milestones.MilestonesAdapter
import com.tordelio.modules.home.rewards.streaks.milestones.OnSiteMilestoneClaimDialogFragment
import com.tordelio.modules.home.rewards.streaks.milestones.OnSiteMilestoneConfirmDialogFragment
import com.tordelio.modules.tools.ISOtoPretty
import com.tordelio.modules.tools.format
import com.tordelio.modules.tools.goToUrl
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.tools.prettyDateFormat
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.modules.viewmodels.StoreViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.db.streak.MilestoneDto
import com.tordelio.system.db.streak.StreakDto
import com.tordelio.system.managers.FirebaseManager
import com.bumptech.glide.Glide

import kotlin.math.roundToInt

/**
 * Implements both dialog listener interfaces so it can pass itself into the on-site confirm and
 * claim dialogs and receive their results.
 */
class StreakDetailFragment : NavigationFragment(),
    OnSiteMilestoneConfirmDialogFragment.OnFragmentInteractionListener,
    OnSiteMilestoneClaimDialogFragment.OnFragmentInteractionListener {

    /**
     * The activity scope shares these view models with the other fragments of the same activity,
     * so state such as the selected streak or milestone is set on one screen and read on another.
     */
    private val userViewModel by activityViewModels<UserViewModel>()
    private val rewardsViewModel by activityViewModels<RewardsViewModel> ()
    private val storeViewModel by activityViewModels<StoreViewModel>()
    /**
     * Created together with the fragment instance rather than the view, so the same adapter, wired
     * to the two click handlers below, is reattached whenever the view is recreated.
     */
    private var milestonesAdapter = MilestonesAdapter(::onMilestoneClick, ::onMilestoneOrderClick)
    /**
     * Holds the most recent store LiveData so its observers can be dropped before a different
     * store is observed.
     */
    private var storeLiveData: LiveData<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_streak_detail, container, false)
        // Makes the app bar's back button visible and forwards its clicks to the activity's back
        // handling.
        root.findViewById<View>(R.id.streak_detail_appbar).findViewById<ImageView>(R.id.toolbar_back).visibility =
            View.VISIBLE
        root.findViewById<View>(R.id.streak_detail_appbar).findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            activity?.onBackPressed()
        }

        return root
    }

    /**
     * Swaps the points block for the milestone image: it hides the points view, loads imageURL
     * into the image view with Glide and shows it.
     */
    private fun displayMilestoneImage(streakDetailView: View, milestone: MilestoneDto) {
        streakDetailView.findViewById<View>(R.id.streak_milestone_points).visibility = View.GONE
        Glide.with(streakDetailView)
            .load(Uri.parse(milestone.imageURL))
            .into(streakDetailView.findViewById(R.id.streak_detail_image))
        streakDetailView.findViewById<ImageView>(R.id.streak_detail_image).visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.milestones_recyclerview).adapter = milestonesAdapter

        // The app bar shows the confirmed golden caps balance and refreshes on every emission.
        userViewModel.userGoldenCaps.observe(viewLifecycleOwner) { cappsAccount ->
            view.findViewById<View>(R.id.streak_detail_appbar).findViewById<TextView>(R.id.golden_caps_title).text = cappsAccount.confirmed.toString()
        }
        // On each user emission this removes every observer this view owner has on selectedStreak
        // before observing again, so only one streak observer exists and it captures the latest
        // user for the toolbar points.
        userViewModel.myUser.observe(viewLifecycleOwner) { user ->
            rewardsViewModel.selectedStreak.removeObservers(viewLifecycleOwner)
            rewardsViewModel.selectedStreak.observe(viewLifecycleOwner) { streakDto ->
                streakDto ?: return@observe
                view.findViewById<View>(R.id.streak_detail_appbar).findViewById<TextView>(R.id.toolbar_title).text = (user?.rewardPointConfirmed ?: 0).toString()
                // The header reward is the milestone with the highest streakStep; for example,
                // steps 3, 5 and 10 give the step 10 milestone. An empty list gives null, and the
                // header is then left untouched.
                val streakReward =
                    streakDto.milestones.maxByOrNull {
                        it.streakStep
                    }
                streakReward?.let {
                    // Points shows the point count with both images hidden. OnSite shows the
                    // on-site badge plus the image. Any other type shows the image without the
                    // badge.
                    when (it.type) {
                        is MilestoneDto.MilestoneType.Points -> {
                            view.findViewById<ImageView>(R.id.streak_detail_onsite).visibility = View.INVISIBLE
                            view.findViewById<ImageView>(R.id.streak_detail_image).visibility = View.INVISIBLE
                            view.findViewById<View>(R.id.streak_milestone_points).findViewById<TextView>(R.id.points_value).text = (it.type as MilestoneDto.MilestoneType.Points).nbPoints.toString()
                            view.findViewById<View>(R.id.streak_milestone_points).visibility = View.VISIBLE
                        }
                        is MilestoneDto.MilestoneType.OnSite -> {
                            view.findViewById<ImageView>(R.id.streak_detail_onsite).visibility = View.VISIBLE
                            displayMilestoneImage(view, it)
                        }
                        else -> {
                            view.findViewById<ImageView>(R.id.streak_detail_onsite).visibility = View.INVISIBLE
                            displayMilestoneImage(view, it)
                        }
                    }
                }
                // The adapter receives the streak and its milestones in ascending streakStep
                // order.
                milestonesAdapter.setItems(streakDto, streakDto.milestones.sortedBy { it.streakStep })
                // Registers pinch-to-zoom on the header image again on every streak emission.
                Zoomy.Builder(activity)
                    .target(view.findViewById<View>(R.id.streak_detail_image))
                    .enableImmersiveMode(false)
                    .register()

                view.findViewById<TextView>(R.id.streak_detail_title).text = streakDto.title
                view.findViewById<TextView>(R.id.streak_detail_subtitle).text = getString(R.string.streak_amount_subtitle, streakDto.subtitle!!.toDouble().roundToInt())
                view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_min_amount).text =
                    (getString(R.string.streak_detail_min_amount_title, getString(R.string.streak_detail_min_amount_value, streakDto.subtitle!!.toDouble().roundToInt())))
                view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_limit_title).visibility = View.VISIBLE
                view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_limit).visibility = View.VISIBLE
                // Both limit views are made visible first. Ongoing and OngoingExpired streaks then
                // hide them again, and their text is set but never seen. Otherwise remainingQty 3
                // gives the count text, 1 the singular text, 0 the unavailable text, and any
                // negative value the no-limit text.
                view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_limit).text =
                    (if (streakDto.status == StreakDto.StreakStatus.Ongoing || streakDto.status == StreakDto.StreakStatus.OngoingExpired) {
                        view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_limit_title).visibility = View.GONE
                        view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_limit).visibility = View.GONE
                        getString(R.string.non_applicable)
                    } else {
                        when {
                            streakDto.remainingQty > 1 -> getString(R.string.streak_detail_limit_value, streakDto.remainingQty)
                            streakDto.remainingQty == 1 -> getString(R.string.streak_detail_limit_one)
                            streakDto.remainingQty == 0 -> getString(R.string.streak_detail_limit_unavailable)
                            else -> getString(R.string.streak_detail_no_limit)
                        }
                    })
                // A null or empty endDate shows the no-period text. Otherwise
                // removeAfterExpiredDate must be non-null, since it is force-unwrapped for the
                // second date.
                view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_period).text =
                    if (streakDto.endDate.isNullOrEmpty()) getString(R.string.streak_detail_no_period) else
                        getString(
                            R.string.streak_detail_period,
                            streakDto.endDate.ISOtoPretty(),
                            streakDto.removeAfterExpiredDate!!.format(prettyDateFormat)
                        )
                // The location text follows a priority order: the merchant's store address first,
                // then a non-empty banner name, then the generic location for brand or product
                // streaks, and otherwise no location.
                when {
                    streakDto.merchantId != null -> {
                        // The previous store LiveData is unsubscribed before the new one is
                        // observed, so a store from an earlier streak emission cannot overwrite
                        // the current location text.
                        val storeData = storeViewModel.getStore(streakDto.merchantId!!)
                        storeLiveData?.removeObservers(viewLifecycleOwner)
                        storeLiveData = storeData
                        storeData.observe(viewLifecycleOwner) {
                            if (it != null) {
                                view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_location).text =
                                    it.formattedAddress2Lines()
                            } else
                                view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_location).text =
                                    getString(R.string.streak_detail_no_location)
                        }
                    }
                    streakDto.bannerId != null && (!streakDto.bannerName.isNullOrEmpty()) ->
                        view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_location).text =
                            getString(R.string.streak_detail_banner_location, streakDto.bannerName)
                    streakDto.brandId != null || streakDto.productId != null ->
                        view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_location).text =
                            getString(R.string.streak_detail_tordelio_location)
                    else -> view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_location).text =
                        getString(R.string.streak_detail_no_location)
                }
                // Tapping the legal title opens the terms URL taken from resources.
                view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.legal_title).setOnClickListener {
                    val url = getString(R.string.terms_condition_url)
                    goToUrl(url)
                }
                view.findViewById<View>(R.id.streak_detail_layout).findViewById<TextView>(R.id.streak_description).text = streakDto.description
                // The brand image falls back to the launcher icon when loading fails.
                Glide.with(this)
                    .load(Uri.parse(streakDto.imageURL))
                    .error(R.drawable.ic_launcher)
                    .into(view.findViewById(R.id.streak_detail_brand_image))
            }
        }
    }

    /**
     * The milestone is selected in the view model before navigating, so the detail screen can read
     * it; the streak itself travels as the navigation argument.
     */
    private fun onMilestoneClick(milestoneId: Long, streakDto: StreakDto) {
        // Negative ids are not selectable milestones
        if (milestoneId >= 0L) {
            rewardsViewModel.selectMilestone(milestoneId)
            StreakDetailFragmentDirections.streakToMilestoneDetailFragment(streakDto).let {
                findNavController().navigate(it)
            }
        }
    }

    /**
     * Points, Unknown and null types do nothing. OnSite opens the confirm dialog with this
     * fragment as its listener. Physic proceeds only when a reward exists: it stores the milestone
     * and the isFromStreak flag, selects the reward and navigates to the order screen.
     */
    private fun onMilestoneOrderClick(milestoneDto: MilestoneDto, streakImageUrl: String) {
        when (milestoneDto.type) {
            is MilestoneDto.MilestoneType.Points, is MilestoneDto.MilestoneType.Unknown, null -> {
            }
            is MilestoneDto.MilestoneType.OnSite -> {
                activity?.supportFragmentManager?.let {
                    OnSiteMilestoneConfirmDialogFragment(this, milestoneDto.id, streakImageUrl)
                        .show(it, this::class.java.toString())
                }
            }
            is MilestoneDto.MilestoneType.Physic -> {
                milestoneDto.reward?.let {
                    rewardsViewModel.milestoneToOrder = milestoneDto
                    rewardsViewModel.isFromStreak = true
                    rewardsViewModel.selectReward(it)
                    StreakDetailFragmentDirections.streakToOrderRewardFragment().let { directions ->
                        findNavController().navigate(directions)
                    }
                }
            }
        }
    }

    /**
     * The claim result is observed only once, and the claim dialog opens only when a result
     * arrives with rewardRemaingingTime above zero.
     */
    override fun onConfirmOnSiteReward(milestoneId: Long, streakImageUrl: String) {
        observeOnce(rewardsViewModel.claimMilestoneReward(milestoneId), this) {
            if (it != null && it.rewardRemaingingTime > 0) {
                activity?.supportFragmentManager?.let { fm ->
                    OnSiteMilestoneClaimDialogFragment(this, it, streakImageUrl)
                        .show(fm, this::class.java.toString())
                }
            }
        }
    }

    override fun onCompleteOnSiteReward(milestone: MilestoneDto, manual: Boolean) {
        // Always passes true as the second argument together with the dialog's manual flag.
        rewardsViewModel.completeMilestoneClaim(milestone, true, manual)
    }

    /**
     * Clears milestoneToOrder so a physical milestone stored before leaving for the order screen
     * is not carried over, marks the flow as coming from a streak and asks the user view model to
     * load.
     */
    override fun onResume() {
        super.onResume()
        rewardsViewModel.milestoneToOrder = null
        rewardsViewModel.isFromStreak = true
        userViewModel.load()
    }
    /**
     * Supplies the analytics screen name for this screen through FirebaseManager.AnalyticView.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName: String get() {
            return "STREAK_DETAIL"
        }

    }
}
