/*
 * Backs the scanner screen: it submits new products to the product manager, adds them to the local
 * redemption cart through a repository over the store and cart DAOs, and reports whether a barcode
 * is still processing.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tordelio.modules.base.BaseViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.ProductManager
import com.tordelio.system.repositories.RedemptionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScannerViewModel : BaseViewModel() {

    private val productManager = TordeLioManagers.productManager
    val addProductValueLive = TordeLioManagers.lookupsManager.addProductValueLive

    private val redemptionRepository = RedemptionRepository(
        TordeLioManagers.tordeLioDatabase.storeDao,
        TordeLioManagers.tordeLioDatabase.cartProductDao,
        TordeLioManagers.tordeLioDatabase.cartNewProductDao,
        TordeLioManagers.tordeLioDatabase.cartDao,
        TordeLioManagers.tordeLioDatabase.cartReceiptDao
    )


    override fun load() {
    }


    /**
     * Suspends until the product manager returns, then reduces the response to its success flag,
     * so callers get no error detail.
     */
    suspend fun addProduct(barcode: String, brewerName: String, productName: String, alcoholPercentage: Float, frontImagePath: String, backImagePath: String, barcodeImagePath: String): Boolean {
        val response = productManager.addProduct(barcode, brewerName, productName, alcoholPercentage, frontImagePath, backImagePath, barcodeImagePath)
        return response.isSuccessful
    }

    fun addNewProductToCart(name: String, brewerName: String, barcode: String) {
        // Runs on the IO dispatcher in viewModelScope, so the repository call stays off the main
        // thread and is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            redemptionRepository.addNewProductToCart(name, brewerName, barcode)
        }
    }

    fun isProductProcessing(barcode: String): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        launch { data.postValue(productManager.isProductProcessing(barcode)) }
        // Returned empty; the result is posted once the lookup completes.
        return data
    }
}
