/*
 * Carries one offer in a cart with its cart quantity, an expiry flag and a creation time that
 * defaults to construction time.
 */
package com.tordelio.system.db.cart

import com.tordelio.system.db.offers.OfferDto
import java.io.Serializable
import java.util.GregorianCalendar
import java.util.Date
import java.util.TimeZone

data class CartOfferDto(val offerDetailDto: OfferDto? = null, var cartQuantity: Int = 0, val isExpired: Boolean = false, val createdDate: Date = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC")).time) : Serializable {
}
