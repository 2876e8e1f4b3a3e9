/*
 * Pairs a streak with its milestone models, assigned after construction.
 */
package com.tordelio.system.db.streak

class StreakWithMilestones(
    val streak: StreakModel
) {

    var milestoneDefinitions: List<MilestoneModel>? = emptyList()

}
