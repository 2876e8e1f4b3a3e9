/*
 * Room result type that pairs a product with all of its cart rows. The @Relation loads each
 * CartProduct whose product_id equals the product's id column, so the list size equals that
 * product's quantity in the cart.
 */
package com.tordelio.system.db.redemption

import androidx.room.Embedded
import androidx.room.Relation
import com.tordelio.system.db.products.ProductModel

data class ProductAndCartProduct (
    @Embedded val product: ProductModel,
    @Relation(
        parentColumn = ProductModel.Fields.id,
        entityColumn = "product_id"
    )
    val cartProduct: List<CartProduct> = emptyList()
)
