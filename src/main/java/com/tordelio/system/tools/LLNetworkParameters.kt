/*
 * Supplies a client's network settings: a required base URL, with interceptors, SSL socket factory
 * and cookie handling defaulting to empty, null or off.
 */
package com.tordelio.system.tools

import javax.net.ssl.SSLSocketFactory
import okhttp3.Interceptor

interface LLNetworkParameters {
    fun getURL(): String
    fun getInterceptor(): List<Interceptor>? = emptyList()
    fun getNetworkInterceptor(): List<Interceptor>? = emptyList()
    fun getSslSocketFactory(): SSLSocketFactory? = null
    fun shouldManageCookie() = false
}
