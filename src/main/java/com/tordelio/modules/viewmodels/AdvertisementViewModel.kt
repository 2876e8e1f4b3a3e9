/*
 * Fetches advertisements from the shared advertisement manager and exposes them to observers as
 * read-only LiveData. load() starts three independent coroutines, so the three values can arrive
 * in any order. Both carousel feeds filter the same carousel list. STREAK ads therefore appear in
 * both the deals and the streak feed. clear() stops this work.
 */
package com.tordelio.modules.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tordelio.modules.base.BaseViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.advertisements.AdvertisementDto
import com.tordelio.system.db.advertisements.AdvertisementModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AdvertisementViewModel :BaseViewModel() {

    private val mutableDealsCarouselAdvertisements = MutableLiveData<List<AdvertisementDto>>()
    private val mutableStreakCarouselAdvertisements = MutableLiveData<List<AdvertisementDto>>()
    private val mutableDealsFixedAdvertisement = MutableLiveData<AdvertisementDto>()
    private val advertisementManager = TordeLioManagers.advertisementManager

    val dealsCarouselAdvertisements: LiveData<List<AdvertisementDto>> = mutableDealsCarouselAdvertisements
    val streakCarouselAdvertisements: LiveData<List<AdvertisementDto>> = mutableStreakCarouselAdvertisements
    val dealsFixedAdvertisements: LiveData<AdvertisementDto> = mutableDealsFixedAdvertisement

    override fun load() {
        loadDealsCarouselAdvertisements()
        loadStreakCarouselAdvertisements()
        getDealsFixedAdvertisement()
    }

    /**
     * The deals carousel keeps six ad types and drops any other type. postValue is used rather
     * than setValue so the result can be delivered from a background thread.
     */
    private fun loadDealsCarouselAdvertisements() { launch { mutableDealsCarouselAdvertisements.postValue(
        advertisementManager.getCarouselAdvertisements().filter { it.advertisementType == AdvertisementModel.AdType.DEALS
                || it.advertisementType == AdvertisementModel.AdType.MERCHANT
                || it.advertisementType == AdvertisementModel.AdType.URL
                || it.advertisementType == AdvertisementModel.AdType.CART
                || it.advertisementType == AdvertisementModel.AdType.STREAK
                || it.advertisementType == AdvertisementModel.AdType.REWARD})
    } }

    /**
     * Only STREAK ads are kept here. The same ads are also included in the deals carousel.
     */
    private fun loadStreakCarouselAdvertisements() { launch {  mutableStreakCarouselAdvertisements.postValue(
        advertisementManager.getCarouselAdvertisements().filter { it.advertisementType == AdvertisementModel.AdType.STREAK
                }
    )} }

    /**
     * The fixed slot holds a single banner, not a list.
     */
    private fun getDealsFixedAdvertisement() { launch { mutableDealsFixedAdvertisement.postValue(advertisementManager.getFixedBanner()) } }

    /**
     * Cancelling the coroutine scope first stops any fetch still running before the base cleanup
     * in onCleared executes.
     */
    fun clear() {
        cancel()
        super.onCleared()
    }
}
