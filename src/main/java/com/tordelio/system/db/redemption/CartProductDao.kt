/*
 * Cart queries over the one-row-per-unit table. getCartProducts groups rows into products with
 * counts, getCartProduct counts one product, and deleteWithID lowers a quantity by removing the
 * newest row. If no row exists for that product, the subquery yields NULL and nothing is deleted.
 * getCartProduct is neither suspend nor Flow, so it runs on the calling thread.
 */
package com.tordelio.system.db.redemption

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.tordelio.system.db.products.ProductModel
import kotlinx.coroutines.flow.Flow

@Dao
interface CartProductDao {

    @Transaction
    @Query("SELECT DISTINCT product.*, COUNT(cart.id) As productCount FROM " + CartProduct.TABLE_NAME + " AS cart INNER JOIN " + ProductModel.TABLE_NAME + " AS product ON product.id = cart.product_id GROUP BY cart.product_id")
    fun getCartProducts(): Flow<List<ProductAndCartProduct>>

    // Number of cart entries for the given product
    @Query("SELECT COUNT(id) FROM " + CartProduct.TABLE_NAME + " WHERE product_id = :cartProductID")
    fun getCartProduct(cartProductID: Long): Long

    /**
     * Cart rows use generated ids, so repeated inserts of the same product add rows rather than
     * conflict.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(cartProduct: CartProduct)

    /**
     * This empties the whole cart of products.
     */
    @Query("DELETE FROM " + CartProduct.TABLE_NAME)
    fun deleteAll()

    // Removes the most recently added cart entry for the given product
    @Query("DELETE FROM " + CartProduct.TABLE_NAME + " WHERE id = (SELECT MAX(id) FROM " + CartProduct.TABLE_NAME + " WHERE product_id = :cartProductID)")
    fun deleteWithID(cartProductID: Long)
}
