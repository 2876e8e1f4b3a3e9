/*
 * Splash screen that waits for its base activity to report configuration success, then asks the
 * presenter to sign in with stored credentials. The presenter answers on the main thread through
 * the View callbacks. On success the activity goes to onboarding, the streak tutorial or home. On
 * failure it opens the authentication screen with a retry flag. Every outcome finishes this
 * activity, so it leaves the back stack.
 */
package com.tordelio.modules

import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import com.tordelio.R
import com.tordelio.modules.authentication.AuthenticationActivity
import com.tordelio.modules.authentication.LoginFragmentDirections
import com.tordelio.modules.base.CoroutineBaseActivity
import com.tordelio.system.TordeLioManagers
import kotlinx.coroutines.launch

class SplashActivity : CoroutineBaseActivity(), SplashPresenter.View {
    override var presenter: SplashPresenter = SplashPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    override fun doOnAuthentication() {
        val streakOnBoarding = TordeLioManagers.sharedPreferencesManager.isStreakTutorialDisplayed()
        val onBoardingDisplayed = TordeLioManagers.sharedPreferencesManager.isOnboardingDisplayed()

        // General onboarding takes priority over the streak tutorial, so when neither has been
        // seen, only general onboarding is shown now.
        if (!onBoardingDisplayed) {
            findNavController(R.id.my_nav_host_fragment).navigate(
                LoginFragmentDirections.goToOnboarding(
                    fromSettings = false,
                    forStreak = false
                )
            )
            finish()
        } else if (!streakOnBoarding) {
            findNavController(R.id.my_nav_host_fragment).navigate(
                LoginFragmentDirections.goToOnboarding(
                    fromSettings = false,
                    forStreak = true
                )
            )
            finish()
        } else {
            findNavController(R.id.my_nav_host_fragment).navigate(R.id.goToHome)
            finish()
        }
    }

    override fun doOnError(responseCode: Int, canRetry: Boolean) {
        goToLogin(canRetry)
    }

    private fun goToLogin(canRetry: Boolean) {
        startActivity(Intent(this, AuthenticationActivity::class.java).apply {
            // The presenter sets this to true only for timeouts and server errors.
            putExtra("CAN_RETRY", canRetry)
        })
        finish()
    }

    override fun doOnConfigSuccess() {
        super.doOnConfigSuccess()
        launch {
            presenter.attemptLogin()
        }
    }
}
