/*
 * Holds every part of a cart at once: receipts, offers, products with their cart rows, and the
 * store. Each part may be null on its own.
 */
package com.tordelio.system.db.redemption

import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.stores.StoreModel

data class CompleteCart (
    val receipts: List<CartReceipt>?,
    val offers: List<CartOfferDto>?,
    val products: List<ProductAndCartProduct>?,
    val store: StoreModel?
)
