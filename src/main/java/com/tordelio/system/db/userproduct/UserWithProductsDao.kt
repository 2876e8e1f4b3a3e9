package com.tordelio.system.db.userproduct

import androidx.room.Dao
import androidx.room.Query

import com.tordelio.system.db.products.ProductModel

import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface UserWithProductsDao : LLDefaultDao<UserWithProductsModel> {

    /**
     * Matches user_id case-insensitively for ASCII via SQLite's NOCASE collation, and any
     * _ or % inside the email is matched literally.
     */
    @Query("select * from product_model inner join user_products_join_model on product_model.id = user_products_join_model.product_id where user_id = (:email) collate nocase")
    suspend fun getProductsForEmail(email:String):List<ProductModel>?
}
