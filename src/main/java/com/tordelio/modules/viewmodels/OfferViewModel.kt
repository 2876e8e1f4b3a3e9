/*
 * Exposes offer data to the UI as LiveData, filled by coroutines launched in the view model's own
 * scope. Offers come from the shared OfferManager and OfferWithMerchantDao, and each loader posts
 * into a private MutableLiveData whose read-only twin is public. globalOffers is filled only
 * through load(), and clear() cancels every running coroutine before the usual cleanup.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tordelio.modules.base.BaseViewModel
import com.tordelio.modules.home.deals.StoreAdapter
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offermerchant.OfferWithMerchantDao
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.stores.StoreDto
import com.tordelio.system.managers.DBManager
import com.tordelio.system.managers.OfferManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfferViewModel : BaseViewModel() {

    private val offerManager: OfferManager = TordeLioManagers.offerManager
    private val offerMarchantDao: OfferWithMerchantDao = DBManager.offerWithMerchantDao

    private val mutableSelectedOffer = MutableLiveData<OfferDto>()
    val selectedOffer: LiveData<OfferDto> = mutableSelectedOffer


    private val mutableGlobalOffers = MutableLiveData<List<OfferDto>>()
    val globalOffers: LiveData<List<OfferDto>> = mutableGlobalOffers

    private val mutableBannerOffers = MutableLiveData<List<OfferDto>>()
    val bannerOffers: LiveData<List<OfferDto>> = mutableBannerOffers


    /**
     * Runs on IO to keep the DAO call off the main thread; global offers are fetched only after
     * loadOffersAndStores returns.
     */
    override fun load() {
        //Task based operations regarding offers
        launch(Dispatchers.IO) {
            offerMarchantDao.loadOffersAndStores()
            loadGlobalOffers()
        }
    }

    /**
     * Loads offer
     */
    fun selectOffer(id: Long, couponType: String): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        launch {
            val offer = offerManager.getOfferById(id, couponType)
            offer?.let {
                mutableSelectedOffer.postValue(it)
            }
            data.postValue(offer != null)
        }
        return data
    }


    fun selectOffer(offerDto: OfferDto) {
        mutableSelectedOffer.postValue(offerDto)
    }

     fun loadStoreOffers(idBanner: Long?, storeId: Long) {
            loadStoreExclusiveOffers(idBanner, storeId)
    }


    private fun loadGlobalOffers() {
        launch {
            // Sorted ascending by displayOrder; postValue allows this from any dispatcher.
            mutableGlobalOffers.postValue(offerManager.getGlobalOffers().sortedBy { it.displayOrder })
        }
    }

    fun refreshStores() {
        launch(Dispatchers.IO) {
            offerMarchantDao.refreshStores()
        }
    }


    private fun loadStoreExclusiveOffers(idBanner: Long?, storeId:Long){
        launch {
            mutableBannerOffers.postValue(offerManager.getOffersForStore(idBanner, storeId))
        }
      }




    /**
     * Offers of all stores are concatenated in store order, and an empty result leaves the
     * adapter's list untouched. Notifying is switched to Main because adapter updates must happen
     * on the UI thread.
     */
    fun setStoreOffers(stores: List<StoreDto>, nearbyStoresAdapter: StoreAdapter) {
        launch(Dispatchers.Default) {
            val newList = ArrayList<OfferDto>()
            newList.addAll(stores.flatMap {
                offerManager.getOffersForStore(it.idBanner, it.id)
            })
            if (newList.isNotEmpty()) {
                nearbyStoresAdapter.offers = newList
                withContext(Dispatchers.Main){
                    nearbyStoresAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Each call returns a fresh LiveData that receives one list, ordered as the stores are.
     */
    fun offersForStores(stores:List<StoreDto>): LiveData<List<OfferDto>>{
        val offerLiveData = MutableLiveData<List<OfferDto>>()
        launch {
            offerLiveData.postValue(stores.flatMap{ offerManager.getOffersForStore(it.idBanner, it.id)})
        }

        return offerLiveData
    }

    fun clear() {
        // Cancelling first stops the coroutines launched above, so none posts after cleanup.
        this.cancel()
        super.onCleared()
    }
}
