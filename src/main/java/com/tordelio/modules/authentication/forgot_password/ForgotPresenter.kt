/*
 * Requests a password-reset email for the given address through the authentication manager and
 * reports back to its view. Building the presenter registers it as the view's presenter.
 * sendPasswordResetRequest runs the request in a coroutine and switches to the main dispatcher. It
 * then calls doOnSuccess, or logs the code and message and passes the code to doOnError.
 */
package com.tordelio.modules.authentication.forgot_password

import com.tordelio.modules.base.BasePresenter
import com.tordelio.modules.base.BaseView
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.AuthenticationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Communicates with authentication manager
 *
 */
class ForgotPresenter(private val myView: View) : BasePresenter<AuthenticationManager> {

    interface View : BaseView<ForgotPresenter> {
        fun doOnError(responseCode: Int)
        fun doOnSuccess()
    }

    override var manager: AuthenticationManager = TordeLioManagers.authenticationManager

    init {
        myView.presenter = this
    }

    fun sendPasswordResetRequest(email: String) {
        launch {
            val response = manager.resetPasswordRequest(email)

            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    myView.doOnSuccess()
                } else {
                    Timber.e(response.code().toString() + ": " + response.message())
                    myView.doOnError(response.code())
                }
            }
        }
    }

}
