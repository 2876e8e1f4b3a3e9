/*
 * Serves product lists to the UI from the product DAO and the product manager. products and
 * recommendedProducts follow DAO queries, and recommendedProducts passes every emission through a
 * manager filter before posting it. loadProducts asks the manager for all products; on a 204 reply
 * it fills recommendedProducts from local products instead. The selected product lives in a
 * private mutable LiveData that is exposed read-only.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.tordelio.modules.base.BaseViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.products.allProducts
import com.tordelio.system.db.products.filteredProducts
import com.tordelio.system.db.products.recommendedProducts
import com.tordelio.system.managers.DBManager
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ProductViewModel: BaseViewModel() {
    private val productManager = TordeLioManagers.productManager
    private val productDao = DBManager.productDao

    // LiveData objects
    val products: LiveData<List<ProductDto>> by lazy { productDao.allProducts() }
    /**
     * Every emission of the DAO's recommended query is passed through applyInbevFilter before
     * being posted, so observers never see the unfiltered list.
     */
    val recommendedProducts = MediatorLiveData<List<ProductDto>>().apply {
        addSource(productDao.recommendedProducts()) { data ->
            postValue(productManager.applyInbevFilter(data))
        }
    }

    // Mutable LiveData objects
    private val mutableSelectedProduct = MutableLiveData<ProductDto>()

     // Observables
    val selectedProduct: LiveData<ProductDto> = mutableSelectedProduct

    override fun load() {
        loadProducts()
    }

    fun selectProduct(productDto: ProductDto) {
        mutableSelectedProduct.postValue(productDto)
    }

    private fun loadProducts() {
        launch {
            val response = productManager.getAllProducts()
            // For any other code nothing is posted here, and recommendedProducts changes only
            // through its DAO source.
            if (response.code() == 204) {
                // No modifications were done, so load from DB
                recommendedProducts.postValue(
                    productManager.applyRecommendedFilter(productManager.getLocalProducts())
                )
            }
        }
    }

    /**
     * Returns the DAO query's LiveData directly, so no coroutine is started and results follow the
     * database.
     */
    fun loadNeededProducts(offerProducts: ArrayList<OfferModel.OfferProduct>): LiveData<List<ProductDto>> =
        productDao.filteredProducts(offerProducts)

    fun getSimilarProducts(product: ProductDto, likedProducts: List<ProductDto>): LiveData<List<ProductDto>> {
        // Each call makes a new LiveData that is returned at once and stays empty until the
        // coroutine posts the similar products.
        val livedata = MutableLiveData<List<ProductDto>>()
        launch {
            livedata.postValue(productManager.getSimilarProducts(product.id, likedProducts))
        }

        return livedata
    }

    fun clear() {
        // Cancels this view model's coroutine scope, so running launches stop and later ones start
        // no work.
        cancel()
        super.onCleared()
    }
}
