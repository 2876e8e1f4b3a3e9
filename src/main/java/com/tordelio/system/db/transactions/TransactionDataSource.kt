/*
 * Feeds transaction rows to a positional paging list, fetching each page from a TransactionManager
 * on a background coroutine. The first load reads page 1. Later range loads read a page counter
 * that starts at 2 and advances on each call, so pages follow call order, not the requested
 * position. The nested factory builds a new source on each create and posts it to LiveData.
 */
package com.tordelio.system.db.transactions

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.TransactionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class TransactionDataSource(
    val manager: TransactionManager = TordeLioManagers.transactionManager,
    val isGolden: Boolean
) : PositionalDataSource<TransactionDto>() {
    var pageNumber = 2
    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<TransactionDto>
    ) {
        Timber.i("Loading range from ${params.startPosition} to ${params.startPosition + params.loadSize}")
        CoroutineScope(Dispatchers.Default).launch {
            // A start at or past the item count gives an empty list. For example, with 45
            // items, start 45 returns nothing.
            if (params.startPosition >= manager.getItemQuantity()) {
                callback.onResult(listOf())
            }
            else if (pageNumber * manager.getItemQuantity() < pageSize) {
                callback.onResult(listOf())
            }
            else {
                // The post-increment requests the current page, then moves the counter so the next
                // call fetches the following page.
                val items = manager.getItems(page = pageNumber++,limit = pageSize,isGolden =  isGolden)
                callback.onResult(items)
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<TransactionDto>
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            callback.onResult(manager.getItems(page = 1,limit = initialLoadSize,isGolden =  isGolden), 0)
        }
    }

    class TransactionDataSourceFactory(val isGolden: Boolean) : DataSource.Factory<Int, TransactionDto>() {
        val sourceLiveData = MutableLiveData<TransactionDataSource>()
        /**
         * Reading this before the first create throws, since it is lateinit.
         */
        lateinit var latestSource: TransactionDataSource

        override fun create(): DataSource<Int, TransactionDto> {
            latestSource = TransactionDataSource(isGolden =  isGolden)
            sourceLiveData.postValue(latestSource)
            return latestSource
        }
    }


    companion object {
        const val pageSize = 20
        const val initialLoadSize = pageSize
    }
}
