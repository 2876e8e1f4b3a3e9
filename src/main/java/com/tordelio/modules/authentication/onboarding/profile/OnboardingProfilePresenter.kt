/*
 * Drives the onboarding profile screen. It saves the user's onboarding info through the
 * authentication manager and picks the next screen from postal bonus eligibility. Each call runs
 * in a coroutine launched in the presenter's scope and switches to the main dispatcher before
 * touching the view. Constructing the presenter registers it as the view's presenter.
 */
package com.tordelio.modules.authentication.onboarding.profile

import com.tordelio.modules.base.BasePresenter
import com.tordelio.modules.base.BaseView
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.user.UserDto
import com.tordelio.system.managers.AuthenticationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class OnboardingProfilePresenter(private val myView: View) : BasePresenter<AuthenticationManager> {

    override var manager: AuthenticationManager = TordeLioManagers.authenticationManager

    init {
        myView.presenter = this
    }

    /**
     * Goes to the bonus only when the manager reports eligibility and the count is positive. For
     * example, an eligible user with 0 selected goes home with hasSkipped false.
     */
    fun isEligibleForBonus(selectedBeerCount: Int) {
        launch {
            val eligibleForPostalBonus = manager.isEligibleForPostalBonus()
            withContext(Dispatchers.Main) {
                if (eligibleForPostalBonus && selectedBeerCount > 0) {
                    myView.goToBonus()
                } else {
                    myView.goToHome(false)
                }
            }
        }
    }

    fun setupProfile(userDto: UserDto) {
        launch {
            val updateResponse = manager.setUserOnboardingInfo(userDto)

            withContext(Dispatchers.Main) {
                if (updateResponse.isSuccessful) {
                    myView.doOnProfileUpdateSuccess()
                } else {
                    // On failure, the response code and message are logged, then the code is
                    // passed to the view.
                    Timber.e("${updateResponse.code()}: ${updateResponse.message()}")
                    myView.doOnError(updateResponse.code())
                }
            }
        }
    }

    interface View : BaseView<OnboardingProfilePresenter> {
        fun doOnProfileUpdateSuccess()

        fun doOnError(responseCode: Int)

        fun goToHome(hasSkipped: Boolean)

        fun goToBonus()

        fun doOnGetProducts(items: ArrayList<ProductDto>)
    }

}
