/*
 * Keeps a local reward catalogue in step with the server and places reward orders through
 * RewardApi. fetchRewards rewrites the DAO's table, and getLiveRewards exposes that table as
 * LiveData. selectReward and getFavoriteReward each read a single row by id. getFavoriteReward
 * takes its id from SharedPreferencesManager and falls back to the first carousel entry when no
 * row matches. Both order methods log the server's error body when a call fails; orderInteract
 * returns the whole response and orderReward returns only whether it succeeded.
 */
package com.tordelio.system.managers

import android.content.Context
import androidx.lifecycle.LiveData
import com.tordelio.R
import com.tordelio.modules.tools.createURI
import com.tordelio.system.api.RewardApi
import com.tordelio.system.db.rewards.OrderInteractDto
import com.tordelio.system.db.rewards.OrderRewardAddressDto
import com.tordelio.system.db.rewards.OrderRewardDto
import com.tordelio.system.db.rewards.RewardDao
import com.tordelio.system.db.rewards.RewardDto
import com.tordelio.system.db.rewards.RewardModel
import com.tordelio.system.db.rewards.allLiveRewards
import com.tordelio.system.tools.awaitAndCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

/**
 * The context is used only while properties are initialised (resource URIs and strings) and is not
 * kept as a field.
 */
class RewardManager(
        private val rewardDao: RewardDao,
        private val rewardApi: RewardApi,
        private val sharedPreferencesManager: SharedPreferencesManager,
        context: Context
) {

    /**
     * These must stay declared above localInteractRewards, because its initialiser reads them and
     * Kotlin runs property initialisers in declaration order. Reassigning these vars later does
     * not change the RewardDto entries already built from them.
     */
    var interactThumbnail = context.createURI(R.drawable.ic_interac_small_logo).toString()
    var interactImage = context.createURI(R.mipmap.interac_etransfer_big).toString()

    /**
     * Read by mockRewardsList's initialiser, so they too must come before it.
     */
    var giftcardCarousel = context.createURI(R.mipmap.gift_card).toString()
    var interacCarousel = context.createURI(R.mipmap.interac).toString()
    var beerItemsCarousel = context.createURI(R.mipmap.beer_items).toString()


    // Interac rewards that are always stored locally alongside the ones fetched from the server
    private val localInteractRewards = arrayListOf(
            RewardDto(0, null, interactImage, "Interac e-Transfer - $20", null, null, context.getString(R.string.interact_description),
                    rewardPointValue = 2500, rewardGoldenCapsValue = 0, displayOrder = 0, rewardAbstract = context.getString(R.string.interact_description),
                    thumbnailImageUrl = interactThumbnail, rewardType = RewardDto.REWARD_TYPE.Interac, rewardSource = RewardDto.REWARD_SOURCE.Claimable),
            RewardDto(-5, null, interactImage, "Interac e-Transfer - $50", null, null, context.getString(R.string.interact_description),
                    rewardPointValue = 5250, rewardGoldenCapsValue = 0, displayOrder = 0, rewardAbstract = context.getString(R.string.interact_description),
                    thumbnailImageUrl = interactThumbnail, rewardType = RewardDto.REWARD_TYPE.Interac, rewardSource = RewardDto.REWARD_SOURCE.Claimable),
            RewardDto(-6, null, interactImage, "Interac e-Transfer - $100", null, null, context.getString(R.string.interact_description),
                    rewardPointValue = 10000, rewardGoldenCapsValue = 0, displayOrder = 0, rewardAbstract = context.getString(R.string.interact_description),
                    thumbnailImageUrl = interactThumbnail, rewardType = RewardDto.REWARD_TYPE.Interac, rewardSource = RewardDto.REWARD_SOURCE.Claimable)
    )

    /**
     * Index 0 (id -2) is the fallback returned by getFavoriteReward, so reordering this list
     * changes that fallback. These entries are never written to the DAO.
     */
    val mockRewardsList = arrayListOf(
            RewardDto(-2, null, interacCarousel, "Interac", "Interac", interacCarousel, "", -1, 0, 0, "2020-03-13T12:38:46.077Z",
                    displayOrder = 1, rewardAbstract = "", thumbnailImageUrl = interactThumbnail, rewardType = RewardDto.REWARD_TYPE.Interac, rewardSource = RewardDto.REWARD_SOURCE.Claimable),
            RewardDto(-3, null, giftcardCarousel, "Gift Cards", "Gift Cards", giftcardCarousel, "", -1, 0, 0, "2020-03-13T12:38:46.077Z",
                    displayOrder = 2, rewardAbstract = "", thumbnailImageUrl = giftcardCarousel, rewardType = RewardDto.REWARD_TYPE.Interac, rewardSource = RewardDto.REWARD_SOURCE.Claimable),
            RewardDto(-4, null, beerItemsCarousel, "Beer Items", "Beer Items", beerItemsCarousel, "", -1, 0, 0, "2020-03-13T12:38:46.077Z",
                    displayOrder = 3, rewardAbstract = "", thumbnailImageUrl = beerItemsCarousel, rewardType = RewardDto.REWARD_TYPE.Interac, rewardSource = RewardDto.REWARD_SOURCE.Claimable)
    )

    /**
     * fetchRewards clears and refills the table this reads, so observers see the catalogue it
     * loads.
     */
    fun getLiveRewards(): LiveData<List<RewardDto>> = rewardDao.allLiveRewards()

    /**
     * Returns null when no row has the id, for example before the first successful fetch.
     * Otherwise the stored row is copied into a RewardDto.
     */
    fun selectReward(rewardId: Long): RewardDto? {
        val selectedReward = rewardDao.getRewardById(rewardId)
        return if (selectedReward != null) RewardDto(selectedReward) else null
    }

    suspend fun fetchRewards() {
        val rewardCall = rewardApi.getRewards()
        val response = rewardCall.awaitAndCatch()

        // The table is only touched on success, so a failed call leaves the previous catalogue in
        // place.
        if (response.isSuccessful) {
            rewardDao.deleteAll()
            // The three built-in Interac rows (ids 0, -5, -6) are inserted before the server's
            // items, so they exist even when the body is null or empty.
            rewardDao.insert(localInteractRewards.map { RewardModel(it) })

            // A null body leaves only the built-in rows. Server items are inserted one by one.
            response.body()?.let { rewardsList ->
                rewardsList.forEach { rewardDto -> rewardDao.insert(RewardModel(rewardDto)) }
            }
        } else {
            // Reading the error body consumes its stream, so this runs on the IO dispatcher. A
            // missing error body logs null.
            withContext(Dispatchers.IO) {
                Timber.e(response.errorBody()?.string())
            }
        }
    }

    /**
     * If no stored row matches the saved id, for example because a fetch replaced the table, the
     * result is the Interac carousel entry, not a database row.
     */
    fun getFavoriteReward(): RewardDto {
        val favoriteRewardId = sharedPreferencesManager.favoriteRewardId
        val favoriteRewardInLocalDatabase = rewardDao.getRewardById(favoriteRewardId)
        return if (favoriteRewardInLocalDatabase != null) {
            RewardDto(favoriteRewardInLocalDatabase)
        } else {
            mockRewardsList[0]
        }
    }

    /**
     * Returns the fixed list regardless of what fetchRewards stored.
     */
    fun getCarouselRewards(): List<RewardDto> {
        return mockRewardsList
    }

    suspend fun orderInteract(email: String, reward: RewardDto): Response<String> {
        // Only the email and the reward's point value are sent, not its id.
        val orderInteractRewardCall = rewardApi.orderInteractReward(OrderInteractDto(email, reward.rewardPointValue))
        val response = orderInteractRewardCall.awaitAndCatch()

        // Failure is only logged here; the caller gets the full response to inspect status and
        // body.
        if (!response.isSuccessful) {
            withContext(Dispatchers.IO) {
                Timber.e(response.errorBody()?.string())
            }
        }

        return response
    }

    suspend fun orderReward(reward: RewardDto, firstName: String?, lastName: String?, shippingDto: OrderRewardAddressDto?, email: String?): Boolean {
        // The reward id is passed separately from the recipient details, and each nullable detail
        // is forwarded as given.
        val orderRewardCall = rewardApi.orderReward(reward.id, OrderRewardDto(firstName, lastName, shippingDto, email))
        val response = orderRewardCall.awaitAndCatch()

        if (!response.isSuccessful) {
            withContext(Dispatchers.IO) {
                Timber.e(response.errorBody()?.string())
            }
        }
        // Callers learn only success or failure; the error body reaches the log alone.
        return response.isSuccessful

    }

}
