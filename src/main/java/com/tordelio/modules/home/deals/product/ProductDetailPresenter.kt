/*
 * Loads the offers for a product through the shared offer manager and hands them to the view,
 * highest value first. The constructor registers itself as the view's presenter, so the view must
 * be able to take that assignment at construction time.
 */
package com.tordelio.modules.home.deals.product

import com.tordelio.modules.base.BasePresenter
import com.tordelio.modules.base.BaseView
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.managers.OfferManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProductDetailPresenter(private val myView: View) : BasePresenter<OfferManager> {

    interface View : BaseView<ProductDetailPresenter> {
        fun onGetOffersForProduct(offers: List<OfferDto>)
    }

    override var manager: OfferManager = TordeLioManagers.offerManager

    init {
        myView.presenter = this
    }

    fun getOffersForProduct(productDto: ProductDto) {
        launch {
            var offers = manager.getOffersForProduct(productDto)
            // Sorts descending by value, so offers valued 5, 20 and 10 reach the view as 20, 10,
            // 5.
            offers = offers.sortedByDescending { it.value }
            // Only delivery switches to the main dispatcher, so the view callback runs on the main
            // thread.
            withContext(Dispatchers.Main) {
                myView.onGetOffersForProduct(offers)
            }
        }
    }
}
