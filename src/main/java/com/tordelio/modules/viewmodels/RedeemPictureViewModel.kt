/*
 * Shows stored cart receipts as LiveData converted from the repository's flow. Adding or clearing
 * receipts runs in viewModelScope on Dispatchers.IO, so repository writes stay off the main
 * thread.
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

class RedeemPictureViewModel : ViewModel() {
    private val redemptionRepository = RedemptionRepository(TordeLioManagers.tordeLioDatabase.storeDao,TordeLioManagers.tordeLioDatabase.cartProductDao,TordeLioManagers.tordeLioDatabase.cartNewProductDao,TordeLioManagers.tordeLioDatabase.cartDao,TordeLioManagers.tordeLioDatabase.cartReceiptDao)
    /**
     * asLiveData collects the flow only while this LiveData has an active observer.
     */
    val receipts: LiveData<List<CartReceipt>> = redemptionRepository.getAllReceipts().asLiveData()

    fun addReceipts(cartReceipts: List<CartReceipt>){
        // viewModelScope cancels this coroutine when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO){
            redemptionRepository.addReceiptsToCart(cartReceipts)
        }
    }
    fun deleteAllReceipts(){
        viewModelScope.launch(Dispatchers.IO){
            redemptionRepository.deleteAllReceipts()
        }
    }
}
