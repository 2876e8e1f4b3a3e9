/*
 * Supplies a view pager with one of two fixed lists of layout-only fragments, chosen once at
 * construction by isStreakTutorial; getItem and getCount read the same list, so pager positions
 * stay within its bounds.
 */
package com.tordelio.modules.authentication.onboarding.slides

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.tordelio.R

/**
 * Pager adapter for the onboarding screens or the streak tutorial screens
 */
class OnboardingPagerAdapter(
    fragmentManager: FragmentManager,
    private val isStreakTutorial: Boolean = false
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Overwritten on every getItem call, so it holds the last position the pager asked to build,
     * which can be an adjacent page rather than the one shown.
     */
    var selectedIndex = 0

    private val onboardingScreens = arrayListOf(
        Fragment(R.layout.fragment_slide_simple),
        Fragment(R.layout.fragment_slide_exclusive),
        Fragment(R.layout.fragment_slide_no_certified_store),
        Fragment(R.layout.fragment_slide_reward)
    )

    private val streakTutorialScreens = arrayListOf(
        Fragment(R.layout.fragment_streak_tuto_new),
        Fragment(R.layout.fragment_streak_tuto_streak),
        Fragment(R.layout.fragment_streak_tuto_reward)
    )

    override fun getItem(position: Int): Fragment {
        selectedIndex = position
        return if (isStreakTutorial)
            streakTutorialScreens[position]
        else
            onboardingScreens[position]
    }

    override fun getCount(): Int {
        return if (isStreakTutorial)
            streakTutorialScreens.size
        else
            onboardingScreens.size
    }
}
