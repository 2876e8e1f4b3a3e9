/*
 * Sends a sign-up request through the authentication manager and reports the outcome to its view.
 * Construction binds the presenter to the view, the request runs in the presenter's coroutine
 * scope on the Default dispatcher, and the result is handed back on the main thread.
 */
package com.tordelio.modules.authentication.signup

import com.tordelio.modules.base.BasePresenter
import com.tordelio.modules.base.BaseView
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.user.SignUpDto
import com.tordelio.system.managers.AuthenticationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SignUpPresenter(
  val myView: View
) : BasePresenter<AuthenticationManager> {
  override var manager: AuthenticationManager = TordeLioManagers.authenticationManager

  init {
    myView.presenter = this
  }

  interface View : BaseView<SignUpPresenter> {
    fun doOnAccountCreated()
    fun doOnError(responseCode: Int)
  }

  fun signUp(signUpDto: SignUpDto) {
    launch {
      val response = manager.signup(signUpDto)
      // View callbacks touch the UI, so they run on the main dispatcher.
      withContext(Dispatchers.Main) {
        if (response.isSuccessful) {
          myView.doOnAccountCreated()
        } else {
          // A failed response is logged with its code and message before the view receives the
          // code.
          Timber.e("${response.code()}: ${response.message()}")
          myView.doOnError(response.code())
        }
      }
    }
  }
}
