/*
 * Backs the camera redeem screen. It adds scanned products to the cart through a
 * RedemptionRepository built from the shared database DAOs, and reports whether a barcode is still
 * processing. Cart writes run on viewModelScope with the IO dispatcher. Processing checks run in
 * the class's own Default scope and post their answer into a fresh LiveData.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordelio.system.TordeLioManagers
import com.tordelio.system.managers.ProductManager
import com.tordelio.system.repositories.RedemptionRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RedeemScanCameraViewModel : ViewModel(), CoroutineScope {
    private val productManager: ProductManager =
        TordeLioManagers.productManager
    private val redemptionRepository: RedemptionRepository = RedemptionRepository(
        TordeLioManagers.tordeLioDatabase.storeDao,
        TordeLioManagers.tordeLioDatabase.cartProductDao,
        TordeLioManagers.tordeLioDatabase.cartNewProductDao,
        TordeLioManagers.tordeLioDatabase.cartDao,
        TordeLioManagers.tordeLioDatabase.cartReceiptDao,
    )

    /**
     * Each read creates a new Job, so coroutines from the plain launch calls share no parent and
     * are not cancelled along with viewModelScope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + Job()

    fun addProductToCart(productID: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            redemptionRepository.addProductToCart(productID)
        }
    }

    /**
     * Returns at once with an empty LiveData, and each call makes a separate instance. Observers
     * see the Boolean only after the background check posts it.
     */
    fun isProductProcessing(barcode: String): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        launch {
            liveData.postValue(productManager.isProductProcessing(barcode))
        }
        return liveData
    }
}
