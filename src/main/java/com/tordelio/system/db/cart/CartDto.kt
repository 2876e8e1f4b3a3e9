/*
 * Cart payload built from the displayed cart entries. build splits them by detail type into coupon
 * items, holding type, id and quantity, and promocode items, holding id. The two string properties
 * join each list into segments ending in semicolons. The file list defaults to empty and build
 * never fills it.
 */
package com.tordelio.system.db.cart

import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.db.promocode.PromocodeDto

import java.io.File

class CartDto (val file: List<File> = emptyList(),
               val offers: List<OfferItemDto>,
               val promos: List<PromocodeItemDto>

) {

    class OfferItemDto( val couponType : OfferModel.CouponType, val couponId: Long, val Qty: Int, val cartItemType: String = TYPE_COUPON)

    class PromocodeItemDto( val PromoCodeID : Long, val cartItemType: String = TYPE_PROMO)
    companion object {
        const val TYPE_COUPON = "coupon"
        const val TYPE_PROMO = "promoCode"
        /**
         * Entries whose detail is neither a PromocodeDto nor an OfferDto are dropped, and the
         * input order is kept within each list.
         */
        fun build( cart: List<CartOfferDto>): CartDto {
            val offers = mutableListOf<OfferItemDto>()
            val promos = mutableListOf<PromocodeItemDto>()
            cart.forEach {
                val detail = it.offerDetailDto
                // Only the promocode id is sent; the cart quantity of a promocode is not used.
                if(detail is PromocodeDto) {
                    promos.add(
                        PromocodeItemDto(
                            PromoCodeID = detail.id,

                            )
                    )
                } else if (detail is OfferDto) {
                    offers.add(
                        OfferItemDto(
                            couponType = detail.couponType,
                            couponId = detail.id,
                            Qty = it.cartQuantity
                        )
                    )
                }
            }
            return CartDto(offers = offers, promos = promos)
        }
    }
    /**
     * Promocodes with ids 5 and 9 give "(5);(9);".
     */
    val promoCodeItemtoString : String
    get() {
        var str = ""
        promos.forEach {
            str= str.plus("(${it.PromoCodeID});")
        }
        return str
    }
    /**
     * An offer with id 12 and quantity 2 gives "(12," then the coupon type's enum name, then
     * ",2);".
     */
    val offerItemtoString : String
    get() {
        var str = ""
        offers.forEach {
            str= str.plus("(${it.couponId},${it.couponType.name},${it.Qty});")
        }
        return str
    }
}
