/*
 * Exposes one cart receipt from RedemptionRepository for observation and deletes receipts by ID
 * away from the main thread. The repository is wired at construction from the DAOs of the shared
 * database held in TordeLioManagers.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.redemption.CartReceipt
import com.tordelio.system.repositories.RedemptionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewImageViewModel : ViewModel() {

    /**
     * tordeLioDatabase is lateinit, so TordeLioManagers.initMainServices must have run before this
     * ViewModel is created, or construction throws.
     */
    private val redemptionRepository = RedemptionRepository(
        TordeLioManagers.tordeLioDatabase.storeDao,
        TordeLioManagers.tordeLioDatabase.cartProductDao,
        TordeLioManagers.tordeLioDatabase.cartNewProductDao,
        TordeLioManagers.tordeLioDatabase.cartDao,
        TordeLioManagers.tordeLioDatabase.cartReceiptDao
    )

    /**
     * Each call wraps the repository stream in a new LiveData that collects only while it has
     * active observers, so a caller should keep and observe one instance rather than call this
     * repeatedly.
     */
    fun getReceipt(receiptID: Long): LiveData<CartReceipt?> {
        return redemptionRepository.getReceiptWithID(receiptID).asLiveData()
    }

    fun deleteReceipt(receiptID: Long) {
        // The IO dispatcher keeps the database delete off the main thread, and because the job
        // belongs to viewModelScope it is cancelled if the ViewModel is cleared before the delete
        // finishes.
        viewModelScope.launch (Dispatchers.IO) {
            redemptionRepository.deleteReceiptWithID(receiptID)
        }
    }
}
