/*
 * Displays the rewards screen, where a top tab bar switches between a streaks section and a
 * rewards section. The data comes from view models shared with the host activity. Points from the
 * user view model are pushed into four RewardsAdapter instances, and streak counts feed the unseen
 * badges on the tabs. onViewCreated wires the views and installs the badge tab views. Each
 * onResume reloads the data and reapplies the remembered tabs, which attaches the observers for
 * the visible section. onPause clears the view models, and onDestroyView detaches every adapter
 * from its view.
 */
package com.tordelio.modules.home.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.rewards.rewards.RewardsAdapter
import com.tordelio.modules.home.rewards.rewards.RewardsCarouselAdapter
import com.tordelio.modules.home.rewards.streaks.StreaksAdapter
import com.tordelio.modules.home.rewards.streaks.StreaksCarouselAdapter
import com.tordelio.modules.viewmodels.AdvertisementViewModel
import com.tordelio.modules.viewmodels.RemoteConfigViewModel
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.rewards.RewardDto
import com.tordelio.system.db.streak.StreakDto
import com.tordelio.system.managers.FirebaseManager
import com.google.android.material.tabs.TabLayout

/**
 * Acts as click target for the reward lists, the streak list and the streaks carousel, so every
 * navigation from this screen starts in one of its onRewardClick or onStreakClick overrides.
 */
class RewardsFragment : NavigationFragment(), RewardsCarouselAdapter.RewardListener, StreaksCarouselAdapter.StreakListener{

    /**
     * activityViewModels scopes these to the host activity, so the selected reward or streak set
     * here is still available to the detail screens it navigates to.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    internal val rewardsViewModel: RewardsViewModel by activityViewModels()
    private val advertisementViewModel: AdvertisementViewModel by activityViewModels()
    private val remoteConfigViewModel: RemoteConfigViewModel by activityViewModels()

    /**
     * Tab positions survive view recreation because they are fields, and onResume uses them to
     * reopen the same top tab and streak tab.
     */
    private var lastStreakPosition = 0
    private var lastTabPosition = 0

    /**
     * All four adapters receive the same filtered reward list and the same click handler, and each
     * one narrows the list through its own show call in showRewardsContent.
     */
    internal val interacAdapter = RewardsAdapter(this::onRewardClick)
    internal val giftCardAdapter = RewardsAdapter(this::onRewardClick)
    internal val itemAdapter = RewardsAdapter(this::onRewardClick)
    internal val goldenCapsAdapter = RewardsAdapter(this::onRewardClick)

    private var rewardsCarouselAdapter: RewardsCarouselAdapter? = null
    private var streaksCarouselAdapter: StreaksCarouselAdapter? = null

    private val streaksAdapter = StreaksAdapter(this::onStreakClick)

    /**
     * Unseen streak counts, written only by setBadgeValues and read again by showRewardsContent,
     * which redraws the top badge without recounting.
     */
    var unseenOngoing = 0
    var unseenAvailable = 0
    var unseenExpired = 0

