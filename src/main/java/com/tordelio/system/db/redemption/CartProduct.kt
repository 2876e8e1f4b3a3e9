/*
 * Room entity in which each row stands for one unit of a product in the cart. Adding the same
 * product twice makes two rows, and the quantity is the number of rows.
 */
package com.tordelio.system.db.redemption

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CartProduct.TABLE_NAME)
data class CartProduct (
    @ColumnInfo(name = "product_id") val productID: Long
) {
    /**
     * The id is generated and is not part of data class equality. CartProductDao uses the largest
     * id for a product as that product's latest entry.
     */
    @PrimaryKey(autoGenerate = true) var id: Long = 0

    companion object {
        const val TABLE_NAME: String = "cart_product"
    }
}

/** The name TordeLioDatabase lists for this entity. */
typealias CartProductModel = CartProduct
