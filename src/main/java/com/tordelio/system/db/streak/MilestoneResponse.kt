/*
 * Holds a milestone record together with its full nested reward and converts it to a
 * MilestoneModel. The conversion passes fields by position, replaces the nested reward with its
 * id, then attaches the reward object to the built model.
 */
package com.tordelio.system.db.streak

import com.tordelio.system.db.rewards.RewardModel

data class MilestoneResponse(
    var id: Long? = null,
    var name: String = "",
    var description: String = "",
    var location: String? = null,
    var remainingQty: Int? = null,
    var isUnlocked: Boolean = false,
    var isRedeemed: Boolean = false,
    var liveTimeStamp: String? = null,
    var rewardRemaingingTime: Int? = null,
    var nbPoints: Int? = null,
    var nbSteps: Int? = null,
    var reward: RewardModel? = null,
    var streakDefinitionId: Long? = null,
    var imageUrl: String = "",
    var codeImageUrl: String = "",
    var createdDate: String? = null,
    var createdBy: String? = null,
    var updatedDate: String? = null,
    var updatedBy: String? = null,
    var isDeleted: Boolean = false,
    var displayOrder: Int? = null
) {

    fun toMilestoneModel(): MilestoneModel {
        // Arguments are positional, so their order must match the MilestoneModel constructor; the
        // reward contributes only its id, which is null when the reward is null.
        return MilestoneModel(
            id, name, description,
            location, remainingQty, isUnlocked,
            isRedeemed, liveTimeStamp,
            rewardRemaingingTime, nbPoints, nbSteps, reward?.id, streakDefinitionId,
            imageUrl,
            codeImageUrl,
            createdDate, createdBy,
            updatedDate, updatedBy, isDeleted, displayOrder
        ).apply {
            // The constructor received only the reward's id, so the full object is set afterwards;
            // the qualified this points at the response, not the model.
            this.reward = this@MilestoneResponse.reward;
        }
    }

}
