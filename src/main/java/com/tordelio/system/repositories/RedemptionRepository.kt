/*
 * Collects the redemption flow's stored state behind one object: cart offers, cart products, new
 * products and receipts from their DAOs, plus the chosen store, last-used store, purchase slice
 * and pending-redeem flag from shared preferences. Read methods return LiveData or Flow streams,
 * so callers observe changes instead of polling. Product and receipt writes run on the caller's
 * thread, while offer additions and purchase-slice deletion are launched as coroutines on
 * background dispatchers.
 */
package com.tordelio.system.repositories

import androidx.lifecycle.LiveData
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.cart.CartDao
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.cart.allCartItems
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.redemption.CartNewProduct
import com.tordelio.system.db.redemption.CartNewProductDao
import com.tordelio.system.db.redemption.CartProduct
import com.tordelio.system.db.redemption.CartProductDao
import com.tordelio.system.db.redemption.CartReceipt
import com.tordelio.system.db.redemption.CartReceiptDao
import com.tordelio.system.db.redemption.ProductAndCartProduct
import com.tordelio.system.db.stores.StoreDao
import com.tordelio.system.db.stores.StoreModel
import com.tordelio.system.managers.CartManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class RedemptionRepository (
        private val storeDao: StoreDao,
        private val cartProductDao: CartProductDao,
        private val cartNewProductDao: CartNewProductDao,
        private val cartOfferDao: CartDao,
        private val cartReceiptDao: CartReceiptDao) : CoroutineScope {

    /**
     * Read from TordeLioManagers while the constructor runs, so that holder must be set up before
     * this repository is built.
     */
    private val cartManager: CartManager = TordeLioManagers.cartManager

    /**
     * Built once, so every getCartOffers call returns this same LiveData and all observers share
     * it.
     */
    private val cartOffers: LiveData<List<CartOfferDto>> = cartOfferDao.allCartItems()

    fun getCartOffers() = cartOffers

    fun loadCart() {
        cartOfferDao.allCartItems()
    }

    fun addOfferToCart(offer: OfferDto) {
        // Returns at once; the add runs later in a coroutine on Dispatchers.Default, so the cart
        // may not hold the offer yet when this returns, and the caller cannot await it.
        launch {
            withContext(Dispatchers.Default) {
                cartManager.addOfferToCart(offer)
            }
        }
    }

    fun addProductToCart(productID: Long) {
        cartProductDao.insert(CartProduct(productID))
    }

    /**
     * Deletes the newest cart row of that product.
     */
    fun deleteProductToCart(productID: Long) {
        cartProductDao.deleteWithID(productID)
    }

    fun deleteAllProducts(){
        cartProductDao.deleteAll()
    }

    fun getCartProducts() : Flow<List<ProductAndCartProduct>> {
        return cartProductDao.getCartProducts()
    }

    fun addNewProductToCart(name: String, brewerName: String, barcode: String) {
        cartNewProductDao.insert(CartNewProduct(name, brewerName, barcode))
    }

    fun deleteAllNewProducts(){
        cartNewProductDao.deleteAll()
    }

    fun getCartNewProducts() : Flow<List<CartNewProduct>> {
        return cartNewProductDao.getCartNewProducts()
    }

    /**
     * Reads redemptionStoreID only when called, so a Flow that was already returned keeps
     * following the old ID after setCurrentStoreID; callers must ask again to follow the new
     * store.
     */
    fun getCurrentStore() : Flow<StoreModel?> {
        return storeDao.getStoreByIdFlow(TordeLioManagers.sharedPreferencesManager.redemptionStoreID)
    }

    /**
     * Blocking one-time lookup of the same preference-held ID; the result may be null.
     */
    fun getCurrentStoreModel() : StoreModel? {
        return storeDao.getStoreById(TordeLioManagers.sharedPreferencesManager.redemptionStoreID)
    }

    /**
     * Only changes the stored ID; store Flows obtained earlier are not redirected.
     */
    fun setCurrentStoreID(storeID: Long) {
        TordeLioManagers.sharedPreferencesManager.redemptionStoreID = storeID
    }

    fun setLastUsedStore(storeID: Long) {
        TordeLioManagers.sharedPreferencesManager.lastUsedStore = storeID
    }

    /**
     * Like getCurrentStore, this reads lastUsedStore once, at call time.
     */
    fun getLastUsedStore() : Flow<StoreModel?> {
        return storeDao.getStoreByIdFlow(TordeLioManagers.sharedPreferencesManager.lastUsedStore)
    }

    fun deleteAllReceipts() {
        cartReceiptDao.deleteAll()
    }

    fun addReceiptsToCart(cartReceipts: List<CartReceipt>) {
        // Hands over the whole list in one DAO call.
        cartReceiptDao.insert(cartReceipts)
    }

    fun getAllReceipts() : Flow<List<CartReceipt>> {
        return cartReceiptDao.getAll()
    }

    fun getReceiptWithID(id: Long) : Flow<CartReceipt?> {
        return cartReceiptDao.getReceiptWithID(id)
    }

    fun deleteReceiptWithID(id: Long) {
        cartReceiptDao.deleteReceiptWithID(id)
    }

    fun deletePurchaseSlices() {
        // Returns before the delete finishes; the work runs on Dispatchers.IO in a coroutine whose
        // Job the caller never sees.
        launch {
            withContext(Dispatchers.IO) {
                cartOfferDao.deletePurchaseSlices()
            }
        }
    }

    fun getPurchaseSlice(): Int {
        return TordeLioManagers.sharedPreferencesManager.purchaseSlice
    }

    fun setPurchaseSlice(value: Int) {
        TordeLioManagers.sharedPreferencesManager.purchaseSlice = value
    }

    /**
     * Read from preferences on each call; nothing here notifies callers when it changes.
     */
    fun isRedeemPending(): Boolean {
        return TordeLioManagers.sharedPreferencesManager.isRedeemPending
    }

    fun setRedeemPending(value: Boolean){
        TordeLioManagers.sharedPreferencesManager.isRedeemPending = value
    }

    // A fresh Job is created on every access
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + Job()

}
