/*
 * Holds one shared set of network settings and the service interfaces for each backend area, each
 * service built on first use. ApiParameters supplies the base URL and an interceptor that adds
 * authorization, locale, OS, device and app-version headers to every outgoing request. On a socket
 * timeout the interceptor refreshes remote config, posts a server-unreachable state to the network
 * manager's live data, and returns a synthetic 504 instead of throwing. A single ApisProvider
 * built from these parameters backs every service property.
 */
package com.tordelio.system.managers

import com.tordelio.BuildConfig
import com.tordelio.modules.tools.getAndroidVersion
import com.tordelio.modules.tools.getDeviceName
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.api.AdvertisementApi
import com.tordelio.system.api.AuthenticationApi
import com.tordelio.system.api.CartApi
import com.tordelio.system.api.GoldenCapsApi
import com.tordelio.system.api.LookupsApi
import com.tordelio.system.api.OfferApi
import com.tordelio.system.api.ProductApi
import com.tordelio.system.api.RewardApi
import com.tordelio.system.api.ScratchWinApi
import com.tordelio.system.api.StoreApi
import com.tordelio.system.api.StreakApi
import com.tordelio.system.api.TransactionApi
import com.tordelio.system.api.UserApi
import com.tordelio.system.tools.ApisProvider
import com.tordelio.system.tools.LLNetworkParameters
import java.net.SocketTimeoutException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import timber.log.Timber

object ApiManager {
    class ApiParameters : LLNetworkParameters {
        override fun getNetworkInterceptor(): List<Interceptor> {
            return listOf(Interceptor { chain ->
                val requestBuilder = chain.request().newBuilder()
                // The token is read on each request, so a new login or logout affects the next
                // call without rebuilding any service.
                val token = TordeLioManagers.sharedPreferencesManager.getAccessToken()
                val authHeader = chain.request().headers()["Authorization"]
                // Only add the stored token when the request doesn't carry its own authorization
                if (authHeader.isNullOrEmpty()) {
                    // A null or empty stored token leaves the request without an Authorization
                    // header.
                    if (!token.isNullOrEmpty())
                        requestBuilder.header("Authorization", "Bearer $token")
                }
                // The tag is taken from the current default locale on each call; for example, a
                // French (Canada) device sends "fr-CA".
                requestBuilder.header("Accept-Language", Locale.getDefault().toLanguageTag())
                // header() replaces any existing value with the same name rather than adding a
                // second one.
                requestBuilder.header(OS_HEADER, OS_HEADER_Value)
                requestBuilder.header(VERSION_HEADER, getAndroidVersion())
                requestBuilder.header(MODEL_HEADER, getDeviceName())
                requestBuilder.header(APP_VERSION_HEADER, BuildConfig.VERSION_NAME)
                try {
                    // Only SocketTimeoutException is caught here; other I/O failures still reach
                    // the caller as exceptions.
                    return@Interceptor chain.proceed(requestBuilder.build())
                } catch (ste: SocketTimeoutException) {
                    TordeLioManagers.firebaseManager.fetchRemoteConfig()

                    // postValue, unlike setValue, may be called off the main thread, where
                    // interceptors usually run.
                    TordeLioManagers.networkManager.networkLiveData.postValue(
                        NetworkManager.NetworkState(
                            false,
                            NetworkManager.NetworkState.Type.SERVER_UNREACHABLE
                        )
                    )
                    Timber.e(ste)

                    // Callers get an unsuccessful 504 response with an empty text body instead of
                    // an exception. It is tied to the original request, not the one with the added
                    // headers.
                    return@Interceptor Response.Builder()
                        .code(504)
                        .message("SocketTimeoutException")
                        .body(ResponseBody.create(MediaType.parse("text/plain"), ""))
                        .protocol(Protocol.HTTP_2)
                        .request(chain.request())
                        .build()
                }
            })
        }

        override fun getURL(): String {
            return BuildConfig.BASE_URL
        }

        companion object {
            const val OS_HEADER = "X-LogientMobile-OS"
            const val OS_HEADER_Value = "Android"
            const val VERSION_HEADER = "X-LogientMobile-OSVersion"
            const val MODEL_HEADER = "X-LogientMobile-phoneModel"
            const val APP_VERSION_HEADER = "X-LogientMobile-appVersion"
        }
    }

    /**
     * Every service property below is created through this one provider.
     */
    private val apiProvider = ApisProvider(ApiParameters())

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads share one instance that is
     * reused afterwards.
     */
    val AUTH_API: AuthenticationApi by lazy {
        apiProvider.startService(AuthenticationApi::class.java)
    }

    val ADVERTISEMENT_API: AdvertisementApi by lazy {
        apiProvider.startService(AdvertisementApi::class.java)
    }

    val OFFER_API: OfferApi by lazy {
        apiProvider.startService(OfferApi::class.java)
    }

    val PRODUCT_API: ProductApi by lazy {
        apiProvider.startService(ProductApi::class.java)
    }

    val STORE_API: StoreApi by lazy {
        apiProvider.startService(StoreApi::class.java)
    }

    val USER_API: UserApi by lazy {
        apiProvider.startService(UserApi::class.java)
    }

    val CART_API: CartApi by lazy {
        apiProvider.startService(CartApi::class.java)
    }

    val REWARD_API: RewardApi by lazy {
        apiProvider.startService(RewardApi::class.java)
    }

    val LOOKUPS_API: LookupsApi by lazy {
        apiProvider.startService(LookupsApi::class.java)
    }

    val TRANSACTION_API: TransactionApi by lazy {
        apiProvider.startService(TransactionApi::class.java)
    }

    val STREAK_API: StreakApi by lazy {
        apiProvider.startService(StreakApi::class.java)
    }

    val SCRATCH_API: ScratchWinApi by lazy {
        apiProvider.startService(ScratchWinApi::class.java)
    }

    val GOLDEN_CAPS_API: GoldenCapsApi by lazy {
        apiProvider.startService(GoldenCapsApi::class.java)
    }
}
