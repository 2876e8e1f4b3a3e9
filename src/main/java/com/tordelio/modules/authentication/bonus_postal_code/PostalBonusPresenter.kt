/*
 * Sends the user's onboarding profile through the authentication manager and reports the outcome
 * to its view. Constructing the presenter registers it as the view's presenter, so the view has to
 * exist first. setupProfile runs the network call in a coroutine and then moves to the main
 * dispatcher. There it calls the success callback, or logs the failing code and message and passes
 * the code to the error callback.
 */
package com.tordelio.modules.authentication.bonus_postal_code

import com.tordelio.modules.base.BasePresenter
import com.tordelio.modules.base.BaseView
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.user.UserDto
import com.tordelio.system.managers.AuthenticationManager
import com.tordelio.system.managers.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Communicates with authentication manager
 *
 */
class PostalBonusPresenter(private val myView: View) : BasePresenter<AuthenticationManager> {

    interface View : BaseView<PostalBonusPresenter> {
        fun doOnProfileUpdateSuccess()
        fun doOnError(responseCode: Int)
    }

    override var manager: AuthenticationManager = TordeLioManagers.authenticationManager
    private val userManager: UserManager = TordeLioManagers.userManager

    init {
        myView.presenter = this
    }

    fun setupProfile(userDto: UserDto) {
        launch {
            val updateResponse = manager.setUserOnboardingInfo(userDto)

            // The view callbacks touch the UI, so the result is delivered on the main thread
            // rather than the thread that ran the request.
            withContext(Dispatchers.Main) {
                if (updateResponse.isSuccessful) {
                    myView.doOnProfileUpdateSuccess()
                } else {
                    Timber.e(updateResponse.code().toString() + ": " + updateResponse.message())
                    myView.doOnError(updateResponse.code())
                }
            }
        }
    }

}