    /**
     * Supplies the screen name that onResume passes to screenViewEvent.
     */
    companion object : FirebaseManager.AnalyticView {
        override val screenName: String get() {
            return "REWARDS"
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_rewards, container, false)

        //Hide back button on appbar
        val appbar = view.findViewById<View>(R.id.rewards_appbar)
        val backButton =  appbar.findViewById<ImageView>(R.id.toolbar_back)
        backButton.visibility = GONE

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Setup user listener
        userViewModel.myUser.observe(viewLifecycleOwner) { userDto ->
            interacAdapter.userCurrentPoints = userDto?.rewardPointConfirmed ?: 0
            interacAdapter.userPendingPoints = userDto?.rewardPointPending ?: 0

            giftCardAdapter.userCurrentPoints = userDto?.rewardPointConfirmed ?: 0
            giftCardAdapter.userPendingPoints = userDto?.rewardPointPending ?: 0

            itemAdapter.userCurrentPoints = userDto?.rewardPointConfirmed ?: 0
            itemAdapter.userPendingPoints = userDto?.rewardPointPending ?: 0

            val appbar = view.findViewById<View>(R.id.rewards_appbar)
            val titleView = appbar.findViewById<TextView>(R.id.toolbar_title)
            titleView.text = (userDto?.rewardPointConfirmed ?: 0).toString()
        }

        // The golden caps adapter takes its points from the separate golden caps data instead of
        // the user's reward points, and a null value shows as 0.
        userViewModel.userGoldenCaps.observe(viewLifecycleOwner) { goldenCaps ->
            val appbar = view.findViewById<View>(R.id.rewards_appbar)
            val goldenCapsTitle = appbar.findViewById<TextView>(R.id.golden_caps_title)
            goldenCapsTitle.text = goldenCaps?.confirmed?.toString() ?: "0"

            goldenCapsAdapter.userCurrentPoints = goldenCaps?.confirmed ?: 0
            goldenCapsAdapter.userPendingPoints = goldenCaps?.pending ?: 0
        }


        // Each "all" button opens AllRewardsFragment with the toString() of one REWARD_TYPE value
        // as its argument, so the list screen receives the category as a string.
        view.findViewById<Button>(R.id.all_gift_cards_button).setOnClickListener {

            val navAction = RewardsFragmentDirections.actionRewardsFragmentToAllRewardsFragment(
                RewardDto.REWARD_TYPE.GiftCard.toString()
            )
            findNavController().navigate(navAction)
        }

        view.findViewById<Button>(R.id.all_golden_caps_button).setOnClickListener {

            val navAction = RewardsFragmentDirections.actionRewardsFragmentToAllRewardsFragment(
                RewardDto.REWARD_TYPE.GoldenCaps.toString()
            )
            findNavController().navigate(navAction)
        }

        view.findViewById<Button>(R.id.all_interac_button).setOnClickListener {

            val navAction = RewardsFragmentDirections.actionRewardsFragmentToAllRewardsFragment(
                RewardDto.REWARD_TYPE.Interac.toString()
            )
            findNavController().navigate(navAction)
        }

        view.findViewById<Button>(R.id.all_items_button).setOnClickListener {

            val navAction = RewardsFragmentDirections.actionRewardsFragmentToAllRewardsFragment(
                RewardDto.REWARD_TYPE.Item.toString()
            )
            findNavController().navigate(navAction)
        }
        // PREVENT_WHEN_EMPTY makes RecyclerView hold back the saved scroll position until this
        // adapter has items, so a restore is not lost while rewards are still loading.
        goldenCapsAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        rewardsCarouselAdapter = RewardsCarouselAdapter(object : RewardsCarouselAdapter.RewardListener {
            override fun onRewardClick(reward: RewardDto) {

            }
        })
        view.findViewById<ViewPager>(R.id.rewards_caroussel_viewPager).apply {

                adapter = rewardsCarouselAdapter
        }.addOnPageChangeListener(CarrouselPageChangeListener(view.findViewById<ViewPager>(R.id.rewards_caroussel_viewPager)))

        // Passing this fragment as listener routes streak carousel clicks to onStreakClick, which
        // applies the same negative-id check as the streak list.
        streaksCarouselAdapter = StreaksCarouselAdapter(this)
        view.findViewById<ViewPager>(R.id.streaks_caroussel_viewPager).apply {

            adapter = streaksCarouselAdapter
        }.addOnPageChangeListener(CarrouselPageChangeListener(view.findViewById<ViewPager>(R.id.streaks_caroussel_viewPager)))

        view.findViewById<RecyclerView>(R.id.all_interac_recyclerview).apply {
            adapter = interacAdapter
        }
        view.findViewById<RecyclerView>(R.id.all_items_recyclerview).apply {
            adapter = itemAdapter

        }
        view.findViewById<RecyclerView>(R.id.all_gift_cards_recyclerview).apply {
            adapter = giftCardAdapter

        }
        view.findViewById<RecyclerView>(R.id.all_golden_caps_recyclerview).apply {
            adapter = goldenCapsAdapter

        }

        view.findViewById<RecyclerView>(R.id.streak_recyclerview).apply {
            adapter = streaksAdapter
        }

        // setTabBadges has to run before any setBadge call, because setBadge unwraps the custom
        // tab view that initBadge installs. The first top tab selection happens later, in
        // onResume.
        setTabLayout(requireView().findViewById(R.id.rewards_top_tabs), TabListener(this::onTopTabSelected))
        setTabLayout(requireView().findViewById(R.id.streaks_item_tabs), TabListener(this::onStreakTabSelected))
        setTabBadges() // Call the function to set the tab badges

    }

