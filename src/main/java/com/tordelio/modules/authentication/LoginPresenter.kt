/*
 * Runs sign-in for a login screen. Each attempt launches a coroutine, sends a SigninDto to the
 * authentication manager and passes the Retrofit response to doAuthentication, which reports the
 * result to the view on the main thread. The no-argument attempt replays credentials kept in
 * shared preferences. The two-argument attempt saves them only after a successful response. The
 * view is given this presenter in the init block, so it must exist before construction.
 */
package com.tordelio.modules.authentication

import com.tordelio.modules.base.BasePresenter
import com.tordelio.modules.base.BaseView
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.user.SigninDto
import com.tordelio.system.managers.AuthenticationManager
import com.tordelio.system.managers.SharedPreferencesManager
import com.tordelio.system.managers.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

class LoginPresenter(private val myView: View) : BasePresenter<AuthenticationManager> {

    override var manager = TordeLioManagers.authenticationManager
    val sharedPreferencesManager = TordeLioManagers.sharedPreferencesManager
    val userManager = TordeLioManagers.userManager

    init {
        myView.presenter = this
    }

    fun attemptLogin() {
        launch {
            // previously logged user
            val myUser = userManager.getMyUser()
            if (myUser == null)
                userManager.cleanForLogout()
            // Missing stored values become empty strings, so the request is still sent and its
            // failure reaches the view as an error code.
            val username = TordeLioManagers.sharedPreferencesManager.getUserName() ?: ""
            val password = TordeLioManagers.sharedPreferencesManager.getUserPass() ?: ""
            manager.authenticate(SigninDto(username, password)).let { resp ->
                doAuthentication(resp)
            }
        }
    }

    fun attemptLogin(email: String,
                     password: String) {
        launch {
            // previously logged user
            val myUser = userManager.getMyUser()
            // When the stored user's email differs, deleteUserSpecificData runs in a child
            // coroutine, so authenticate starts without waiting for it.
            if (myUser != null && myUser.email != email) {
                launch {
                    manager.deleteUserSpecificData()
                }
            }
            manager.authenticate(SigninDto(email, password)).let { resp ->
                if (resp.isSuccessful) {
                    TordeLioManagers.sharedPreferencesManager.apply {
                        setUserPass(password)
                        setUserName(email)
                    }
                }
                doAuthentication(resp)
            }
        }
    }

    private suspend fun doAuthentication(resp: Response<String>) {
        withContext(Dispatchers.Main) {
            if (resp.isSuccessful)
                myView.doOnAuthentication()
            else {
                Timber.e("${resp.code()}: ${resp.message()}")
                // Timeouts (408) and server errors (500 and up) are marked retryable. For example,
                // 401 arrives with canRetry false.
                if (resp.code() == 408 || resp.code() >= 500) {
                    myView.doOnError(resp.code(), canRetry = true)
                } else {
                    myView.doOnError(resp.code())
                }
            }
        }
    }

    interface View : BaseView<LoginPresenter> {
        fun doOnAuthentication()
        fun doOnError(responseCode: Int, canRetry: Boolean = false)
    }


}
