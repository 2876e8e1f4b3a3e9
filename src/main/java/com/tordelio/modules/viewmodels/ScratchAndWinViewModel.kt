/*
 * Holds the screen state for a scratch-card flow: the current user, their golden caps, the
 * redeemed prize, and loading and error flags. load calls fetchGoldenCaps, which starts its own
 * launch, then refreshes the user through the authentication manager and posts what the user
 * manager holds. redeemScratch and collectScratch call the scratch repository in viewModelScope
 * and report results through scratchPrize and the shared showError flag.
 */
package com.tordelio.modules.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tordelio.modules.base.BaseViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.goldencaps.GoldenCaps
import com.tordelio.system.db.scratch.ScratchPrize
import com.tordelio.system.db.user.UserDto
import com.tordelio.system.managers.ApiManager
import com.tordelio.system.managers.AuthenticationManager
import com.tordelio.system.managers.UserManager
import com.tordelio.system.repositories.ScratchWinRepositoryImpl
import kotlinx.coroutines.launch
import timber.log.Timber

class ScratchAndWinViewModel : BaseViewModel() {

    private val mutableMyUser = MutableLiveData<UserDto>()
    private val authenticationManager: AuthenticationManager = TordeLioManagers.authenticationManager
    private val userManager: UserManager = TordeLioManagers.userManager
    private val scratchRepository = ScratchWinRepositoryImpl(ApiManager.SCRATCH_API)

    val scratchPrize = MutableLiveData<ScratchPrize?>()
    val showLoading = ObservableBoolean()
    val showError = ObservableBoolean()

    val myUser: LiveData<UserDto> = mutableMyUser
    val userGoldenCaps = MutableLiveData<GoldenCaps>()

    override fun load() {
        launch {
            fetchGoldenCaps()
            // A failed refresh is only logged, and the user manager's stored user is still read
            // and posted.
            val response = authenticationManager.retrieveUser()
            if (!response.isSuccessful){
                Timber.e(response.errorBody()?.toString())
            }
            val user = userManager.getMyUser()
            mutableMyUser.postValue(user)
        }
    }

    private fun fetchGoldenCaps() {
        launch {
            val response = userManager.getGoldenCaps()
            if (!response.isSuccessful) {
                Timber.e(response.errorBody()?.toString())
            }
            // The body is posted even when the call fails, so observers can receive null.
            userGoldenCaps.postValue(response.body())
        }
    }

    fun redeemScratch() {
        showLoading.set(true)
        viewModelScope.launch {
            val prize = scratchRepository.redeemScratch()
            // Loading is cleared before the branch, so both outcomes hide it.
            showLoading.set(false)
            // A null prize from the repository is treated as failure and raises showError instead
            // of posting.
            prize?.let { _prize ->
                scratchPrize.postValue(_prize)
            } ?: let {
                showError.set(true)
            }
        }
    }

    fun collectScratch(){
        viewModelScope.launch {
            val result = scratchRepository.collectScratch()
            // The repository returns null on success and the error text on failure.
            if (result != null){
                showError.set(true)
            }else {
                // Clearing the flag here also resets an error left by an earlier redeem or
                // collect.
                showError.set(false)
            }
        }
    }
}
