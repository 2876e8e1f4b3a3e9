/*
 * Room access to product_model and the tag tables. It provides lookups by id, barcode, name, brand
 * and tag code, live lists for observers, a percentage column that can be set per product or
 * reset, and replace-on-conflict inserts for products, tags and product-tag links.
 */
package com.tordelio.system.db.products

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface ProductDao : LLDefaultDao<ProductModel> {

    @Query("select * from product_model where id = :productId")
    fun findProductById(productId: Long): ProductModel?

    @Query("select * from product_model")
    fun getProducts(): List<ProductModel>

    /**
     * Rows with recommended 0 come before rows with 1.
     */
    @Query("select * from product_model order by recommended asc")
    fun getProductsLive(): LiveData<List<ProductModel>>

    @Query("select * from product_model where recommended = 1")
    fun getRecommendedProducts(): LiveData<List<ProductModel>>

    @Query("select * from product_model where id in (:productIds) order by recommended asc")
    fun getFilteredProductsLive(productIds: List<Long>): LiveData<List<ProductModel>>

    /**
     * Filters products by name and brand.
     *
     * IMPORTANT: Parameters must be %wildcard-ed in order to be used by "like".
     */
    @RawQuery(observedEntities = [ProductModel::class])
    fun findProductByBrandName(query: SupportSQLiteQuery): List<ProductModel>

    /**
     * The parameter is wrapped in % on both sides, so "ale" matches any name that contains ale,
     * and an empty query matches every non-null name.
     */
    @Query("select * from product_model where productName like '%' || :query || '%'")
    fun findProductByName(query: String): List<ProductModel>

    /**
     * Unlike findProductByName, no wildcards are added here. The caller must supply them, or else
     * the match is exact apart from like's ASCII case-insensitivity.
     */
    @Query("select * from product_model where brewerName like :query")
    fun findProductByBrandName(query: String): List<ProductModel>

    @Query("select * from product_model where barCode = :barcode")
    fun getProductForBarcode(barcode: String): ProductModel?

    @Query("select * from product_model where id in (:productIds)")
    fun getProductsForIds(productIds: List<Long>): List<ProductModel>

    @Query("update product_model set percentage=:percentage where id = :id")
    fun setPercentage(percentage: Float, id: Long)

    /**
     * The const is inlined into the SQL text through the string template, so every row gets -1.0
     * again.
     */
    @Query("update product_model set percentage=${DEFAULT_PERCENTAGE}")
    fun resetPercentages()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTags(tags: List<TagModel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTagsForProduct(tagForProduct: List<TagsForProduct>)

    @Query("select * from tag_model where description like '%' || :query || '%'")
    fun findTags(query: String): List<TagModel>

    /**
     * The subquery collects the product ids linked to the tag, so each product appears at most
     * once even if it is linked more than once.
     */
    @Query("select * from product_model l where l.id IN (select productId from tags_product_join_model where tagCode = :tagCode) ")
    fun findProductsByTagCode(tagCode: String): List<ProductModel>

    /**
     * Inserts the items one at a time through the single-item insert overload.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<@JvmSuppressWildcards ProductModel>) {
        items.forEach { insert(it) }
    }

    companion object {
        const val DEFAULT_PERCENTAGE = -1.0f
    }
}
