/*
 * Holds one streak for display and derives its status once, at construction, from the user's step
 * count, the end date checked against the current clock, and whether reached milestones are
 * redeemed. The secondary constructor builds it from a StreakWithMilestones record, wrapping each
 * milestone definition in a MilestoneDto.
 */
package com.tordelio.system.db.streak

import com.google.gson.internal.bind.util.ISO8601Utils
import java.io.Serializable
import java.text.ParsePosition
import java.util.Calendar

data class StreakDto(
      val id: Long,
      var imageURL: String?,
      var title: String?,
      var subtitle: String?,
      var description: String?,
      var stepNumber: Int = 0,
      val startDate: String? = null,
      val endDate: String? = null,
      var userStep: Int = 0,
      var hasBeenSeen: Boolean = false,
      var remainingQty: Int = 0,
      var bannerId: Long? = null,
      var bannerName: String? = null,
      var brandId: Long? = null,
      var productId: Long? = null,
      var merchantId: Long? = null,
      val milestones: List<MilestoneDto> = listOf(),
      val removeAfterExpiredDate: Calendar? = null
      )
:Serializable {

  private val isOngoing = userStep > 0

  /**
   * endDate is parsed as ISO 8601 and compared with the time at construction, so the flag does not
   * change later; a null endDate counts as not expired.
   */
  private val isExpired = endDate?.let { ISO8601Utils.parse(it, ParsePosition(0)).before(Calendar.getInstance().time) } ?: false

  /**
   * True when a milestone the user has reached (streakStep at or below userStep) is still
   * unredeemed.
   */
  val hasNotRedeemedStep = milestones.filter { !it.isRedeemed && it.streakStep <= userStep }.any()

  /**
   * Example: userStep 2, past endDate, unredeemed milestone at step 2 gives NotRedeemedExpired;
   * userStep 0 with past endDate falls to Expired.
   */
  val status =  if(!isOngoing && !isExpired) StreakStatus.Available
                else if(isOngoing && !isExpired) StreakStatus.Ongoing
                else if(isOngoing && isExpired && hasNotRedeemedStep) StreakStatus.NotRedeemedExpired
                else if(isOngoing && isExpired) StreakStatus.OngoingExpired
                else StreakStatus.Expired



  /**
   * subtitle is filled from minAmount as text; a null id or maxStep throws, a null nbUserSteps
   * becomes 0 and null milestoneDefinitions an empty list.
   */
  constructor(streakWithMilestones: StreakWithMilestones) : this(
      streakWithMilestones.streak.id!!,
      streakWithMilestones.streak.imageURL,
      streakWithMilestones.streak.name,
      streakWithMilestones.streak.minAmount.toString(),
      streakWithMilestones.streak.description,
      streakWithMilestones.streak.maxStep!!,
      streakWithMilestones.streak.startDate,
      streakWithMilestones.streak.endDate,
      streakWithMilestones.streak.nbUserSteps ?: 0,
      streakWithMilestones.streak.hasBeenSeen,
      streakWithMilestones.streak.remainingQty,
      streakWithMilestones.streak.bannerId,
      streakWithMilestones.streak.bannerName,
      streakWithMilestones.streak.brandId,
      streakWithMilestones.streak.productId,
      streakWithMilestones.streak.merchantId,
      streakWithMilestones.milestoneDefinitions?.map { MilestoneDto(it) } ?: listOf(),
      streakWithMilestones.streak.expiredRemoveDate
                                                               )


  enum class StreakStatus
  {
    Ongoing,
    Available,
    Expired,
    OngoingExpired,
    NotRedeemedExpired
  }
}
