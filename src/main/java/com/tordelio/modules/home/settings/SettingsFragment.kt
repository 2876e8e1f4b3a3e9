/*
 * Runs the settings screen. It reads the shared user view model to fill the app bar counters and
 * wires each row to one action. Those actions are navigating to another screen, opening system
 * notification settings, opening a web page, composing an email, restarting onboarding or logging
 * out after confirmation. It also shows a version label chosen by build type. Each resume reports
 * a screen view through the companion's screen name.
 */
package com.tordelio.modules.home.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.tordelio.BuildConfig
import com.tordelio.R
import com.tordelio.modules.authentication.AuthenticationActivity
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.createAlertDialog
import com.tordelio.modules.tools.goToUrl
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.FirebaseManager

class SettingsFragment : NavigationFragment() {
  /**
   * The companion implements the analytics interface, so it is passed to screenViewEvent in
   * onResume as the source of the screen name.
   */
  companion object : FirebaseManager.AnalyticView {
    override val screenName: String
      get() = "SETTINGS"
  }

  /**
   * activityViewModels returns the instance scoped to the host activity, so this screen shares
   * user state with other fragments of that activity.
   */
  private val userViewModel: UserViewModel by activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_settings, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    //-- BEER POINTS TITLE --//
    userViewModel.myUser.observe(viewLifecycleOwner) { user ->
      val appbar = view.findViewById<View>(R.id.settings_appbar)
      // Observing with viewLifecycleOwner stops updates once the view is destroyed, and the title
      // view is looked up again on each emission.
      val title = appbar.findViewById<TextView>(R.id.toolbar_title)
      // A null user or a null point value both display "0".
      title.text = user?.rewardPointConfirmed?.toString() ?: "0"
    }

    //-- GOLDEN CAPS TITLE --//
    userViewModel.userGoldenCaps.observe(viewLifecycleOwner) { goldenCaps ->
      val appbar = view.findViewById<View>(R.id.settings_appbar)
      val title = appbar.findViewById<TextView>(R.id.golden_caps_title)
      // Shows only the confirmed count of the emitted golden caps value.
      title.text = goldenCaps.confirmed.toString()
    }

    //-- MY PROFILE CLICK --//
    view.findViewById<RelativeLayout>(R.id.settings_my_profile).setOnClickListener {
      val directions = SettingsFragmentDirections.actionSettingsFragmentToProfileFragment()
      findNavController().navigate(directions)
    }

    //-- LIKED PRODUCT CLICK --//
    view.findViewById<RelativeLayout>(R.id.settings_liked_product).setOnClickListener {
      val directions = SettingsFragmentDirections.actionSettingsFragmentToLikedFragment()
      findNavController().navigate(directions)
    }

    //-- PURCHASE HISTORY CLICK --//
    view.findViewById<RelativeLayout>(R.id.settings_purchase_history).setOnClickListener {
      val directions = SettingsFragmentDirections.actionSettingsFragmentToPurchaseHistoryFragment()
      findNavController().navigate(directions)
    }

    //-- GOLDEN HISTORY CLICK --//
    view.findViewById<RelativeLayout>(R.id.settings_golden_history).setOnClickListener {
      val directions = SettingsFragmentDirections.actionSettingsFragmentToGoldenHistoryFragment()
      findNavController().navigate(directions)
    }

    //-- OPEN APP NOTIFICATION SETTINGS --//
    view.findViewById<RelativeLayout>(R.id.settings_notifications).setOnClickListener {
      val i = Intent()
      // Android O and later have a public action and package extra. Older versions get the raw
      // action string plus package and uid extras under plain keys.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        i.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        i.putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
      } else {
        i.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        i.putExtra("app_package", context?.packageName)
        i.putExtra("app_uid", context?.applicationInfo?.uid)
      }
      startActivity(i)
    }

    //-- OPEN TERMS AND CONDITION URL --//
    view.findViewById<RelativeLayout>(R.id.settings_terms_conditions).setOnClickListener {
      val url = getString(R.string.terms_condition_url)
      // The URL comes from string resources, and opening it is delegated to goToUrl with this
      // fragment.
      goToUrl(this, url)
    }

    //-- OPEN PRIVACY POLICY URL --//
    view.findViewById<RelativeLayout>(R.id.settings_privacy_policy).setOnClickListener {
      val url = getString(R.string.privacy_url)
      goToUrl(this, url)
    }

    //-- OPEN FAQ URL --//
    view.findViewById<RelativeLayout>(R.id.settings_faq_tutorial).setOnClickListener {
      val url = getString(R.string.faq_url)
      goToUrl(this, url)
    }

    //-- OPEN SEND EMAIL --//
    view.findViewById<RelativeLayout>(R.id.settings_feedback).setOnClickListener {
      Intent(Intent.ACTION_SENDTO).apply {
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps, and the recipient
        // goes in EXTRA_EMAIL.
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf<String>("feedback@company.example"))
      }.apply {
        // If the fragment has no context the listener returns at once. The composer starts only
        // when some activity resolves the intent, otherwise the click does nothing.
        if (resolveActivity(context?.packageManager ?: return@setOnClickListener) != null) {
          startActivity(this)
        }
      }
    }

    //-- RESTART ONBOARDING --//
    view.findViewById<RelativeLayout>(R.id.settings_restart_onboarding).setOnClickListener {
      // Onboarding opens from settings (its quit control is wired), not for a streak.
      val directions = SettingsFragmentDirections.settingsGoToOnboarding(
        fromSettings = true,
        forStreak = false
      )
      findNavController().navigate(directions)
    }

    //-- LOGOUT -- //
    view.findViewById<RelativeLayout>(R.id.settings_logout).setOnClickListener {
      // Logout runs only on the positive button. It clears state through the view model, opens
      // AuthenticationActivity, then finishes the host activity so back does not return here.
      createAlertDialog(
        title = getString(R.string.prompt_warning),
        message = getString(R.string.prompt_logout_message),
        positiveMessage = getString(R.string.settings_logout),
        negativeMessage = getString(R.string.default_action_cancel),
        positiveAction = { _, _ ->
          userViewModel.logout()
          startActivity(Intent(requireActivity(), AuthenticationActivity::class.java))
          requireActivity().finish()
        }
      )
    }

    //-- BUILD VERSION --//
    view.findViewById<TextView>(R.id.build_version_text).text = if (BuildConfig.BUILD_TYPE == "debug") {
      // Debug builds show one combined version string plus the build type. Other builds pass
      // version and build number as separate arguments to a different format resource.
      getString(R.string.app_version_number, "3.0.6 (#245)", BuildConfig.BUILD_TYPE)
    } else {
      getString(R.string.app_version_number_prod, "3.0.6", "#245")
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so returning from any pushed screen logs another view.
    TordeLioManagers.firebaseManager.screenViewEvent(Companion)
  }
}
