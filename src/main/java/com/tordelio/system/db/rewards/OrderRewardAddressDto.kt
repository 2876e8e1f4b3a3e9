/*
 * Plain holder for the postal address a reward is shipped to.
 */
package com.tordelio.system.db.rewards

class OrderRewardAddressDto(
    val provinceCode: String,
    val city: String,
    val streetAddress: String,
    val postalCode: String
)
