/*
 * Reads the X-Updated-Version response header as a Long, or 0 when it is absent.
 */
package com.tordelio.modules.tools

import retrofit2.Response

fun <T> Response<T>.getModifiedVersion(): Long {
    return headers()[LAST_MODIFIED]?.toLong() ?: 0L
}

const val LAST_MODIFIED = "X-Updated-Version"
