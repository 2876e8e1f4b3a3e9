/*
 * Runs the password update through `AuthenticationManager` inside a coroutine started by this
 * presenter's `launch`. It then returns to the main dispatcher and reports to its `View`. On
 * success it passes along the shared-preferences onboarding flag; on failure it logs the response
 * and forwards the HTTP code. Constructing it wires it into the view, so no separate setup call is
 * needed.
 */
package com.tordelio.modules.authentication.forgot_password

import com.tordelio.modules.base.BasePresenter
import com.tordelio.modules.base.BaseView
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.user.UpdatePasswordDto
import com.tordelio.system.managers.AuthenticationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ResetPasswordPresenter(private val myView: View) : BasePresenter<AuthenticationManager> {
    override var manager: AuthenticationManager = TordeLioManagers.authenticationManager

    init {
        // Because this runs in `init`, passing a view to the constructor is enough to connect both
        // sides.
        myView.presenter = this
    }

    /**
     * Update user's password with param passed val
     *
     */
    fun updatePassword(token: String, userId: String, passwordNew: String) {
        launch {
            val response =
                manager.updatePassword(token, userId, UpdatePasswordDto(passwordNew))

            // The view callbacks update widgets and navigate, so they are dispatched on the main
            // thread.
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    myView.doOnSuccess(TordeLioManagers.sharedPreferencesManager.isOnboardingDisplayed())
                } else {
                    // A non-successful response is logged as "code: message", for example "400:
                    // Bad Request", before its code is forwarded.
                    Timber.e("${response.code()}: ${response.message()}")
                    myView.doOnError(response.code())
                }
            }
        }
    }

    interface View : BaseView<ResetPasswordPresenter> {
        fun doOnSuccess(isOnboardingDisplayed: Boolean)
        fun doOnError(responseCode: Int)
    }
}