    /**
     * The TabLayout's first child is the strip that holds one view per tab, so child i of it is
     * tab i. Each tab loses its padding and gets 8 px margins (raw pixels, not dp) before the
     * listener is attached.
     */
    private fun setTabLayout(tabLayout: TabLayout, tabListener: TabLayout.OnTabSelectedListener) {
        val numberOfTabs = tabLayout.tabCount
        for (i in 0 until numberOfTabs) {
            val tabView = tabLayout.getChildAt(0) as ViewGroup
            val tab = tabView.getChildAt(i)
            tab.setPadding(0, 0, 0, 0) // Remove default padding

            val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(8, 8, 8, 8)

            tab.requestLayout()
        }

        tabLayout.addOnTabSelectedListener(tabListener)
    }

    /**
     * Position 0 opens streaks and position 1 opens rewards. Any other position only updates
     * lastTabPosition.
     */
    private fun onTopTabSelected(tab: TabLayout.Tab){
        lastTabPosition = tab.position

        tab.select()

        when {
            tab.position == 0 -> {
                showStreaksContent()
            }
            tab.position == 1 -> {
                showRewardsContent()
            }
        }
    }

    /**
     * While the rewards section shows, the streaks tab badge switches to a white circle with red
     * text. Its number is the sum of the three unseen counters, for example 2 ongoing + 1
     * available + 0 expired gives 3. It stays hidden while the counters are 0, until the streak
     * observer has run.
     */
    private fun showRewardsContent(){
        val tab = requireView().findViewById<TabLayout>(R.id.rewards_top_tabs)?.getTabAt(0)
        tab?.let {
            val tabBadge = it.customView!!.findViewById<TextView>(R.id.tab_badge)
            val unseenTotalStreaks = unseenOngoing + unseenAvailable + unseenExpired
            tabBadge.background = resources.getDrawable(R.drawable.view_notification_circle_white, null)
            tabBadge.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            setBadge(it, unseenTotalStreaks)
        }

        // Removing observers first keeps repeated tab switches from stacking duplicate observers.
        // The inner availableRewards observer is removed for the same reason each time a new
        // remote config arrives.
        remoteConfigViewModel.remoteConfigs.removeObservers(viewLifecycleOwner)
        remoteConfigViewModel.remoteConfigs.observe(viewLifecycleOwner){ remoteConfig ->
            rewardsViewModel.availableRewards.removeObservers(viewLifecycleOwner)
            rewardsViewModel.availableRewards.observe(viewLifecycleOwner) { rewards ->

                view?.findViewById<RecyclerView>(R.id.all_interac_recyclerview)?.visibility = VISIBLE

                //Leave out rewards reserved for the Christmas gift
                val rewardsToShow = ArrayList<RewardDto>()

                // A null list becomes empty and null entries are dropped. Rewards whose id appears
                // in the config's christmasIDs are left out.
                rewards.orEmpty().filterNotNull().forEach { rewardDto ->
                    if(!isForChristmasGift(rewardDto, remoteConfig)) {
                        rewardsToShow.add(rewardDto)
                    }
                }

                // All four adapters share one list, and the show call after each assignment
                // selects that adapter's category from it.
                interacAdapter.allItems = rewardsToShow
                interacAdapter.showInterac()

                itemAdapter.allItems = rewardsToShow
                itemAdapter.showItems()

                giftCardAdapter.allItems = rewardsToShow
                giftCardAdapter.showGiftCards()

                goldenCapsAdapter.allItems = rewardsToShow
                goldenCapsAdapter.showGoldenCaps()

                // A null itemAnimator turns off RecyclerView change animations, so the list
                // updates on each emission without running change animations.
                view?.findViewById<RecyclerView>(R.id.all_interac_recyclerview)?.itemAnimator = null
                view?.findViewById<RecyclerView>(R.id.all_gift_cards_recyclerview)?.itemAnimator = null
                view?.findViewById<RecyclerView>(R.id.all_items_recyclerview)?.itemAnimator = null
                view?.findViewById<RecyclerView>(R.id.all_golden_caps_recyclerview)?.itemAnimator = null
            }
        }


        rewardsViewModel.carouselRewards.observe(viewLifecycleOwner){
            rewardsCarouselAdapter?.submitList(it.orEmpty().filterNotNull())
            if(rewardsCarouselAdapter != null) {
                // After a list is submitted, the pager jumps to page index 1 without animation,
                // and the loading spinner is hidden whether or not an adapter exists.
                view?.findViewById<ViewPager>(R.id.rewards_caroussel_viewPager)?.setCurrentItem(1,false)
            }
            view?.findViewById<ProgressBar>(R.id.rewards_carousel_progress)?.visibility = GONE
        }

        view?.findViewById<View>(R.id.rewards_scrollview_tab)?.visibility = VISIBLE
        view?.findViewById<View>(R.id.streaks_scrollview_tab)?.visibility = GONE

    }

