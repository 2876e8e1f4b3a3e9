/*
 * Drives the redeem scan screen. It turns scanned barcodes into product lookups, exposes the
 * cart's products and new products as LiveData, and adds or removes cart items. Lookups and
 * processing checks run in the class's own Default scope, while cart writes run on viewModelScope
 * with IO. The two lists come from repository Flows converted with asLiveData, so they emit new
 * lists while observed as the cart data changes.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.redemption.CartNewProduct
import com.tordelio.system.db.redemption.ProductAndCartProduct
import com.tordelio.system.managers.ProductManager
import com.tordelio.system.repositories.RedemptionRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RedeemScanViewModel: ViewModel(), CoroutineScope {

    /**
     * Starts as the same instance as productManager but is public and reassignable. Barcode
     * lookups go through this field, while processing checks go through productManager.
     */
    var manager: ProductManager = TordeLioManagers.productManager
    private val productManager = TordeLioManagers.productManager
    /**
     * Holds the latest lookup as a (product, barcode) pair. It starts null, and the product side
     * may itself be null.
     */
    var newProductEntered: MutableLiveData<Pair<ProductDto?, String?>> = MutableLiveData(null)
    private val redemptionRepository = RedemptionRepository(
        TordeLioManagers.tordeLioDatabase.storeDao,
        TordeLioManagers.tordeLioDatabase.cartProductDao,
        TordeLioManagers.tordeLioDatabase.cartNewProductDao,
        TordeLioManagers.tordeLioDatabase.cartDao,
        TordeLioManagers.tordeLioDatabase.cartReceiptDao,
    )

    val productAndCartProductList: LiveData<List<ProductAndCartProduct>> = redemptionRepository.getCartProducts().asLiveData()
    val newProductList: LiveData<List<CartNewProduct>> = redemptionRepository.getCartNewProducts().asLiveData()

    var shouldShowItemsList = MutableLiveData(false)

    /**
     * Each read builds a new Job, so coroutines from the plain launch calls are not tied to
     * viewModelScope and outlive the ViewModel.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + Job()

    fun getProductForBarcode(barcode: String) {
        launch {
            val product = manager.getProductForBarcode(barcode)
            // The barcode is posted together with the result, so observers still know what was
            // scanned when the product is null.
            withContext(Dispatchers.Main) {
                newProductEntered.postValue(Pair(product, barcode))
            }
        }
    }

    fun isProductProcessing(barcode: String): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        launch {
            liveData.postValue(productManager.isProductProcessing(barcode))
        }
        return liveData
    }

    fun addProductToCart(productID: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            redemptionRepository.addProductToCart(productID)
        }
    }

    /**
     * Runs on viewModelScope, so a pending delete is cancelled if the ViewModel is cleared.
     */
    fun deleteProductToCart(productID: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            redemptionRepository.deleteProductToCart(productID)
        }
    }
}
