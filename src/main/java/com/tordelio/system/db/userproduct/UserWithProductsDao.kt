package com.tordelio.system.db.userproduct

import androidx.room.Dao
import androidx.room.Query

import com.tordelio.system.db.products.ProductModel

import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface UserWithProductsDao : LLDefaultDao<UserWithProductsModel> {

    /**
     * LIKE without wildcards still matches user_id case-insensitively for ASCII in SQLite, and any
     * _ or % inside the email acts as a wildcard.
     */
    @Query("select * from product_model inner join user_products_join_model on product_model.id = user_products_join_model.product_id where user_id like(:email)")
    suspend fun getProductsForEmail(email:String):List<ProductModel>?
}
