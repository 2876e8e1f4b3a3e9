/*
 * Shows the rewards of a single reward type, chosen by a navigation argument, along with the
 * user's confirmed points and golden caps in the toolbar. Both view models are activity-scoped, so
 * their data and the selected reward are shared with other fragments of the same activity.
 * onCreateView wires the adapter and three LiveData observers that push balances and the reward
 * list into the adapter, and onResume triggers the loads that feed those observers. Tapping a
 * reward stores it in RewardsViewModel and then navigates to the detail screen.
 */
package com.tordelio.modules.home.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.tordelio.R
import com.tordelio.databinding.FragmentAllRewardsBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.rewards.rewards.AllRewardsAdapter
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.db.rewards.RewardDto

class AllRewardsFragment : NavigationFragment() {
    private lateinit var binding: FragmentAllRewardsBinding
    private val userViewModel: UserViewModel by activityViewModels()
    private val rewardsViewModel: RewardsViewModel by activityViewModels()
    private val args: AllRewardsFragmentArgs by navArgs()
    /**
     * The adapter reports taps through goToRewardDetails, and the observers below fill in its
     * point and golden-cap fields.
     */
    var adapter = AllRewardsAdapter(::goToRewardDetails)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Enum valueOf needs the exact constant name, so "GiftCard" works but "giftcard" throws
        // IllegalArgumentException and the screen fails to open.
        val rewardType = RewardDto.REWARD_TYPE.valueOf(args.rewardType)

        this.binding = FragmentAllRewardsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.rewardsList.adapter = adapter
        binding.allRewardsToolbar.findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            findNavController().popBackStack()
        }
        binding.allRewardsToolbar.findViewById<ImageView>(R.id.deals_appbar_scan_button).visibility = View.GONE
        binding.allRewardsToolbar.findViewById<ImageView>(R.id.deals_appbar_search_button).visibility = View.GONE

        // A null user shows as 0 confirmed and 0 pending points rather than clearing the adapter.
        userViewModel.myUser.observe(viewLifecycleOwner) { dto ->
            adapter.userCurrentPoints = dto?.rewardPointConfirmed ?: 0
            adapter.userPendingPoints = dto?.rewardPointPending ?: 0
            binding.allRewardsToolbar.findViewById<TextView>(R.id.toolbar_title).text = dto?.rewardPointConfirmed?.toString() ?: "0"
        }

        userViewModel.userGoldenCaps.observe(viewLifecycleOwner) {
            binding.allRewardsToolbar.findViewById<TextView>(R.id.golden_caps_title).text = "${it.confirmed ?: 0}"
            adapter.userCurrentGoldenCaps = it.confirmed ?: 0
            adapter.userPendingGoldenCaps = it.pending ?: 0
        }

        // Null lists and null entries are dropped, then the category from the argument is
        // reapplied on every emission, and the progress bar is hidden once a list arrives.
        rewardsViewModel.availableRewards.observe(viewLifecycleOwner) { list ->
            adapter.allItems = list.orEmpty().filterNotNull()
            when (rewardType) {
                RewardDto.REWARD_TYPE.GiftCard -> adapter.showGiftCards()
                RewardDto.REWARD_TYPE.Item -> adapter.showItems()
                RewardDto.REWARD_TYPE.Interac -> adapter.showInterac()
                RewardDto.REWARD_TYPE.GoldenCaps -> adapter.showGoldenCaps()
            }
            binding.allRewardsProgress.visibility = View.GONE
        }

        return binding.root
    }

    /**
     * Reloads both view models each time the screen comes back, which refreshes the observed
     * LiveData.
     */
    override fun onResume() {
        super.onResume()
        userViewModel.load()
        rewardsViewModel.load()
    }

    override fun onPause() {
        super.onPause()
        userViewModel.load()
        rewardsViewModel.load()
    }

    /**
     * The detail action takes no arguments, so the chosen reward is handed over through the shared
     * RewardsViewModel, and it must be set before navigating.
     */
    private fun goToRewardDetails(reward: RewardDto) {
        rewardsViewModel.selectReward(reward)
        findNavController().navigate(AllRewardsFragmentDirections.actionAllRewardsFragmentToRewardDetailFragment())
    }
}
