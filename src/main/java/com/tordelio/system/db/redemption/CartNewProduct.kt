/*
 * Room entity for a cart item given as text: name, brewer name and barcode. Each row gets its own
 * generated id.
 */
package com.tordelio.system.db.redemption

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CartNewProduct.TABLE_NAME)
data class CartNewProduct (
    val name: String,
    @ColumnInfo(name = "brewer_name") val brewerName: String,
    val barcode: String
) {
    /**
     * The id is declared outside the constructor, so data class equals, hashCode and copy ignore
     * it. A value of 0 lets Room assign the next id when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true) var id: Long = 0

    companion object {
        const val TABLE_NAME: String = "cart_new_product"
    }
}

/** The name TordeLioDatabase lists for this entity. */
typealias CartNewProductModel = CartNewProduct
