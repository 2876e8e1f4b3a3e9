/*
 * Turns a stored MilestoneModel into a milestone DTO through the secondary constructor. The
 * companion's getType decides the milestone's MilestoneType from the model's points, reward id and
 * code image URL.
 */
package com.tordelio.system.db.streak

import com.tordelio.system.db.rewards.RewardDto
import java.io.Serializable

data class MilestoneDto(
    val id: Long,
    override var streakStep: Int,
    var imageURL: String?,
    var title: String?,
    var description: String?,
    var location: String?,
    val isRedeemed: Boolean = false,
    val isUnlocked: Boolean = false,
    val liveTimestamp: String? = null,
    var type: MilestoneType? = null,
    var rewardRemaingingTime: Int = 0,
    var streakDefinitionId: Long?,
    var reward: RewardDto? = null
) : StepDto(streakStep) {

    /**
     * Throws NullPointerException if the model's id or nbSteps is null. A null
     * rewardRemaingingTime becomes 0, and the reward is wrapped in a RewardDto only when present.
     */
    constructor(model: MilestoneModel) : this(
        model.id!!,
        model.nbSteps!!,
        model.imageURL,
        model.name,
        model.description,
        model.location,
        model.isRedeemed,
        model.isUnlocked,
        model.liveTimeStamp,
        getType(model),
        rewardRemaingingTime = model.rewardRemaingingTime ?: 0,
        streakDefinitionId = model.streakDefinitionId,
        reward = model.reward?.let { RewardDto(it) }
    )

    sealed class MilestoneType : Serializable {
        class Physic : MilestoneType()

        class Points(val nbPoints: Int) : MilestoneType()

        class OnSite(
            val remainingTime: Int,
            val codeImageURL: String
        ) : MilestoneType()

        class Unknown : MilestoneType()

    }

    companion object {
        fun getType(milestoneModel: MilestoneModel): MilestoneType {
            return when {
                ((milestoneModel.nbPoints ?: 0) > 0) -> MilestoneType.Points(milestoneModel.nbPoints!!)
                milestoneModel.rewardId != null -> {
                    // With a reward, a non-empty codeImageURL makes it OnSite with the remaining
                    // time (0 when null); an empty one makes it Physic.
                    if (milestoneModel.codeImageURL.isNotEmpty()) {
                        MilestoneType.OnSite(
                            milestoneModel.rewardRemaingingTime ?: 0,
                            milestoneModel.codeImageURL
                        )
                    } else {
                        MilestoneType.Physic()
                    }
                }
                else -> MilestoneType.Unknown()
            }
        }
    }

}
