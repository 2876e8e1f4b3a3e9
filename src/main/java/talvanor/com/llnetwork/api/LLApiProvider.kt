/*
 * Builds one Retrofit service from a parameters object. The init block assembles an OkHttp client
 * with interceptors, an optional TLS socket factory and an optional cookie jar, then chooses a
 * Gson converter and an Rx call adapter and creates the service. Cookie state lives in
 * cookieManager, is set only when cookie management is on, and is read or cleared through cookies
 * and clearCookies. The companion holds one shared provider typed to Any.
 */
package talvanor.com.llnetwork.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpCookie
import java.util.ArrayList
import java.util.Date

import talvanor.com.llfoundation.utils.SingletonHolder
import talvanor.com.llnetwork.api.gsontransformer.BooleanTransformer
import talvanor.com.llnetwork.api.gsontransformer.GsonUTCdateTransformer
import talvanor.com.llnetwork.api.tools.GsonExclusionStrategy
import talvanor.com.llnetwork.errorhandling.RxErrorHandlingCallAdapterFactory

import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class LLApiProvider<out R>(parameters: LLApiInternalParameters<R>) {

    /**
     * This stays null unless shouldManageCookie() returned true during construction.
     */
    private var cookieManager: CookieManager? = null
    val httpService: R

    fun clearCookies() {
        if (cookieManager != null && cookieManager!!.cookieStore != null) {
            cookieManager!!.cookieStore.removeAll()
        }
    }

    /**
     * Returns an empty list when cookies are not managed, and null only when the manager has no
     * store.
     */
    val cookies: List<HttpCookie>?
        get() = when {
            cookieManager == null -> ArrayList()
            cookieManager!!.cookieStore != null -> cookieManager!!.cookieStore.cookies
            else -> null
        }

    private fun setCookieManager(): JavaNetCookieJar {
        cookieManager = CookieManager()
        cookieManager!!.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        // This replaces the JVM-wide default cookie handler, so other code reading
        // CookieHandler.getDefault() shares this manager. The jar then wraps that same default.
        CookieHandler.setDefault(cookieManager)
        return JavaNetCookieJar(CookieHandler.getDefault())
    }

    private fun defaultGsonTransformer(): Gson {
        return GsonBuilder()
                .setExclusionStrategies(GsonExclusionStrategy())
                .registerTypeAdapter(java.lang.Boolean.TYPE, BooleanTransformer())
                .registerTypeAdapter(Date::class.java, GsonUTCdateTransformer())
                .disableHtmlEscaping()
                .setPrettyPrinting()
                .setLenient()
                .create()
    }

    init {
        val okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        // Order within each list is kept. OkHttp runs application interceptors before network ones
        // whatever order they are added in.
        parameters.networkInterceptor.forEach { okHttpClientBuilder.addNetworkInterceptor(it) }
        parameters.interceptor.forEach { okHttpClientBuilder.addInterceptor(it) }

        if (parameters.sslSocketFactory != null) {
            okHttpClientBuilder.sslSocketFactory(parameters.sslSocketFactory!!)
        }

        if (parameters.shouldManageCookie()) {
            okHttpClientBuilder.cookieJar(setCookieManager())
        }

        val gsonConverterFactory: GsonConverterFactory
        // Without a custom Gson, the default one is used. It applies the exclusion strategy and
        // the boolean and UTC date adapters, and it accepts lenient JSON.
        if (parameters.gsonTransformer == null) {
            gsonConverterFactory = GsonConverterFactory.create(defaultGsonTransformer())
        } else {
            gsonConverterFactory = GsonConverterFactory.create(parameters.gsonTransformer!!)
        }

        // Retrofit tries converters in order. Because scalars come first, String and primitive
        // bodies are handled as plain text, and only other types reach Gson.
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
                .baseUrl(parameters.URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(gsonConverterFactory)
                .client(okHttpClientBuilder.build())

        // When the Rx adapter is left out, service methods must use Retrofit's own Call return
        // types.
        if (parameters.withRxCallback()) {
            retrofitBuilder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        }

        httpService = retrofitBuilder.build().create(parameters.service)
    }

    /**
     * The parameters from the first getInstance call fix the URL and service for the shared
     * instance. A differently configured client needs the constructor.
     */
    companion object : SingletonHolder<LLApiProvider<Any>, LLApiInternalParameters<Any>>({ LLApiProvider(it) })
}
