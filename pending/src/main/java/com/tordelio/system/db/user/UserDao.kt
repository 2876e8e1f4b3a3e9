package com.tordelio.system.db.user

import androidx.room.Dao
import androidx.room.Query
import com.tordelio.system.db.products.ProductModel
import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface UserDao : LLDefaultDao<UserModel> {

    @Query("select * from user where email = :email")
    suspend fun getUser(email: String): UserModel?

    @Query("select * from product inner join user_to_product on product.id = user_to_product.product_id where user_id = :email")
    suspend fun getProductsForUser(email: String): List<ProductModel>?

    // Loads the user together with the products chosen during onboarding.
    suspend fun findByEmail(email: String): UserModel? {
        // Returns null without querying products when no user has this email.
        val user = getUser(email) ?: return null

        // user_to_product.user_id is matched against the email, not a numeric id.
        user.selectedOnboardingProducts = getProductsForUser(email)
        return user
    }

    @Query("DELETE FROM user")
    suspend fun deleteAll()

}
