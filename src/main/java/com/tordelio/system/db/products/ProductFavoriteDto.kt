/*
 * Pairs a product id with a flag marking it deleted.
 */
package com.tordelio.system.db.products

class ProductFavoriteDto(
        val productID: Long,
        val isDeleted: Boolean)
