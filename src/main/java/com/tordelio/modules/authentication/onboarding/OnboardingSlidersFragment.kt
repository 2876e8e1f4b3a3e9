/*
 * Shows the onboarding slides in a ViewPager with a dot indicator built from a TabLayout, and
 * decides where the user goes after the slides. onViewCreated builds the adapter from the host
 * OnboardingActivity's isForStreak flag, links the indicator and attaches the page and button
 * listeners. Every way out of the slides ends in gotoNext: next on the last slide, skip, or an
 * over-swipe past the end. onResume builds a new adapter but attaches it only while needToBeReload
 * is still true. The host must be an OnboardingActivity, since its flags are read through a cast.
 */
package com.tordelio.modules.authentication.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.tordelio.R
import com.tordelio.modules.authentication.onboarding.slides.OnboardingPagerAdapter
import com.tordelio.modules.tools.scrollToNextItem
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.FirebaseManager
import com.google.android.material.tabs.TabLayout

class OnboardingSlidersFragment : Fragment() {

  private lateinit var pagerAdapter: OnboardingPagerAdapter
  private lateinit var viewPager: ViewPager
  private lateinit var dotIndicator: TabLayout
  /**
   * Set true in each onViewCreated and false in onPause, so onResume attaches its new adapter only
   * on the resume that follows view creation, not on a return from a pause.
   */
  private var needToBeReload = true
  private var isForStreak: Boolean = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_onboarding_slider, container, false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    needToBeReload = true

    // The skip button is hidden for the streak tutorial
    isForStreak = (activity as OnboardingActivity).isForStreak
    pagerAdapter = OnboardingPagerAdapter(requireActivity().supportFragmentManager, isForStreak)

    val skip: TextView = view.findViewById(R.id.skip_slide)
    // INVISIBLE rather than GONE keeps the button's space in the layout.
    skip.visibility = if (!isForStreak) View.VISIBLE else View.INVISIBLE

    viewPager = view.findViewById(R.id.onboarding_viewPager)

    viewPager.adapter = pagerAdapter
    dotIndicator = view.findViewById(R.id.pager_indicator)

    dotIndicator.setupWithViewPager(viewPager)
    pagerAdapter.getItem(0)

    viewPager.addOnPageChangeListener(
        object : ViewPager.OnPageChangeListener {

          // Holds the latest scroll state so onPageScrolled can tell a user drag from a settled
          // page.
          private var currentState = ViewPager.SCROLL_STATE_IDLE

          override fun onPageScrollStateChanged(state: Int) {
            currentState = state
          }

          override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
          ) {
            if (dotIndicator.selectedTabPosition == pagerAdapter.count - 1) {
              // A drag on the last slide that leaves zero offset means the user swiped past the
              // end, which counts as moving on.
              if (currentState == ViewPager.SCROLL_STATE_DRAGGING && positionOffset == 0f && positionOffsetPixels == 0) {
                // Resetting to idle makes an over-swipe call gotoNext once per drag rather than on
                // every later zero-offset callback; with three slides, this check applies only
                // when the selected tab is 2.
                currentState = ViewPager.SCROLL_STATE_IDLE
                gotoNext()
              }
            }
          }

          override fun onPageSelected(position: Int) {
            // In streak mode the skip button becomes a close button shown only on the last slide,
            // where next is hidden; other modes just label it as skip.
            if ((activity as? OnboardingActivity)?.isForStreak == true) {
              // We update the "skip" button to be a "close" button
              view.findViewById<TextView>(R.id.skip_slide).text = getString(R.string.action_close)

              // We remove the "next" button on the last slide and display "close" button
              if (position == pagerAdapter.count - 1) {
                view.findViewById<TextView>(R.id.to_next_slide).visibility = View.INVISIBLE
                view.findViewById<TextView>(R.id.skip_slide).visibility = View.VISIBLE
              } else {
                // Otherwise we display "next"
                view.findViewById<TextView>(R.id.to_next_slide).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.skip_slide).visibility = View.INVISIBLE
              }
            } else {
              view.findViewById<TextView>(R.id.skip_slide).text = getString(R.string.action_skip)
            }
          }
        }
    )

    val nextBtn = view.findViewById<TextView>(R.id.to_next_slide)
    nextBtn.setOnClickListener(
        object : View.OnClickListener {
          override fun onClick(v: View) {
            // Next advances while the selected tab is below the last index; on the last slide it
            // leaves through gotoNext.
            if (dotIndicator.selectedTabPosition < pagerAdapter.count - 1) {
              viewPager.scrollToNextItem(200)

            } else {
              // if last slide-> goto next
              gotoNext()
            }
          }
        }
    )

    val skipButton = view.findViewById<TextView>(R.id.skip_slide)
    skipButton.setOnClickListener(
        object : View.OnClickListener {
          override fun onClick(v: View) {
            gotoNext()
          }
        }
    )
  }

  // Leaves the onboarding when opened from settings or for the streak tutorial,
  // otherwise continues to the geolocation step
  private fun gotoNext() {
    val isForStreakOnboarding = (activity as OnboardingActivity).isForStreak
    // Launches from settings and streak launches both go home and finish the activity, and the
    // streak case also records that its tutorial was shown; only a fresh onboarding goes on to
    // geolocation.
    if (activity != null
        && activity is OnboardingActivity &&
        ((activity as OnboardingActivity).isFromSetting || isForStreakOnboarding)
    ) {
      if (isForStreakOnboarding) {
        TordeLioManagers.sharedPreferencesManager.setStreakTutorialDisplayed()
      }
      findNavController().navigate(R.id.goToHome)
      activity?.finish()
    } else {
      // Onboarding
      findNavController().navigate(R.id.goSlidersToGeolocationOnboarding)
    }
  }

  override fun onResume() {
    super.onResume()
    val view = view
    if (view != null) {
      pagerAdapter = OnboardingPagerAdapter(
          requireActivity().supportFragmentManager,
          (activity as OnboardingActivity).isForStreak
      )

      viewPager = view.findViewById(R.id.onboarding_viewPager)

      if (needToBeReload) {
        viewPager.adapter = pagerAdapter
      }

      dotIndicator = view.findViewById(R.id.pager_indicator)
      // The indicator is linked again on every resume, whichever adapter the pager holds.
      dotIndicator.setupWithViewPager(viewPager)
    }
  }

  override fun onPause() {
    needToBeReload = false
    super.onPause()
  }

  /**
   * The companion supplies the analytics screen name through FirebaseManager.AnalyticView.
   */
  companion object : FirebaseManager.AnalyticView {
    override val screenName = "ONBOARDING_SLIDER"
  }
}
