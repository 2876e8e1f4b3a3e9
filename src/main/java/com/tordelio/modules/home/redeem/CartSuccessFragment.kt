/*
 * Shows the screen after a cart is submitted, with the user's point balances, progress toward
 * their favorite reward and an exit button back to the main screen. Data comes through nested
 * LiveData observers. Each golden-caps emission registers the user observer again, and each user
 * emission registers the favorite-reward observer again, so the innermost block sees the latest
 * caps and user together. The view models are scoped to the activity and shared with the other
 * cart screens. onResume reloads the user and enters full screen, onPause deletes camera pictures,
 * and exit clears the cart and restarts MainActivity.
 */
package com.tordelio.modules.home.redeem

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tordelio.R
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.tools.CameraUtils
import com.tordelio.modules.tools.RewardPointsProgress
import com.tordelio.modules.tools.disableFullScreen
import com.tordelio.modules.tools.setFullScreen
import com.tordelio.modules.viewmodels.CartViewModel
import com.tordelio.modules.viewmodels.RemoteConfigViewModel
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.rewards.RewardDto
import com.bumptech.glide.Glide

class CartSuccessFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so the cart and store here are the same instances the
     * earlier cart screens filled.
     */
    private val cartViewModel: CartViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    private val rewardsViewModel: RewardsViewModel by activityViewModels()
    private val remoteConfigViewModel: RemoteConfigViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cart_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userViewModel.userGoldenCaps.observe(viewLifecycleOwner) { goldenCaps ->
            userViewModel.myUser.removeObservers(viewLifecycleOwner)
            userViewModel.myUser.observe(viewLifecycleOwner) { user ->

                rewardsViewModel.favoriteReward.removeObservers(viewLifecycleOwner)
                rewardsViewModel.favoriteReward.observe(viewLifecycleOwner) { reward ->

                    // default values, overwritten with golden caps if the reward type is GoldenCaps
                    var userCurrentPoints = user.rewardPointConfirmed
                    var userPendingPoints = user.rewardPointPending
                    var isGolden = false

                    // Regular reward points are the default; the GoldenCaps branch below swaps
                    // every value to caps.
                    var rewardPointValue = reward!!.rewardPointValue

                    // For example, a GoldenCaps reward with goldenCaps still null shows 0 current
                    // and 0 pending against the reward's caps value, with the progress bar in
                    // golden mode.
                    if (reward.rewardType == RewardDto.REWARD_TYPE.GoldenCaps) {
                        rewardPointValue = reward.rewardGoldenCapsValue
                        userCurrentPoints = goldenCaps?.confirmed ?: 0
                        userPendingPoints = goldenCaps?.pending ?: 0
                        isGolden = true
                        view.findViewById<TextView>(R.id.cart_success_current_points)
                            .setTextAppearance(R.style.MediumGold)
                    }

                    view.findViewById<TextView>(R.id.cart_success_needed_points).text =
                        getString(R.string.offer_detail_needed_points, rewardPointValue)

                    view.findViewById<RewardPointsProgress>(R.id.cart_success_reward_progress)
                        .setItems(
                            rewardPointValue,
                            userCurrentPoints,
                            userPendingPoints,
                            isGolden,
                        )

                    view.findViewById<TextView>(R.id.cart_success_reward_detail).text =
                        reward.name

                    Glide.with(view).load(Uri.parse(reward.thumbnailImageUrl))
                        .into(view.findViewById<ImageView>(R.id.cart_success_reward_image))

                    // Sum in whichever unit was chosen above, e.g. 120 confirmed plus 30 pending
                    // shows 150.
                    val totalPoints = userCurrentPoints + userPendingPoints

                    view.findViewById<TextView>(R.id.cart_success_total_pending_points)
                        .text = getString(R.string.add_offer_points, userPendingPoints)

                    // Both titles read stored totals from shared preferences, not the observed
                    // user or caps.
                    view.findViewById<TextView>(R.id.cart_success_pending_points_title).text =
                        TordeLioManagers.sharedPreferencesManager.totalPendingPoints.toString()

                    view.findViewById<TextView>(R.id.cart_success_pending_caps_title).text =
                        TordeLioManagers.sharedPreferencesManager.totalPendingGoldenCaps.toString()

                    view.findViewById<TextView>(R.id.cart_success_current_points).text =
                        userCurrentPoints.toString()

                    view.findViewById<TextView>(R.id.cart_success_total_points).text =
                        totalPoints.toString()
                }

                // Set again on each user emission; each call replaces the previous listener.
                view.findViewById<Button>(R.id.cart_success_exit_button).setOnClickListener {
                    cartViewModel.saveLastUsedStore()
                    cartViewModel.clearCart()
                    disableFullScreen(this)
                    val intent = Intent(context, MainActivity::class.java)
                    // NEW_TASK with CLEAR_TASK drops the current back stack, so Back from
                    // MainActivity cannot return into this cart flow.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }

            }
        }

        remoteConfigViewModel.remoteConfigs.observe(viewLifecycleOwner) { remoteConfigs ->
            view.findViewById<TextView>(R.id.cart_success_getting_closer).text =
                remoteConfigs.encouragementText
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for fresh user data each time the screen returns to the foreground, so the
        // observers above can redraw with it.
        userViewModel.load()
        setFullScreen(this)
    }

    override fun onPause() {
        // Pictures are deleted whenever this screen is paused, not only when the exit button is
        // used.
        CameraUtils().deleteAllPictures()
        super.onPause()
    }
}
