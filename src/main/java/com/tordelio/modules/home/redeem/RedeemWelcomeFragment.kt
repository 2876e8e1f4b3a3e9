/*
 * Shows the user's confirmed golden caps and reward points, and starts redemption by navigating to
 * the redeem activity. Three fragment-scoped view models feed it: the welcome model for the
 * counters and pending state, the remote config model for the on/off switch, and the cart model,
 * which is cleared only on restart. The click handler checks for a pending redemption and, if
 * there is one, asks through a dialog whether to continue or start over. On each resume the
 * fragment refetches remote config and logs a screen view.
 */
package com.tordelio.modules.home.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.databinding.FragmentRedeemWelcomeBinding
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.createAlertDialog
import com.tordelio.modules.viewmodels.CartViewModel
import com.tordelio.modules.viewmodels.RedeemWelcomeViewModel
import com.tordelio.modules.viewmodels.RemoteConfigViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.FirebaseManager

class RedeemWelcomeFragment : NavigationFragment(){
    private lateinit var binding: FragmentRedeemWelcomeBinding
    /**
     * Each viewModels delegate gives a view model scoped to this fragment, created on first
     * access.
     */
    private val viewModel by viewModels<RedeemWelcomeViewModel>()
    private val remoteConfigViewModel by viewModels<RemoteConfigViewModel>()
    private val cartViewModel by viewModels<CartViewModel>()

    /**
     * The companion is the analytics screen identity passed as the screen of every event this
     * fragment logs.
     */
    companion object: FirebaseManager.AnalyticView{
        override val screenName: String
            get() = "REDEEM_WELCOME"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated view is not attached here, because the fragment attaches the returned root
        // itself.
        binding = FragmentRedeemWelcomeBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        viewModel.userGoldenCaps.observe(viewLifecycleOwner) {
            // A null value shows "0", and a confirmed count of 12 shows "12".
            binding.goldenCapsTitle.text = (it?.confirmed ?: 0).toString()
        }

        viewModel.myUser.observe(viewLifecycleOwner) {
            // A missing user shows "0" in the toolbar instead of an empty title.
            binding.toolbarTitle.text = (it?.rewardPointConfirmed ?: 0).toString()
        }

        // Redemption can be switched off remotely
        remoteConfigViewModel.remoteConfigs.observe(viewLifecycleOwner) { remoteConfig ->
            if(!remoteConfig.redemptionActive) {
                binding.redeemWelcomeButton.isEnabled = false
            }
        }

        binding.redeemWelcomeButton.setOnClickListener {
            // A redemption in progress can be continued or restarted with an empty cart
            if (viewModel.isRedeemPending()) {
                // Both dialog choices log a click event and then navigate. The restart choice
                // empties the cart before navigating, so the redeem activity opens with no items.
                createAlertDialog(
                    fragment = this,
                    title = getString(R.string.redeem_welcome_dialog_title),
                    description = getString(R.string.redeem_welcome_dialog_body),
                    positiveTitle = getString(R.string.redeem_welcome_dialog_continue),
                    negativeTitle = getString(R.string.redeem_welcome_dialog_restart),
                    positiveAction = { _, _ ->
                        TordeLioManagers.firebaseManager.clickOnElementEvent(screen = Companion, elementName = "POP_UP_CONTINUE")
                        startRedemption() },
                    negativeAction = { _, _ ->
                        TordeLioManagers.firebaseManager.clickOnElementEvent(screen = Companion, elementName = "POP_UP_RESTART")
                        cartViewModel.clearCart()
                        startRedemption()
                    }
                )
            } else {
                startRedemption()
            }
        }

        return binding.root
    }

    /**
     * Navigation goes through the generated directions object, which carries the action id and no
     * arguments.
     */
    private fun startRedemption() {
        val action =  RedeemWelcomeFragmentDirections.actionRedeemWelcomeFragmentToRedeemActivity()
        findNavController().navigate(action)
    }

    /**
     * Refetching here means every return to the screen re-checks whether redemption is active, and
     * the remoteConfigs observer reacts to the new value.
     */
    override fun onResume() {
        super.onResume()
        remoteConfigViewModel.fetchRemoteConfig()
        TordeLioManagers.firebaseManager.screenViewEvent(Companion)
    }
}
