/*
 * Adapts the Room product queries into ProductDto form. The public ProductDao extensions wrap
 * LiveData queries with Transformations.map, so each emission is converted. A private helper finds
 * products by matching tag descriptions.
 */
@file:JvmName("ProductDaoKt")

package com.tordelio.system.db.products

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.tordelio.system.db.offers.OfferModel

/**
 * @return All products available.
 */
fun ProductDao.allProducts(): LiveData<List<ProductDto>> =
    Transformations.map(getProductsLive()) { products ->
        products.map { ProductDto(it) }
    }

/**
 * @return Recommended products.
 */
fun ProductDao.recommendedProducts(): LiveData<List<ProductDto>> =
    Transformations.map(getRecommendedProducts()) { products ->
        products.map { ProductDto(it) }
    }

/**
 * @return Products filtered given a list of OfferProduct.
 */
fun ProductDao.filteredProducts(offerProducts: List<OfferModel.OfferProduct>): LiveData<List<ProductDto>> =
    Transformations.map(getFilteredProductsLive(offerProducts.map { it.id })) { products ->
        products.map { ProductDto(it) }
    }

/**
 * Runs one product query for each matching tag, then keeps the first product per id, so a product
 * tagged by several matches appears once.
 */
private fun ProductDao.findProductsByTagName(query: String): List<ProductModel> {
    val tags = findTags(query).map { TagDto(it) }
    return tags
        .flatMap { findProductsByTagCode(it.code) }
        .distinctBy { it.id }
}