    /**
     * While the streaks section shows, its tab badge uses the plain notification circle with white
     * text, reversing the styling from showRewardsContent. The count itself is refreshed by
     * setBadgeValues.
     */
    private fun showStreaksContent(){

        val tab = requireView().findViewById<TabLayout>(R.id.rewards_top_tabs)?.getTabAt(0)
        tab?.let {
            val tabBadge = it.customView!!.findViewById<TextView>(R.id.tab_badge)
            tabBadge.background = resources.getDrawable(R.drawable.view_notification_circle, null)
            tabBadge.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }



        // Each new streak list recounts the badges, replaces the adapter items and reapplies the
        // current streak tab, so the adapter filters the new list by the tab's category.
        rewardsViewModel.allStreaks.observe(viewLifecycleOwner){ streaksList ->
            view?.findViewById<RecyclerView>(R.id.streak_recyclerview)?.visibility = VISIBLE
            setBadgeValues(streaksList)
            streaksAdapter.allItems = streaksList
            view?.findViewById<RecyclerView>(R.id.streak_recyclerview)?.itemAnimator = null
            // selectedStreakTab is null until onResume or a tab tap sets it, and in that case the
            // new list is shown without reapplying a category.
            selectedStreakTab?.let { it1 -> onStreakTabSelected(it1) }

        }

        advertisementViewModel.streakCarouselAdvertisements.observe(viewLifecycleOwner){ streaksAds ->

            streaksCarouselAdapter?.submitList(streaksAds)
            if(streaksCarouselAdapter != null) {

                view?.findViewById<ViewPager>(R.id.streaks_caroussel_viewPager)?.setCurrentItem(1,false)
            }
            view?.findViewById<ProgressBar>(R.id.streaks_carousel_progress)?.visibility = GONE

        }

        view?.findViewById<View>(R.id.rewards_scrollview_tab)?.visibility = GONE
        view?.findViewById<View>(R.id.streaks_scrollview_tab)?.visibility = VISIBLE
    }
    /**
     * The reward is stored in the activity-scoped view model before navigating, and the detail
     * action carries no argument.
     */
    override fun onRewardClick(reward: RewardDto) {
        rewardsViewModel.selectReward(reward)
        val navAction = RewardsFragmentDirections.rewardToRewardDetailFragment()
        findNavController().navigate(navAction)
    }

