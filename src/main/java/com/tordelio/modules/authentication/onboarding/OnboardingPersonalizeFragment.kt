/*
 * Final onboarding screen before the profile step. Its single button logs a screen view, marks
 * onboarding as displayed in shared preferences, and navigates to the profile screen. onCreateView
 * reports NAME to the host, so back presses get default handling here.
 */
package com.tordelio.modules.authentication.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tordelio.R
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.FirebaseManager

class OnboardingPersonalizeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as? OnboardingActivity)?.let {
            it.displayedFragment = NAME
        }
        return inflater.inflate(R.layout.fragment_onboarding_personalize, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.awesome_button)?.setOnClickListener {
            // Unlike the earlier steps, this event carries no AnalyticsData value.
            TordeLioManagers.firebaseManager.screenViewEvent(OnboardingPersonalizeFragment)
            // Onboarding is marked as displayed only from this button, so leaving at an earlier
            // step leaves the flag unset.
            TordeLioManagers.sharedPreferencesManager.setOnboardingDisplayed()
            findNavController().navigate(R.id.goToOnboardingProfile)
        }
    }

    /**
     * The companion serves as the AnalyticView for the screen view logged above.
     */
    companion object: FirebaseManager.AnalyticView {
        const val NAME = "OnboardingRewardFragment"
        override val screenName: String = "ONBOARDING_REWARD"
    }
}
