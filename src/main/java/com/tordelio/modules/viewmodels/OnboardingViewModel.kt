/*
 * Prepares data for the onboarding screens. The init block watches the product manager's loaded
 * flag and, once it is true, posts all products with favorites into onboardingProducts. load
 * fetches the user and starts several manager calls that fill the database, and the user is
 * exposed through a read-only view of a private mutable LiveData. Each piece of work runs in its
 * own coroutine started with launch.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.tordelio.modules.base.BaseViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.user.UserDto
import com.tordelio.system.managers.DBManager
import kotlinx.coroutines.launch

internal class OnboardingViewModel : BaseViewModel() {
    private val mutableMyUser: MutableLiveData<UserDto> = MutableLiveData()
    val myUser: LiveData<UserDto> = mutableMyUser
    val onboardingProducts = MediatorLiveData<List<ProductDto>>()
    val postalBonusValueLive = TordeLioManagers.lookupsManager.postalBonusValueLive

    init {
        // The source fires on every change of productLoaded. A false value is ignored, so
        // onboardingProducts gets data only after a true arrives.
        onboardingProducts.addSource(TordeLioManagers.productManager.productLoaded) {
            if (it) {  // The products are loaded in the ProductManager, we got the callback to retrieve them
                launch {
                    // postValue is used because the value is set from inside a coroutine rather
                    // than directly on the observer's thread.
                    onboardingProducts.postValue(
                        TordeLioManagers.userManager.getAllProductsWithFavorites()
                    )
                }
            }
        }
    }

    override fun load() {
        launch {
            // loadUser starts a coroutine of its own, so the product and advertisement calls below
            // begin without waiting for the user to arrive.
            loadUser()

            // Loading every product
            TordeLioManagers.productManager.getAllProducts(true)

            /* Just launch these calls to load them into the DB */
            TordeLioManagers.advertisementManager.getAllAdvertisements()
            DBManager.offerWithMerchantDao.loadOffersAndStores()
            TordeLioManagers.rewardManager.fetchRewards()
        }
    }

    fun loadUser() {
        launch {
            mutableMyUser.postValue(TordeLioManagers.userManager.getMyUser())
        }
    }

    fun insertUser(userDto: UserDto) {
        launch {
            TordeLioManagers.userManager.insertUser(userDto)
        }
    }
}
