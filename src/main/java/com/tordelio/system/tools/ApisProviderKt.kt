package com.tordelio.system.tools

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * Any exception from the call, other than cancellation of the calling coroutine, is logged and
 * returned as a 500 response whose plain-text body is
 * the exception message.
 */
suspend fun <T> Deferred<Response<T>>.awaitAndCatch(): Response<T> {
    try {
        return withContext(Dispatchers.IO) { this@awaitAndCatch.await() }
    } catch (e: Exception) {
        coroutineContext.ensureActive()
        Timber.e(e)
        return Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), e.localizedMessage ?: ""))
    }
}
