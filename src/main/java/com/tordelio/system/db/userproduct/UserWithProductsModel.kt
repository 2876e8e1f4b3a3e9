/*
 * Room entity for a join table pairing a user id string with a product id; UserWithProductsDao
 * joins product_model to this table on product_id to list a user's products.
 */
package com.tordelio.system.db.userproduct

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.tordelio.system.db.userproduct.UserWithProductsModel.Companion.TABLE_NAME
import com.tordelio.system.db.userproduct.UserWithProductsModel.Fields.PRODUCT_ID
import com.tordelio.system.db.userproduct.UserWithProductsModel.Fields.USER_ID

/**
 * The composite key lets each user-product pair be stored only once.
 */
@Entity(tableName = TABLE_NAME, primaryKeys = [USER_ID, PRODUCT_ID])
class UserWithProductsModel(
    @ColumnInfo(name = USER_ID)
    var userId: String,
    @ColumnInfo(name = PRODUCT_ID)
    var productId: Long) {
    /**
     * The column names are constants so that the column annotations and the primary key use the
     * same strings.
     */
    object Fields {
        const val USER_ID = "user_id"
        const val PRODUCT_ID = "product_id"
    }

    companion object {
        const val TABLE_NAME = "user_products_join_model"
    }
}
