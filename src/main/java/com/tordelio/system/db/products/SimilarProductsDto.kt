/*
 * Pairs a product id with its similarity percentage, which has no default.
 */
package com.tordelio.system.db.products

class SimilarProductsDto(
    val productID: Long,
    val similarityPercent: Float
)
