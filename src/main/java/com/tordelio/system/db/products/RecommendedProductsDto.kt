/*
 * Carries a product id with its recommendation percentage, defaulting to 0f, and a deletion flag.
 */
package com.tordelio.system.db.products

class RecommendedProductsDto(
    val productID: Long,
    val recommendationPercent: Float = 0f,
    val isDeleted: Boolean
)
