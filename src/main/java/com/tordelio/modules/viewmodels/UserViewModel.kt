/*
 * Exposes the signed-in user, their golden caps and their liked products to the UI as LiveData.
 * Coroutines started with the view model's launch call the shared managers and post results with
 * postValue. load starts three fetches, but each fetch launches its own coroutine, so they run
 * concurrently rather than one after another. Each call to a write method returns a new
 * LiveData<Boolean> that gets one success flag when its request ends.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tordelio.modules.base.BaseViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.goldencaps.GoldenCaps
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.user.UserDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class UserViewModel : BaseViewModel() {

    private val userManager = TordeLioManagers.userManager
    private val productManager = TordeLioManagers.productManager
    private val authenticationManager = TordeLioManagers.authenticationManager

    private val mutableMyUser: MutableLiveData<UserDto> = MutableLiveData()
    val myUser: LiveData<UserDto> get() = mutableMyUser
    val userGoldenCaps: MutableLiveData<GoldenCaps> = MutableLiveData()

    private val mutableFavoriteProducts: MutableLiveData<List<ProductDto>> = MutableLiveData()
    val likedProducts: LiveData<List<ProductDto>> get() = mutableFavoriteProducts

    override fun load() {
        launch {
            fetchUser()
            fetchGoldenCaps()
            fetchFavoriteProducts()
        }
    }

    fun saveUser(myUser: UserDto): LiveData<Boolean> {
        val liveSuccess = MutableLiveData<Boolean>()
        launch {
            val response = userManager.saveUser(myUser)
            if (response.isSuccessful) {
                // Posts the argument that was sent, not data from the response, so myUser shows
                // the local copy straight away.
                mutableMyUser.postValue(myUser)
                liveSuccess.postValue(true)
            } else {
                // Reading the error body with string() consumes its stream, so the read runs on
                // the IO dispatcher.
                withContext(Dispatchers.IO) { Timber.e(response.errorBody()?.string()) }
                liveSuccess.postValue(false)
            }
        }
        return liveSuccess
    }

    fun connectionReward(): LiveData<Boolean> {
        val liveSuccess = MutableLiveData<Boolean>()
        launch {
            val response = userManager.connectionReward()
            if (response.isSuccessful) {
                liveSuccess.postValue(true)
            } else {
                withContext(Dispatchers.IO) { Timber.e(response.errorBody()?.string()) }
                liveSuccess.postValue(false)
            }
        }
        return liveSuccess
    }

    fun fetchGoldenCaps() {
        launch {
            val response = userManager.getGoldenCaps()
            if (!response.isSuccessful) Timber.e(response.errorBody()?.toString())
            // This is posted even after a failure, so observers may receive a null body.
            userGoldenCaps.postValue(response.body())
        }
    }

    fun fetchUser() {
        launch {
            val response = authenticationManager.retrieveUser()
            if (!response.isSuccessful) Timber.e(response.errorBody()?.toString())
            // The user is read back from userManager after retrieveUser, whether or not that
            // request succeeded.
            mutableMyUser.postValue(userManager.getMyUser())
            userManager.getGoldenCaps()
        }
    }

    fun fetchFavoriteProducts() {
        launch {
            // Favorite IDs from userManager are turned into full products through productManager.
            mutableFavoriteProducts.postValue(productManager.getProductsById(userManager.fetchFavoriteProducts()))
        }
    }

    fun likeProduct(id: Long, isFavorite: Boolean) {
        launch {
            userManager.likeProduct(id, isFavorite)
            // Re-fetching after the like call lets likedProducts reflect the change.
            fetchFavoriteProducts()
        }
    }

    fun setFavoriteReward(id: Long) =
            TordeLioManagers.sharedPreferencesManager.setFavoriteReward(id)

    fun logout() {
        launch {
            productManager.resetProductPercentages()
            userManager.cleanForLogout()
        }
    }

    fun clear() {
        // Cancelling first stops pending coroutines from posting after the view model is cleared.
        cancel()
        super.onCleared()
    }
}
