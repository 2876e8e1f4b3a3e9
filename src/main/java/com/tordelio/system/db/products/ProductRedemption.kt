/*
 * Pairs a brand id and a product id, both Int, with a redeemed quantity.
 */
package com.tordelio.system.db.products

class ProductRedemption(
    val brandID: Int,
    val productID: Int,
    val quantity: Int
)
