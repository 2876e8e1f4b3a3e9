package com.tordelio.system.db.rewards

/**
 * Nothing checks these values, so any email string and any Int are accepted.
 */
class OrderInteractDto(
    // Email of the user that should receive this reward.
    val userEmailSendTo: String,
    // Reward points that will be given.
    val rewardPoints: Int
)
