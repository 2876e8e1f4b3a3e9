/*
 * Nullable recipient details, shipping address and email for delivering an order reward.
 */
package com.tordelio.system.db.rewards

class OrderRewardDto(
    val shippingAddress_FirstName: String?,
    val shippingAddress_LastName: String?,
    val shippingAddress: OrderRewardAddressDto?,
    val emailAddressSendRewardTo: String?
){
    /**
     * Defaults the text fields to empty strings and the address to null.
     */
    constructor() : this(
        shippingAddress_FirstName = "",
        shippingAddress_LastName= "",
        shippingAddress = null,
        emailAddressSendRewardTo= ""
    )
}
