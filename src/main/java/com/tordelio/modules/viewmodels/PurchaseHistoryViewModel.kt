package com.tordelio.modules.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tordelio.system.db.transactions.TransactionDto
import com.tordelio.system.db.transactions.TransactionPagingSource
import kotlinx.coroutines.flow.Flow

class PurchaseHistoryViewModel : ViewModel() {
    /**
     * The factory builds a fresh paging source on every invalidation; pages hold 20 items.
     */
    val transactions: Flow<PagingData<TransactionDto>> = Pager(PagingConfig(pageSize = 20)) {
        TransactionPagingSource(isGolden = false) // Get regular transactions
    }.flow.cachedIn(viewModelScope) // Allow for the same data stay loaded when the screen state changes (e.g. screen rotation)

    /**
     * A separate pager, so golden caps transactions page and cache independently of the regular
     * list.
     */
    val goldenCapsTransaction: Flow<PagingData<TransactionDto>> = Pager(PagingConfig(pageSize = 20)) {
        TransactionPagingSource(isGolden = true) // Get golden caps transaction
    }.flow.cachedIn(viewModelScope)
}
