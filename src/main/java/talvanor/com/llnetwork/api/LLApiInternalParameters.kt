/*
 * Describes how LLApiProvider builds its client. The URL and service interface are required; the
 * converter, TLS factory, cookie handling, Rx adapter and interceptors all fall back to defaults.
 */
package talvanor.com.llnetwork.api

import com.google.gson.Gson

import javax.net.ssl.SSLSocketFactory

import okhttp3.Interceptor

interface LLApiInternalParameters<out R> {
    val URL: String
    val gsonTransformer: Gson? get() = null
    val sslSocketFactory: SSLSocketFactory? get() = null
    val service: Class<@UnsafeVariance R>
    fun shouldManageCookie(): Boolean = false
    fun withRxCallback(): Boolean = true
    val interceptor: List<Interceptor> get() = listOf()
    val networkInterceptor: List<Interceptor> get() = listOf()
}
