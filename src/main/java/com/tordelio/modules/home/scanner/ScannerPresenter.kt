/*
 * Looks up a scanned barcode through the product manager in a coroutine. It then hands the result,
 * which may be null, back to the view on the main thread together with the barcode.
 */
package com.tordelio.modules.home.scanner

import com.tordelio.modules.base.BasePresenter
import com.tordelio.modules.base.BaseView
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.managers.ProductManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScannerPresenter(val myView: View) :
  BasePresenter<ProductManager> {
  override var manager: ProductManager = TordeLioManagers.productManager

  fun getProductForBarcode(barcode: String) {
    launch {
      val result = manager.getProductForBarcode(barcode)
      // The result reaches the view on the main dispatcher, whichever dispatcher the lookup ran
      // on.
      withContext(Dispatchers.Main) {
        myView.onGetProduct(result, barcode)
      }
    }
  }

  interface View : BaseView<ScannerPresenter> {
    fun onGetProduct(product: ProductDto?, barcode: String)
  }
}
