/*
 * Records the user's notification choice during onboarding and moves on to the personalize screen.
 * Both buttons store the choice in shared preferences, log a Notification event with the same
 * boolean, then navigate with goToOnboardingPersonalize. They differ only in that boolean.
 * onCreateView reports NAME to the host activity, which ignores back presses while this screen is
 * showing.
 */
package com.tordelio.modules.authentication.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.managers.FirebaseManager

class OnboardingNotificationFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? OnboardingActivity)?.let {
            // This NAME equals the activity's default, so back stays disabled while this screen is
            // current.
            it.displayedFragment = NAME
        }
        return inflater.inflate(R.layout.fragment_onboarding_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.allow_notification_button)?.setOnClickListener {
            // In both handlers the preference is written first, then the event is logged, then
            // navigation happens.
            TordeLioManagers.sharedPreferencesManager.isNotificationEnabled = true
            TordeLioManagers.firebaseManager.screenViewEvent(OnboardingNotificationFragment, AnalyticsData.Notification(true))
            findNavController().navigate(R.id.goToOnboardingPersonalize)
        }
        view.findViewById<TextView>(R.id.not_now)?.setOnClickListener {
            TordeLioManagers.sharedPreferencesManager.isNotificationEnabled = false
            TordeLioManagers.firebaseManager.screenViewEvent(OnboardingNotificationFragment, AnalyticsData.Notification(false))
            findNavController().navigate(R.id.goToOnboardingPersonalize)
        }
    }

    /**
     * The companion is the AnalyticView passed to screenViewEvent. NAME is the value
     * OnboardingActivity compares against in onBackPressed.
     */
    companion object: FirebaseManager.AnalyticView {
        const val NAME = "OnboardingDealsFragment"
        override val screenName: String = "ONBOARDING_NOTIFICATION"
    }
}
