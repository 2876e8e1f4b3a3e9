/*
 * Loads transaction pages for Paging 3, keyed by page number from 0, and finds the end from the
 * manager's total.
 */
package com.tordelio.system.db.transactions

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.TransactionManager

class TransactionPagingSource(
    val manager: TransactionManager = TordeLioManagers.transactionManager,
    val isGolden: Boolean
) : PagingSource<Int, TransactionDto>() {
    /**
     * A refresh restarts at the page closest to the anchor: its previous key plus one, or else its
     * next key minus one.
     */
    override fun getRefreshKey(state: PagingState<Int, TransactionDto>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TransactionDto> {
        val pageNumber = params.key ?: 0
        val items = manager.getItems(page = pageNumber, limit = TransactionDataSource.pageSize, isGolden =  isGolden)
        // For example, with 45 items page 2 gives 40, so page 3 follows; page 3 gives 60, which
        // ends the list.
        val nextKey =  if (pageNumber * TransactionDataSource.pageSize >= manager.getItemQuantity()) null else pageNumber + 1
        val prevKey = if (pageNumber > 0) pageNumber - 1 else null
        return LoadResult.Page(items, prevKey, nextKey)
    }
}
