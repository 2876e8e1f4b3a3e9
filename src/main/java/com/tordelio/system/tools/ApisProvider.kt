package com.tordelio.system.tools

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.tordelio.system.api.CalendarConverter
import com.tordelio.system.db.stores.StoreConverter
import com.tordelio.system.db.stores.StoreDto
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Calendar
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * One OkHttp client and one Retrofit for every service started from it. Every service method
 * returns Deferred<Response<T>>.
 */
class ApisProvider(parameters: LLNetworkParameters) {

    private val retrofit: Retrofit

    init {
        val okHttpClientBuilder = OkHttpClient.Builder()
        parameters.getInterceptor()?.forEach { okHttpClientBuilder.addInterceptor(it) }
        parameters.getNetworkInterceptor()?.forEach { okHttpClientBuilder.addNetworkInterceptor(it) }
        parameters.getSslSocketFactory()?.let { okHttpClientBuilder.sslSocketFactory(it) }
        if (parameters.shouldManageCookie()) {
            okHttpClientBuilder.cookieJar(JavaNetCookieJar(CookieManager(null, CookiePolicy.ACCEPT_ALL)))
        }

        // Calendars travel as ISO-8601 text; store hours come from businessHourByWeekDay.
        val gson = GsonBuilder()
            .registerTypeAdapter(Calendar::class.java, CalendarConverter())
            .registerTypeAdapter(StoreDto::class.java, StoreConverter())
            .create()

        // Scalars first, so Response<String> bodies stay raw text instead of going through Gson.
        retrofit = Retrofit.Builder()
            .baseUrl(parameters.getURL())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClientBuilder.build())
            .build()
    }

    fun <T> startService(service: Class<T>): T = retrofit.create(service)
}
