/*
 * Hosts the onboarding screens and tracks which one is showing. Each fragment writes its NAME into
 * displayedFragment from onCreateView, and onBackPressed reads that value to decide whether back
 * is allowed. Navigation arguments come from OnboardingActivityArgs through navArgs, and onCreate
 * starts the view model load after the layout is set.
 */
package com.tordelio.modules.authentication.onboarding

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.navigation.navArgs
import com.tordelio.R
import com.tordelio.modules.base.BaseActivity
import com.tordelio.modules.viewmodels.OnboardingViewModel

class OnboardingActivity : BaseActivity() {
    /**
     * Starts as the notification screen's name, so back is blocked until a fragment reports a
     * different name.
     */
    var displayedFragment: String = OnboardingNotificationFragment.NAME
    private val onboardingViewModel: OnboardingViewModel by viewModels()
    private val args: OnboardingActivityArgs by navArgs()

    val isFromSetting get() = args.fromSettings
    val isForStreak get() = args.forStreak

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        // The no-limits window flag is applied only on Android P and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        // The quit control gets a listener only when the activity was opened from settings.
        if (args.fromSettings) {
            findViewById<TextView>(R.id.quit_img)?.setOnClickListener {
                finish()
            }
        }
        onboardingViewModel.load()
    }

    override fun onBackPressed() {
        // Back is ignored only while the notification screen is current; any other screen gets the
        // default handling.
        if (displayedFragment != OnboardingNotificationFragment.NAME) super.onBackPressed()
    }
}
