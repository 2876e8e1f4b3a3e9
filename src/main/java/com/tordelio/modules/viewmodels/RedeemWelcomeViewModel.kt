/*
 * Loads the current user and their golden caps in background coroutines, exposes each through
 * LiveData, and answers whether a redemption is pending. Both loads start at construction and post
 * their results later, so observers see nothing until each request returns.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.goldencaps.GoldenCaps
import com.tordelio.system.db.user.UserDto
import com.tordelio.system.managers.ApiManager
import com.tordelio.system.managers.AuthenticationManager
import com.tordelio.system.managers.UserManager
import com.tordelio.system.repositories.RedemptionRepository
import com.tordelio.system.repositories.ScratchWinRepositoryImpl

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class RedeemWelcomeViewModel : ViewModel(), CoroutineScope {

    private val authenticationManager = TordeLioManagers.authenticationManager
    private val userManager = TordeLioManagers.userManager
    private val scratchRepository = ScratchWinRepositoryImpl(ApiManager.SCRATCH_API)
    private val redemptionRepository = RedemptionRepository(
        TordeLioManagers.tordeLioDatabase.storeDao,
        TordeLioManagers.tordeLioDatabase.cartProductDao,
        TordeLioManagers.tordeLioDatabase.cartNewProductDao,
        TordeLioManagers.tordeLioDatabase.cartDao,
        TordeLioManagers.tordeLioDatabase.cartReceiptDao
    )

    val myUser = MutableLiveData<UserDto>()
    val userGoldenCaps = MutableLiveData<GoldenCaps>()

    /**
     * Each fetch launches its own coroutine, so the golden caps request does not wait for the user
     * refresh to finish.
     */
    init {
        launch {
            fetchUser()
            fetchGoldenCaps()
        }
    }

    private fun fetchUser() = launch {
        val response = authenticationManager.retrieveUser()
        if (!response.isSuccessful) Timber.e(response.errorBody()?.toString())
        // The stored user is posted even when the refresh failed, so observers may receive
        // whatever the user manager already held.
        myUser.postValue(userManager.getMyUser())
    }

    private fun fetchGoldenCaps() = launch {
        val response = userManager.getGoldenCaps()
        if(!response.isSuccessful) Timber.e(response.errorBody()?.toString())
        // The body is posted whether or not the call succeeded.
        userGoldenCaps.postValue(response.body())
    }

    fun isRedeemPending(): Boolean{
        return redemptionRepository.isRedeemPending()
    }

    /**
     * Each read builds a new Job, so coroutines launched here have no shared parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + Job()
}
