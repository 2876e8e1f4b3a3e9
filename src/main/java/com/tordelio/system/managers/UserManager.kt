/*
 * Handles the signed-in user's data using a local DAO, shared preferences and two remote APIs.
 * Most remote calls go through awaitAndCatch, return the raw Response, and log the error body on
 * failure. Some calls also update local state on success: saveUser stores the user and its product
 * links, and getGoldenCaps caches the confirmed count. The current user is looked up by the email
 * kept in preferences, which createMyUser sets, so getMyUser finds nothing before that runs.
 */
package com.tordelio.system.managers

import com.tordelio.system.TordeLioManagers
import com.tordelio.system.api.GoldenCapsApi
import com.tordelio.system.api.UserApi
import com.tordelio.system.db.goldencaps.GoldenCaps
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.user.UserDao
import com.tordelio.system.db.user.UserDto
import com.tordelio.system.db.user.UserModel
import com.tordelio.system.db.userproduct.UserWithProductsModel
import com.tordelio.system.tools.awaitAndCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

class UserManager(
    private val userDao: UserDao,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val userApi: UserApi,
    private val goldenCapsApi: GoldenCapsApi
) {

    /**
     * Returns null when no stored user has this email; otherwise wraps the stored model in a
     * UserDto.
     */
    suspend fun findByEmail(email: String) = userDao.findByEmail(email)?.let { UserDto(it) }

    suspend fun cleanForLogout() {
        // Keep the "already seen" flags across logout
        val preferencesManager = TordeLioManagers.sharedPreferencesManager
        // Both flags are read before cleanPreferences so they can be written back afterwards;
        // reading them after the wipe would lose them.
        val isDisplayed = preferencesManager.isOnboardingDisplayed()
        val isStreakTutorialDisplayed = preferencesManager.isStreakTutorialDisplayed()
        preferencesManager.cleanPreferences()
        preferencesManager.setOnboardingDisplayed(isDisplayed)
        preferencesManager.setStreakTutorialDisplayed(isStreakTutorialDisplayed)

        withContext(Dispatchers.Default) {
            userDao.deleteAll()
            sharedPreferencesManager.setRecommendedProductsModifiedVersion(-1)
            DBManager.cartDao.deleteAll()
            DBManager.milestoneDao.deleteAll()
            DBManager.streakDao.deleteAll()
        }
    }

    suspend fun getGoldenCaps(): Response<GoldenCaps> {
        val result = goldenCapsApi.getGoldenCaps().awaitAndCatch()
        if (!result.isSuccessful) {
            withContext(Dispatchers.IO) {
                Timber.e(result.errorBody()?.string())
            }
        } else {
            // A success with a null body or null confirmed value stores 0.
            sharedPreferencesManager.goldenCaps = result.body()?.confirmed ?: 0
        }
        return result
    }

    suspend fun getMyUser() = findByEmail(sharedPreferencesManager.email)

    suspend fun saveUser(userDto: UserDto): Response<String> {
        val result = userApi.patchUser(userDto.toPatchDto()).awaitAndCatch()
        if (result.isSuccessful) {
            // The local copy is written only after the server accepts the patch, so a failed patch
            // leaves the stored user unchanged.
            insertUser(userDto)
        } else {
            withContext(Dispatchers.IO) {
                Timber.e(result.errorBody()?.string())
            }
        }
        return result
    }

    suspend fun connectionReward(): Response<String> {
        val result = userApi.connectionReward().awaitAndCatch()
        if (!result.isSuccessful) {
            withContext(Dispatchers.IO) {
                Timber.e(result.errorBody()?.string())
            }
        }
        return result
    }

    fun insertUser(userDto: UserDto) {
        val userModel = UserModel(userDto)
        userDao.insert(userModel)
        // Inserts one link row per selected product, keyed by email and product id; a null list
        // inserts nothing.
        userDto.selectedOnboardingProducts?.forEach { productDto ->
            val userWithProductsModel = UserWithProductsModel(userDto.email, productDto.id)
            DBManager.userWithProductsDao.insert(userWithProductsModel)
        }
    }

    fun createMyUser(myUser: UserDto) {
        // A new user starts with an empty product list and 0 confirmed reward points; storing its
        // email makes it the user getMyUser returns.
        myUser.selectedOnboardingProducts = ArrayList()
        myUser.rewardPointConfirmed = 0
        userDao.insert(UserModel(myUser))
        sharedPreferencesManager.email = myUser.email
    }

    // ------------------------- product -------------------------
    suspend fun fetchFavoriteProducts() = userApi.getFavoriteProducts().awaitAndCatch().let {
        // Keeps the ids of entries not flagged deleted; a null body yields an empty list, so every
        // product then shows as not liked.
        it.body()?.filter { !it.isDeleted }?.map { it.productID } ?: listOf()
    }

    suspend fun getAllProductsWithFavorites(): List<ProductDto> {
        val idList = fetchFavoriteProducts()
        val products = TordeLioManagers.productManager.getOnboardingSortedProducts()
        // Sets isLiked on the existing product objects and returns those same objects.
        return products.map {
            it.isLiked = idList.contains(it.id)
            it
        }
    }

    /**
     * isFavorite is the current state: false sends a like, true sends an unlike; the error is
     * logged on the caller's context rather than on IO.
     */
    suspend fun likeProduct(id: Long, isFavorite: Boolean): Response<String> {
        return (if (!isFavorite) userApi.likeProduct(id).awaitAndCatch()
        else userApi.unLikeProduct(id).awaitAndCatch()).also {
            if (!it.isSuccessful) {
                Timber.e(it.errorBody()?.string())
            }
        }
    }
}
