/*
 * Fetches transaction history through TransactionApi and returns either one page filtered to
 * golden-cap or point entries, or only the reported total; a missing body gives an empty list or
 * zero.
 */
package com.tordelio.system.managers

import com.tordelio.system.api.TransactionApi
import com.tordelio.system.db.transactions.TransactionDto
import com.tordelio.system.tools.awaitAndCatch
import timber.log.Timber

class TransactionManager(private val transactionApi: TransactionApi) {

    suspend fun getItems(page: Int, limit: Int, isGolden: Boolean): List<TransactionDto> {
        val result = transactionApi.getTransactionHistory(page, limit).awaitAndCatch()

        if (!result.isSuccessful) Timber.e(result.errorBody()?.string())

        // Golden mode keeps entries with nonzero goldenCaps that are not on Hold; otherwise it
        // keeps nonzero points, whatever the status.
        return when(isGolden){
            true -> result.body()?.items?.filter {
                it.goldenCaps != 0 && it.status != TransactionDto.State.Hold
            }?: listOf()
            false -> result.body()?.items?.filter { it.points != 0 }?: listOf()
        }
    }

    suspend fun getItemQuantity(): Int {
        // Requests a one-item first page only to read total.
        val result = transactionApi.getTransactionHistory(1, 1).awaitAndCatch()
        return result.body()?.total ?: 0
    }
}
