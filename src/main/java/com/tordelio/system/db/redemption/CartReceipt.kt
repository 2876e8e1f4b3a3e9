/*
 * Room entity for a receipt image that the cart refers to by a stored URI string, with a generated
 * id.
 */
package com.tordelio.system.db.redemption

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CartReceipt.TABLE_NAME)
data class CartReceipt (
    @ColumnInfo(name = "image_uri") val imageURI: String
) {
    /**
     * The generated id is outside the data class equality. CartReceiptDao fetches and deletes
     * receipts by this id.
     */
    @PrimaryKey(autoGenerate = true) var id: Long = 0

    companion object {
        const val TABLE_NAME: String = "cart_receipt"
    }
}

/** The name TordeLioDatabase lists for this entity. */
typealias CartReceiptModel = CartReceipt
