/*
 * Hosts the app's bottom navigation, where each of five navigation graphs gets its own tab and
 * NavController, published through a LiveData that the action bar, Up and Back handling all read.
 * The bar is wired only once its selection is known: in onCreate on a fresh start, or in
 * onRestoreInstanceState after a restore. That same setup puts count badges on two tabs, fed by
 * the cart and streak LiveData. After the rewards preload reports, a streak id in the launching
 * intent opens that streak's detail. Clicks on in-app messages whose URL host is "christmas" are
 * handed to ChristmasGiftsManager and dispatched by the action it reports.
 */
package com.tordelio.modules.home

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.ui.setupActionBarWithNavController
import com.tordelio.R
import com.tordelio.modules.base.BaseActivity
import com.tordelio.modules.home.rewards.RewardsFragmentDirections
import com.tordelio.modules.tools.navigate
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.tools.deepLinkNavigate
import com.tordelio.modules.tools.setupWithNavController
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.viewmodels.CartViewModel
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.ChristmasGiftsManager
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : BaseActivity(), FirebaseInAppMessagingClickListener {

    companion object {
        const val ARGS_STREAK_ID = "ARGS_STREAK_ID"
    }

    /**
     * Lazy because the view exists only after setContentView in onCreate; reading it earlier would
     * find nothing.
     */
    private val bottomNavigationView: BottomNavigationView by lazy {
        findViewById<BottomNavigationView>(R.id.bottom_nav)
    }

    private val rewardsViewModel: RewardsViewModel by viewModels()
    private val offerViewModel: OfferViewModel by viewModels()
    private val cartViewModel: CartViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        FirebaseInAppMessaging.getInstance().addClickListener(this)
    }

    /**
     * The list order is passed unchanged to the setup and navigate helpers, so all of them see the
     * same graphs in the same order.
     */
    private val navGraphIds = listOf(
        R.navigation.deals_nav,
        R.navigation.rewards_nav,
        R.navigation.redeem_nav,
        R.navigation.locate_nav,
        R.navigation.settings_nav
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Deep-link handling waits until the preload LiveData delivers, so the rewards data is
        // requested before the streak is selected.
        observeOnce(rewardsViewModel.preload(), this) {
            deepLinkNotificationAction()
        }

        // On a restore this is skipped, because onRestoreInstanceState does the setup once the bar
        // has its saved selection back.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }
        offerViewModel.refreshStores()
    }

    private fun deepLinkNotificationAction() {
        // A missing extra reads as -1, and only ids above zero lead anywhere; 0 and negatives are
        // ignored.
        val streakId = intent.getLongExtra(ARGS_STREAK_ID, -1L)
        if (streakId > 0L) {
            rewardsViewModel.selectStreak(streakId)
            navigate(RewardsFragmentDirections.rewardToStreakDetailFragment())
        }
        // Overwriting the extra with -1 means a later run of this method on the same intent finds
        // no id and does not navigate again.
        intent.putExtra(ARGS_STREAK_ID, -1L)
    }

    /**
     * Called when restoring state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // Now that BottomNavigationBar has restored its instance state
        // and its selectedItemId, we can proceed with setting up the
        // BottomNavigationBar with Navigation
        CoroutineScope(Dispatchers.Default).launch {
            // Loads rewards on a background dispatcher so the main thread can go on with the bar
            // setup below.
            rewardsViewModel.load()
        }
        setupBottomNavigationBar()
    }

    /**
     * Called on first creation and when restoring state.
     */
    private fun setupBottomNavigationBar() {
        val liveData = bottomNavigationView.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )

        // Whenever the selected controller changes, setup the action bar.
        liveData.observe(this, Observer { navController ->
            if (actionBar != null)
                setupActionBarWithNavController(navController)
        })
        // Until this is set, Up returns false and Back falls through to the default handling.
        currentNavController = liveData

        // Badge on the cart tab with the total quantity in the cart
        val bottomNavigationContainer = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        // Child 0 of the bar is its menu view; child 2 is the third item view, which receives the
        // cart badge.
        val cartLayout = bottomNavigationContainer.getChildAt(
            2
        ) as BottomNavigationItemView

        // With attachToRoot true, inflate returns the root passed in, so cartView is the item view
        // itself and the lookups below search inside it.
        val cartView = layoutInflater.inflate(R.layout.notification_badge, cartLayout, true)
        val cartBadgeView = cartView.findViewById<TextView>(R.id.notifications_badge)
        cartBadgeView?.visibility = View.GONE

        // This local shadows the cartViewModel property; it is resolved from this activity's
        // ViewModel store.
        val cartViewModel = ViewModelProviders.of(this).get(CartViewModel::class.java)
        cartViewModel.cart.observe(this, Observer {
            // The badge shows the total quantity, not the number of lines: items with quantities 2
            // and 3 show "5". An empty cart sums to 0 and hides the badge.
            var count = 0
            it.forEach {
                count += it.cartQuantity
            }
            if (count <= 0) {
                cartView.findViewById<TextView>(R.id.notifications_badge)?.visibility = View.GONE
            } else {
                cartView.findViewById<TextView>(R.id.notifications_badge)?.visibility = View.VISIBLE
                cartView.findViewById<TextView>(R.id.notifications_badge)?.text = count.toString()
            }
        })

        // Badge on the rewards tab with the number of unseen streaks
        val rewardsLayout = (bottomNavigationView.getChildAt(0) as BottomNavigationMenuView).getChildAt(
            1
        ) as BottomNavigationItemView

        val rewardsView = layoutInflater.inflate(R.layout.notification_badge, rewardsLayout, true)
        val rewardsBadgeView = rewardsView.findViewById<TextView>(R.id.notifications_badge)
        rewardsBadgeView?.visibility = View.GONE

        val rewardsViewModel = ViewModelProviders.of(this).get(RewardsViewModel::class.java)
        rewardsViewModel.allStreaks.observe(this, Observer {
            // Counts only streaks not yet seen: four streaks with one seen show "3"; none unseen
            // hides the badge.
            val count = it.count { streak -> !streak.hasBeenSeen }
            if (count <= 0) {
                rewardsView.findViewById<TextView>(R.id.notifications_badge)?.visibility = View.GONE
            } else {
                rewardsView.findViewById<TextView>(R.id.notifications_badge)?.visibility =
                    View.VISIBLE
                rewardsView.findViewById<TextView>(R.id.notifications_badge)?.text =
                    count.toString()
            }
        })

    }

    private var currentNavController: LiveData<NavController>? = null

    override fun onSupportNavigateUp(): Boolean {
        // Asks the selected tab's controller; with no controller yet, Up reports not handled.
        return currentNavController?.value?.navigateUp() ?: false
    }

    override fun onBackPressed() {
        // popBackStack returns false at a tab's start destination, and null means no controller;
        // in both cases the default Back behaviour runs.
        if (currentNavController?.value?.popBackStack() != true) {
            super.onBackPressed()
        }
    }

    /**
     * Public so callers outside this class can navigate; it forwards the same bar, graph list and
     * container used in setup.
     */
    fun navigate(action: NavDirections) {
        navigate(
            bottomNavigationView = bottomNavigationView,
            navGraphIds = navGraphIds,
            fragmentManager = this.supportFragmentManager,
            containerId = R.id.nav_host_container,
            action = action
        )
    }

    private fun deepLinkNavigate(action: NavDirections) {
        deepLinkNavigate(
            bottomNavigationView = bottomNavigationView,
            navGraphIds = navGraphIds,
            fragmentManager = this.supportFragmentManager,
            containerId = R.id.nav_host_container,
            action = action
        )
    }

    /**
     * The value becomes the bar's selected item id, so it must match an id in the bar's menu.
     */
    fun navigateTo(@IdRes graphId: Int) {
        bottomNavigationView.selectedItemId = graphId
    }

    override fun messageClicked(inAppMessage: InAppMessage, action: Action) {
        // Only URLs whose host is "christmas" are acted on; every other click is ignored here.
        val uri = Uri.parse(action.actionUrl)
        if (uri.host == "christmas") {
            // init must come first: handleChristmasEvent reads both the action and the url from
            // the manager.
            ChristmasGiftsManager.init(uri)
            handleChristmasEvent()
        }
    }

    /**
     * A null action does nothing, and any action not listed falls into the empty else branch.
     */
    private fun handleChristmasEvent() {
        val christmasAction = ChristmasGiftsManager.getAction()
        if (christmasAction != null) {
            when (christmasAction) {
                ChristmasGiftsManager.Action.Raffle -> {
                    // A missing or non-numeric id query parameter skips the selection, but the
                    // navigation below still runs.
                    CoroutineScope(Dispatchers.IO).launch {
                        ChristmasGiftsManager.url.getQueryParameter("id")?.let {
                            it.toLongOrNull()?.let {
                                rewardsViewModel.selectReward(it)
                            }
                        }
                    }
                    // These two coroutines are launched separately, and the action is cleared
                    // before the reward order screen is opened.
                    launch {
                        ChristmasGiftsManager.setAction(null)
                        deepLinkNavigate(RewardsFragmentDirections.actionRewardsFragmentToRewardOrderFragment())
                    }
                }
                ChristmasGiftsManager.Action.Promo -> {
                    launch {
                        // The promo id is passed as a raw string; unlike the other branches it is
                        // not parsed to a Long.
                        ChristmasGiftsManager.url.getQueryParameter("id")?.let {
                            observeOnce(cartViewModel.getPromocode(it), this@MainActivity) {
                                val promoCodeDto = it.first
                                // Only a non-null, valid promo code is added to the cart; a
                                // snackbar follows only when it also carries a status message.
                                if (promoCodeDto != null && promoCodeDto.isValid) {
                                    cartViewModel.addOfferToCart(promoCodeDto)
                                    promoCodeDto.promoCodeStatus?.let {
                                        showSnackBar(this@MainActivity, getString(it.messageId), Snackbar.LENGTH_SHORT)
                                    }
                                }
                            }
                        }
                    }
                }
                ChristmasGiftsManager.Action.Offer -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        // An id that is missing or not a number, or an offer the manager cannot
                        // find, leaves the cart unchanged.
                        ChristmasGiftsManager.url.getQueryParameter("id")?.let {
                            it.toLongOrNull()?.let {
                                val offerDto = TordeLioManagers.offerManager.getOfferById(it)
                                if (offerDto != null) {
                                    cartViewModel.addOfferToCart(offerDto)
                                }
                            }
                        }
                    }
                }
                ChristmasGiftsManager.Action.Points -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Runs on the IO dispatcher and needs no id from the URL.
                        userViewModel.connectionReward()
                    }
                }
                else -> {
                }
            }
        }
    }
}
