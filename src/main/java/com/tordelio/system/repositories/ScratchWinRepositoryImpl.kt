/*
 * Wraps the scratch-and-win API calls, converting thrown errors into error responses via
 * awaitAndCatch, then reduces each response to a nullable result. Redeeming yields the prize body
 * or null, and collecting yields null on success or the error text.
 */
package com.tordelio.system.repositories

import com.tordelio.system.api.ScratchWinApi
import com.tordelio.system.db.scratch.ScratchPrize
import com.tordelio.system.tools.awaitAndCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ScratchWinRepositoryImpl(
    private val api: ScratchWinApi
) : ScratchWinRepository {

    override suspend fun redeemScratch(): ScratchPrize? {
        val response = api.redeemScratch().awaitAndCatch()
        return when {
            response.isSuccessful -> response.body()
            else -> {
                // Reading the error body is blocking I/O, so it is moved onto the IO dispatcher.
                withContext(Dispatchers.IO) {
                    Timber.e(response.errorBody()?.string())
                }
                null
            }
        }
    }

    // Returns null on success, otherwise the error body text
    override suspend fun collectScratch(): String? {
        val response = api.collectScratch().awaitAndCatch()
        return when {
            response.isSuccessful -> null
            else -> response.errorBody()?.string()
        }
    }
}
