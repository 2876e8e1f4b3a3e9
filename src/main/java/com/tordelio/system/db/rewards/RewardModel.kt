/*
 * Room entity for the reward_model table, keyed by id, holding one reward's display, value and
 * eligibility data. A RewardDto is copied into it field by field through the secondary
 * constructor, while the no-argument constructor leaves every nullable property null and the three
 * non-null ones at their defaults. The Fields object gathers string constants, of which only id is
 * referenced here, as the primary key.
 */
package com.tordelio.system.db.rewards

import androidx.room.Entity
import com.tordelio.system.db.rewards.RewardDto.REWARD_SOURCE
import com.tordelio.system.db.rewards.RewardDto.REWARD_TYPE

@Entity(tableName = RewardModel.TABLE_NAME, primaryKeys = [RewardModel.Fields.id])
class RewardModel() {

    companion object {
        const val TABLE_NAME = "reward_model"
    }

    /**
     * String constants naming stored fields; some use camelCase and some snake_case, and they do
     * not all match the property names below, for example imageUrl against imageURL.
     */
    object Fields {
        const val id: String = "id"
        const val milestoneDefinitionId: String = "milestoneDefinitionId"
        const val imageUrl: String = "imageUrl"
        const val title: String = "title"
        const val brand: String = "brand"
        const val brandImageUrl = "brandImageUrl"
        const val rewardDescription = "rewardDescription"
        const val limitQuantity = "limitQuantity"
        const val pointsValue = "pointsValue"
        const val goldenCapsValue = "goldenCapsValue"
        const val rewardEndDate = "rewardEndDate"
        const val legalConditionUrl = "legalConditionUrl"
        const val displayedInCarousel = "displayedInCarousel"
        const val carouselOrder = "carouselOrder"
        const val displayOrder = "displayOrder"
        const val REWARD_ABSTRACT = "reward_abstract"
        const val THUMBNAIL_URL = "thumbnail_url"
        const val rewardType = "reward_type"
        const val isAddressRequired = "is_address_required"
        const val isEmailAddressRequired = "is_email_address_required"
        const val rewardSource = "reward_source"
        const val startDate = "start_date"
    }

    var id: Long? = null
    var milestoneDefinitionId: Long? = null
    var imageURL: String? = null
    var name: String? = null
    var rewardBrandName: String? = null
    var rewardBrandImageNameUrl: String? = null
    var rewardDescription: String? = null
    /**
     * Quantities and point values stay null when unknown; no zero is substituted for them.
     */
    var remainingQty: Int? = null
    var rewardPointValue: Int? = null
    var rewardGoldenCapsValue: Int? = null
    var endDate: String? = null
    var legalConditionsUrl: String? = null
    var isInCarousel: Boolean? = null
    var carouselOrder: Int? = null
    var displayOrder: Int? = null
    var rewardAbstract: String? = null
    var thumbnailImageUrl: String? = null
    var rewardType: REWARD_TYPE? = null
    /**
     * Unlike the nullable properties above, these three are non-null with defaults: no address
     * needed, email needed, and a Claimable source.
     */
    var isAddressRequired : Boolean = false
    var isEmailAddressRequired : Boolean = true
    var rewardSource: REWARD_SOURCE = REWARD_SOURCE.Claimable
    var startDate: String? = null

    /**
     * Copies each DTO value unchanged, taking description into rewardDescription; only
     * rewardSource is adjusted, so a DTO with a null source still yields a usable model.
     */
    constructor(rewardDto: RewardDto) : this() {
        id = rewardDto.id
        milestoneDefinitionId = rewardDto.milestoneDefinitionId
        imageURL = rewardDto.imageURL
        name = rewardDto.name
        rewardBrandName = rewardDto.rewardBrandName
        rewardBrandImageNameUrl = rewardDto.rewardBrandImageNameUrl
        rewardDescription = rewardDto.description
        remainingQty = rewardDto.remainingQty
        rewardPointValue = rewardDto.rewardPointValue
        rewardGoldenCapsValue = rewardDto.rewardGoldenCapsValue
        endDate = rewardDto.endDate
        legalConditionsUrl = rewardDto.legalConditionsUrl
        isInCarousel = rewardDto.isInCarousel
        carouselOrder = rewardDto.carouselOrder
        displayOrder = rewardDto.displayOrder
        rewardAbstract = rewardDto.rewardAbstract
        thumbnailImageUrl = rewardDto.thumbnailImageUrl
        rewardType = rewardDto.rewardType
        // The Elvis fallback keeps the non-null property valid when the DTO omits the source, so
        // null becomes REWARD_SOURCE.Claimable.
        rewardSource = rewardDto.rewardSource?:REWARD_SOURCE.Claimable
        isAddressRequired = rewardDto.isAddressRequired
        isEmailAddressRequired = rewardDto.isEmailAddressRequired
        startDate = rewardDto.startDate
    }
}
