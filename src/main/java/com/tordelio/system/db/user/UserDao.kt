package com.tordelio.system.db.user

import androidx.room.Dao
import androidx.room.Query
import com.tordelio.system.db.products.ProductModel
import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface UserDao : LLDefaultDao<UserModel> {

    @Query("select * from user_model where email = :email")
    suspend fun getUser(email: String): UserModel?

    @Query("select * from product_model inner join user_products_join_model on product_model.id = user_products_join_model.product_id where user_id = :email")
    suspend fun getProductsForUser(email: String): List<ProductModel>

    // Loads the user together with the products chosen during onboarding.
    suspend fun findByEmail(email: String): UserModel? {
        // Returns null without querying products when no user has this email.
        val user = getUser(email) ?: return null

        // user_products_join_model.user_id is matched against the email, not a numeric id.
        user.selectedOnboardingProducts = getProductsForUser(email)
        return user
    }

    @Query("DELETE FROM user_model")
    suspend fun deleteAll()

}