    /**
     * Only selection is forwarded. Reselecting or unselecting a tab does nothing.
     */
    inner class TabListener(val action: (TabLayout.Tab) -> Unit): TabLayout.OnTabSelectedListener{
        override fun onTabSelected(tab: TabLayout.Tab) {
            action(tab)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }

    private var selectedStreakTab : TabLayout.Tab? = null

    /**
     * Streak tab positions are 0 available, 1 ongoing and 2 expired, the same order setTabBadges
     * and setBadgeValues use for titles and counts. Storing the tab lets the streak observer
     * reapply it later.
     */
    private fun onStreakTabSelected(tab: TabLayout.Tab){
        lastStreakPosition = tab.position
        tab.select()

        when {
            tab.position == 0 -> {
                showAvailableContent()
            }
            tab.position == 1 -> {
                showOngoingContent()
            }
            tab.position == 2 -> {
                showExpiredContent()
            }
        }

        selectedStreakTab = tab
    }

    private fun showOngoingContent(){
        // The streaks container is passed on and may be null once the view is gone, so each show
        // method hands the adapter a nullable view.
        streaksAdapter.showOngoing(view?.findViewById<View?>(R.id.streaks_scrollview_tab))
    }

    private fun showAvailableContent(){
        streaksAdapter.showAvailable(view?.findViewById<View?>(R.id.streaks_scrollview_tab))
    }

    private fun showExpiredContent(){
        streaksAdapter.showExpired(view?.findViewById<View?>(R.id.streaks_scrollview_tab))
    }

    /**
     * Negative ids are ignored, so a click with id -1 neither selects a streak nor navigates.
     */
    override fun onStreakClick(streakId: Long) {
        if(streakId < 0){
            return
        }
        rewardsViewModel.selectStreak(streakId)
        val navDirection = RewardsFragmentDirections.rewardToStreakDetailFragment()
        findNavController().navigate(navDirection)
    }

    /**
     * Data loads here and is cleared in onPause, so each return to the screen reloads it.
     * selectedStreakTab is set before the top tab is reapplied, so a streak list delivered during
     * that call reopens the remembered streak tab. The !! requires the top tab at lastTabPosition
     * to exist.
     */
    override fun onResume() {
        super.onResume()
        rewardsViewModel.load()
        userViewModel.load()
        selectedStreakTab =  requireView().findViewById<TabLayout>(R.id.streaks_item_tabs)?.getTabAt(lastStreakPosition)
        onTopTabSelected(requireView().findViewById<TabLayout>(R.id.rewards_top_tabs)?.getTabAt(lastTabPosition)!!)
        TordeLioManagers.firebaseManager.screenViewEvent(Companion)
    }
    /**
     * Clears the data loaded in onResume before the fragment pauses.
     */
    override fun onPause() {
        rewardsViewModel.clear()
        userViewModel.clear()
        super.onPause()
    }

    /**
     * The adapters are fragment fields and outlive the view, so the pagers and lists release them
     * before super tears down the view.
     */
    override fun onDestroyView() {
        requireView().findViewById<ViewPager>(R.id.rewards_caroussel_viewPager).adapter = null
        requireView().findViewById<RecyclerView>(R.id.streak_recyclerview).adapter = null
        requireView().findViewById<ViewPager>(R.id.streaks_caroussel_viewPager).adapter = null
        requireView().findViewById<RecyclerView>(R.id.all_interac_recyclerview).adapter = null
        requireView().findViewById<RecyclerView>(R.id.all_items_recyclerview).adapter = null
        requireView().findViewById<RecyclerView>(R.id.all_gift_cards_recyclerview).adapter = null
        requireView().findViewById<RecyclerView>(R.id.all_golden_caps_recyclerview).adapter = null

        super.onDestroyView()
    }

    /**
     * Installs the badge layout on the first top tab and on all three streak tabs, each with its
     * title and a hidden badge.
     */
    private fun setTabBadges() {
        val rewardsTab = requireView().findViewById<TabLayout>(R.id.rewards_top_tabs)?.getTabAt(0)
        rewardsTab?.let {
            val tabTitle = getString(R.string.rewards_tab_streaks)
            initBadge(it, tabTitle)
        }

        val streaksAvailableTab = requireView().findViewById<TabLayout>(R.id.streaks_item_tabs)?.getTabAt(0)
        streaksAvailableTab?.let {
            val tabTitle = getString(R.string.streaks_tab_available)
            initBadge(it, tabTitle)
        }

        val streaksOngoingTab = requireView().findViewById<TabLayout>(R.id.streaks_item_tabs)?.getTabAt(1)
        streaksOngoingTab?.let {
            val tabTitle = getString(R.string.streaks_tab_ongoing)
            initBadge(it, tabTitle)
        }

        val streaksExpiredTab = requireView().findViewById<TabLayout>(R.id.streaks_item_tabs)?.getTabAt(2)
        streaksExpiredTab?.let {
            val tabTitle = getString(R.string.streaks_tab_expired)
            initBadge(it, tabTitle)
        }
    }

    /**
     * Replaces the tab's default view with tab_with_badge. setBadge and the badge restyling in the
     * show methods depend on this view being present.
     */
    private fun initBadge(tab: TabLayout.Tab, message: String) {
        tab.setCustomView(R.layout.tab_with_badge)
        tab.customView!!.findViewById<TextView>(R.id.tab_text).text = message
        tab.customView!!.findViewById<TextView>(R.id.tab_badge).visibility = GONE
    }

    /**
     * Only streaks not yet seen are counted, and the expired bucket merges three statuses. For
     * example, unseen statuses Ongoing, Expired and NotRedeemedExpired give ongoing 1, available
     * 0, expired 2, and a top badge of 3.
     */
    private fun setBadgeValues(allStreaks: List<StreakDto>) {

        unseenOngoing = allStreaks.count { !it.hasBeenSeen && it.status == StreakDto.StreakStatus.Ongoing }
        unseenAvailable = allStreaks.count { !it.hasBeenSeen && it.status == StreakDto.StreakStatus.Available }
        unseenExpired = allStreaks.count { !it.hasBeenSeen && (
                it.status == StreakDto.StreakStatus.OngoingExpired ||
                        it.status == StreakDto.StreakStatus.NotRedeemedExpired ||
                        it.status == StreakDto.StreakStatus.Expired)
        }

        val rewardsTab = requireView().findViewById<TabLayout>(R.id.rewards_top_tabs)?.getTabAt(0)
        rewardsTab?.let {
            val unseenTotalStreaks = unseenOngoing + unseenAvailable + unseenExpired
            setBadge(it, unseenTotalStreaks)
        }

        val streaksAvailableTab = requireView().findViewById<TabLayout>(R.id.streaks_item_tabs)?.getTabAt(0)
        streaksAvailableTab?.let {
            setBadge(it, unseenAvailable)
        }

        val streaksOngoingTab = requireView().findViewById<TabLayout>(R.id.streaks_item_tabs)?.getTabAt(1)
        streaksOngoingTab?.let {
            setBadge(it, unseenOngoing)
        }

        val streaksExpiredTab = requireView().findViewById<TabLayout>(R.id.streaks_item_tabs)?.getTabAt(2)
        streaksExpiredTab?.let {
            setBadge(it, unseenExpired)
        }
    }

    /**
     * A count of zero or less hides the badge. Otherwise the count is formatted through the
     * value_string resource.
     */
    private fun setBadge(tab: TabLayout.Tab, unseenCount: Int) {
        val badge = tab.customView!!.findViewById<TextView>(R.id.tab_badge)
        if (unseenCount > 0) {
            badge.visibility = VISIBLE
            badge.text = getString(R.string.value_string, unseenCount)
        } else {
            badge.visibility = GONE
        }
    }

    /**
     * A missing christmasIDs list means no reward is reserved. Otherwise membership is an exact
     * match on the reward id.
     */
    internal fun isForChristmasGift(rewardDto: RewardDto, remoteConfig: FirebaseManager.RemoteConfig): Boolean {
        val christmasIDs = remoteConfig.christmasIDs
        return christmasIDs?.contains(rewardDto.id) ?: false
    }
}
