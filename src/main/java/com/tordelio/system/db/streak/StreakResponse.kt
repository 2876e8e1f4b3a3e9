/*
 * Holds a streak's fields and milestone definitions, every field having a default so an empty
 * instance can be built, and converts them into a StreakModel wrapped in a StreakWithMilestones
 * with each milestone mapped to a MilestoneModel.
 */
package com.tordelio.system.db.streak

data class StreakResponse(
    var id: Long? = null,
    var name: String = "",
    var description: String = "",
    var imageName: String = "",
    var imageUrl: String = "",
    var startDate: String = "",
    var endDate: String? = null,
    var maxStep: Int? = null,
    var nbUserSteps: Int? = null,
    var minAmount: Float? = null,
    var brandId: Long? = null,
    var productId: Long? = null,
    var bannerId: Long? = null,
    var bannerName: String? = null,
    var merchantId: Long? = null,
    var createdDate: String? = null,
    var createdBy: String? = null,
    var updatedDate: String? = null,
    var updatedBy: String? = null,
    var isDeleted: Boolean = false,
    var displayOrder: Int? = null,
    var remainingQty: Int = 0,
    val milestoneDefinitions: ArrayList<MilestoneResponse>? = ArrayList()
) {
    fun toStreakWithMilestones(): StreakWithMilestones {
        // Arguments are positional, so their order must match the StreakModel constructor;
        // swapping same-typed neighbours would compile but misassign values.
        val streak = StreakModel(id, name, description, imageName, imageUrl, startDate, endDate, maxStep,
            nbUserSteps, minAmount, brandId, productId, bannerId, bannerName, merchantId, createdDate, createdBy,
            updatedDate, updatedBy, isDeleted, displayOrder, remainingQty)
        val streakWithMilestones = StreakWithMilestones(streak)
        // A null milestone list stays null here, replacing the emptyList default, and milestones
        // keep their order.
        streakWithMilestones.milestoneDefinitions = milestoneDefinitions?.map {
            it.toMilestoneModel()
        }
        return streakWithMilestones
    }
}
