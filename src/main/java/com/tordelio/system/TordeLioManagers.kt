/*
 * Holds app-wide managers as lateinit singletons that initMainServices creates once. Creation
 * follows dependencies: the database, location and shared-preferences managers are built first and
 * then passed, together with API objects from ApiManager, into the domain managers that need them.
 * Reading any property before initMainServices has completed throws
 * UninitializedPropertyAccessException. Callers such as ViewImageViewModel therefore rely on
 * initMainServices having already run.
 */
package com.tordelio.system

import android.content.Context

import com.tordelio.system.managers.AdvertisementManager
import com.tordelio.system.managers.ApiManager
import com.tordelio.system.managers.AuthenticationManager
import com.tordelio.system.managers.CartManager
import com.tordelio.system.managers.DBManager
import com.tordelio.system.managers.FacebookManager
import com.tordelio.system.managers.FirebaseManager
import com.tordelio.system.managers.LocationManager
import com.tordelio.system.managers.LookupsManager
import com.tordelio.system.managers.NetworkManager
import com.tordelio.system.managers.OfferManager
import com.tordelio.system.managers.ProductManager
import com.tordelio.system.managers.RewardManager
import com.tordelio.system.managers.SharedPreferencesManager
import com.tordelio.system.managers.StoreManager
import com.tordelio.system.managers.StreakManager
import com.tordelio.system.managers.TransactionManager
import com.tordelio.system.managers.UserManager

object TordeLioManagers {

    /**
     * Set only at the end of initMainServices, so repeated calls do nothing. If a constructor
     * throws partway, the flag stays false, and a later call rebuilds every manager from the
     * beginning, reassigning those already set.
     */
    private var isInitialized = false
    private val APP_ALIAS = "BIRRE&CO"

    lateinit var tordeLioDatabase: DBManager
    lateinit var networkManager: NetworkManager
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    lateinit var firebaseManager: FirebaseManager
    lateinit var facebookManager: FacebookManager

    lateinit var locationManager: LocationManager

    lateinit var lookupsManager: LookupsManager
    lateinit var advertisementManager: AdvertisementManager
    lateinit var streakManager: StreakManager
    lateinit var rewardManager: RewardManager

    lateinit var offerManager: OfferManager
    lateinit var userManager: UserManager
    lateinit var productManager: ProductManager
    lateinit var storeManager: StoreManager
    lateinit var authenticationManager: AuthenticationManager
    lateinit var cartManager: CartManager
    lateinit var transactionManager: TransactionManager

    /** Init database, networking, and other key pieces */
    fun initMainServices(context: Context) {

        if (!isInitialized) {

            // Setup the database and network components
            transactionManager = TransactionManager(ApiManager.TRANSACTION_API)
            networkManager = NetworkManager()
            // Must be assigned before the domain managers below, because each of them reads its
            // DAOs from tordeLioDatabase while being constructed. Moving this line further down
            // would throw on the first DAO access.
            tordeLioDatabase = DBManager.init(context)

            // Created before storeManager, which is given this same instance.
            locationManager = LocationManager(context)

            // Data persistence
            sharedPreferencesManager = SharedPreferencesManager.getInstance(context)

            firebaseManager = FirebaseManager.init(context)
            facebookManager = FacebookManager.init(context)

            // Lookups managers
            lookupsManager = LookupsManager(ApiManager.LOOKUPS_API)

            // Now for our crucial managers
            advertisementManager = AdvertisementManager(
                advertisementDao = tordeLioDatabase.advertisementDao,
                advertisementApi = ApiManager.ADVERTISEMENT_API
            )
            // offerManager and cartManager both receive tordeLioDatabase.cartDao, and offerManager
            // and storeManager both receive storeDao, so these managers work through the same DAO
            // objects.
            offerManager = OfferManager(
                offerDao = tordeLioDatabase.offerDao,
                offerApi = ApiManager.OFFER_API,
                cartDao = tordeLioDatabase.cartDao,
                storeDao = tordeLioDatabase.storeDao,
                offerWithMerchantDao = tordeLioDatabase.offerWithMerchantDao
            )
            // Receives the same sharedPreferencesManager instance that authenticationManager and
            // rewardManager are also given, so all three read and write through one object.
            userManager = UserManager(
                userDao = tordeLioDatabase.userDao,
                sharedPreferencesManager = sharedPreferencesManager,
                userApi = ApiManager.USER_API,
                goldenCapsApi = ApiManager.GOLDEN_CAPS_API
            )
            productManager = ProductManager(
                productApi = ApiManager.PRODUCT_API,
                productDao = tordeLioDatabase.productDao
            )
            storeManager = StoreManager(
                storeApi = ApiManager.STORE_API,
                locationManager = locationManager,
                storeDao = tordeLioDatabase.storeDao
            )
            // Takes userManager as a constructor argument, so it must stay after the UserManager
            // construction above or it would read an uninitialized property.
            authenticationManager = AuthenticationManager(
                authenticationApi = ApiManager.AUTH_API,
                userManager = userManager,
                sharedPreferencesManager = sharedPreferencesManager
            )
            cartManager = CartManager(
                cartDao = tordeLioDatabase.cartDao,
                cartApi = ApiManager.CART_API
            )

            rewardManager = RewardManager(
                rewardDao = tordeLioDatabase.rewardDao,
                rewardApi = ApiManager.REWARD_API,
                sharedPreferencesManager = sharedPreferencesManager,
                context = context
            )

            streakManager = StreakManager(
                streakApi = ApiManager.STREAK_API,
                streakDao = tordeLioDatabase.streakDao,
                milestoneDao = tordeLioDatabase.milestoneDao
            )

            isInitialized = true
        }
    }
}
