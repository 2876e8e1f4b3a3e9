/*
 * Runs the splash sign-in. One coroutine logs the last known location as an app-opening analytics
 * event. A separate coroutine clears local data when no user is stored, authenticates with the
 * saved name and password, and reports the result to the view on the main dispatcher. Login does
 * not wait for the location lookup. Failures are logged and sent to analytics, then marked as
 * retryable or not.
 */
package com.tordelio.modules

import com.tordelio.modules.base.BasePresenter
import com.tordelio.modules.base.BaseView
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.user.SigninDto
import com.tordelio.system.managers.AuthenticationManager
import com.tordelio.system.managers.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SplashPresenter(private val myView: View) : BasePresenter<AuthenticationManager> {
    override var manager: AuthenticationManager = TordeLioManagers.authenticationManager
    val userManager: UserManager = TordeLioManagers.userManager

    /**
     * Links the view back to this presenter as soon as the presenter is built.
     */
    init {
        myView.presenter = this
    }

    fun attemptLogin() {
        launch {
            TordeLioManagers.locationManager.getLastLocation()?.let { loc ->
                val data = AnalyticsData.Location(loc)
                TordeLioManagers.firebaseManager.geolocationEvent("APP_OPENING", data)
            }
        }
        launch {
            // Clean local data when no user is stored
            if (userManager.getMyUser() == null) {
                userManager.cleanForLogout()
            }

            // When no credentials are saved, empty strings are sent in place of null.
            val user = SigninDto(
                TordeLioManagers.sharedPreferencesManager.getUserName() ?: "",
                TordeLioManagers.sharedPreferencesManager.getUserPass() ?: ""
            )
            val request = manager.authenticate(user)
            // The error body is read before switching to the main dispatcher, and the same text
            // feeds both the log and the analytics event.
            val errorBody = request.errorBody()?.string()
            withContext(Dispatchers.Main) {
                if (request.isSuccessful) {
                    myView.doOnAuthentication()
                } else {
                    Timber.e("${request.code()}: $errorBody")
                    TordeLioManagers.firebaseManager.logSpecificAnalyticEvent(
                        "LOGIN_FAILURE_WITH_BEARER",
                        AnalyticsData.LoginError("${request.code()}", errorBody ?: "")
                    )
                    // A 408 or any 5xx, such as 503, allows a retry. A 401 or any other 4xx uses
                    // the default of false.
                    if (request.code() == 408 || request.code() >= 500) {
                        myView.doOnError(request.code(), true)
                    } else {
                        myView.doOnError(request.code())
                    }
                }
            }

        }
    }

    interface View : BaseView<SplashPresenter> {
        fun doOnAuthentication()
        fun doOnError(responseCode: Int, canRetry: Boolean = false)
    }
}
