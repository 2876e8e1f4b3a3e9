package com.tordelio.system.managers

import com.tordelio.system.api.AdvertisementApi
import com.tordelio.system.db.advertisements.AdvertisementDao
import com.tordelio.system.db.advertisements.AdvertisementDto
import com.tordelio.system.db.advertisements.AdvertisementModel
import com.tordelio.system.tools.awaitAndCatch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class AdvertisementManager constructor(
    private val advertisementDao: AdvertisementDao,
    private val advertisementApi: AdvertisementApi
) {

    private val mockAdList = listOf(
        AdvertisementDto(
            98,
            98,
            "",
            AdvertisementModel.DisplayType.CAROUSEL.name,
            AdvertisementModel.AdType.CART,
            "",
            "android.resource://com.tordelio.sit/mipmap/monkey",
            null,
            null,
            null,
            null,
            null
        ),
            AdvertisementDto(
            99,
            99,
            "",
            AdvertisementModel.DisplayType.CAROUSEL.name,
            AdvertisementModel.AdType.REWARD,
            "",
            "android.resource://com.tordelio.sit/mipmap/interac_etransfer_big",
            null,
            null,
            null,
            null,
            0
        )

    )

    /**
     * Any response that is not successful falls back to the stored ads. The carousel and banner
     * getters both call this, so each one makes its own API request.
     */
    suspend fun getAllAdvertisements(): List<AdvertisementDto> {
        val advertismentsReturnEmpty = ArrayList<AdvertisementDto>()

        // Fetch all ads from the API so we can use the most up-to-date data.
        val allAdsResponse = advertisementApi.getAdvertisements().awaitAndCatch()

        if (allAdsResponse.isSuccessful) {
            // The stored ads are only replaced when the API returned some.
            if (!allAdsResponse.body().isNullOrEmpty())
                advertisementDao.deleteAll()

            // A null or empty body gives an empty list. Nothing is inserted, and the earlier
            // stored ads stay in the database.
            val allAds = ArrayList<AdvertisementDto>().apply {
                addAll(allAdsResponse.body() ?: advertismentsReturnEmpty)
            }

            allAds.forEach {
                advertisementDao.insert(AdvertisementModel.setFromDto(it))
            }

            return allAds
        } else {
            // Reading errorBody().string() consumes the response stream, so it runs on the IO
            // dispatcher.
            withContext(Dispatchers.IO) {
                Timber.e(allAdsResponse.errorBody()?.string())
            }

            // Could not fetch ads. Attempt to fetch whatever from our local DB.
            return ArrayList<AdvertisementDto>().apply {
                advertisementDao.findAllAds().forEach {
                    add(it.toDto())
                }
            }
        }
    }

    /**
     * The carousel ads should all have the display type carousel
     */
    suspend fun getCarouselAdvertisements(): List<AdvertisementDto> {
        return getAllAdvertisements().filter {
            it.displayType == AdvertisementModel.DisplayType.CAROUSEL.name
        }
    }

    /**
     * The banner at the very bottom should have the display type fixed;
     * the first one by display order is used
     */
    suspend fun getFixedBanner(): AdvertisementDto? {
        val allAdvertisements = getAllAdvertisements()

        return if (allAdvertisements.isEmpty())
            null
        else {
            // sortedBy is stable, so FIX ads that share a displayOrder keep their API order. The
            // result is null when no ad is FIX.
            allAdvertisements
                .sortedBy { it.displayOrder }
                .firstOrNull {
                    it.displayType == AdvertisementModel.DisplayType.FIX.name
                }
        }
    }
}
