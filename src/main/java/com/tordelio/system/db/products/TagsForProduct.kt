/*
 * Room table that links a tag code to a product id.
 */
package com.tordelio.system.db.products

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key is the tag id alone, so any given tag can link to only one product in this
 * table.
 */
@Entity(tableName = TagsForProduct.TABLE_NAME)
class TagsForProduct(
    @PrimaryKey()
    @ColumnInfo(name = Fields.TAG_ID)
    var tagId: String,
    @ColumnInfo(name = Fields.PRODUCT_ID)
    var productId: Long,
) {
    object Fields {
        const val PRODUCT_ID = "product_id"
        const val TAG_ID     = "utag_id"
    }
    companion object {
        const val TABLE_NAME = "tags_product_join_model"
    }
}
