/*
 * Holds one product's fields as a serializable value that can also be reported as an analytics
 * bundle. A secondary constructor copies a ProductModel and fills defaults for missing fields.
 * normalize() builds a copy whose text fields pass through normalize. defaultComparable sorts
 * products using recommendationPercentRounded.
 */
package com.tordelio.system.db.products

import android.os.Bundle
import com.tordelio.modules.tools.normalize
import com.tordelio.system.managers.FirebaseManager
import java.io.Serializable
import kotlin.math.floor

data class ProductDto(
        val id: Long,
        val code: String?,
        val name: String?,
        val description: String?,
        val city: String?,
        val province: String?,
        val country: String?,
        val alcohol: Float?,
        val productCategory: String?,
        val brandID: Long?,
        val brandName: String?,
        val brandImageUrl: String?,
        val imageUrl: String?,
        val updatedDate: String?,
        val tags: ArrayList<TagDto> = ArrayList(),
        val barcodes: ArrayList<ProductDto.Barcode>,
        val displayOrder: Int?,
        var isLiked: Boolean = false,
        var recommendationPercent: Float = -1f,
        var isMixPack: Boolean = false,
        val brewerName: String?,
        val isDeleted: Boolean = false) : Serializable, FirebaseManager.AnalyticBundle {

    /**
     * Empty placeholder: id -1, empty code and name, empty lists, displayOrder 0;
     * recommendationPercent keeps its default of -1.
     */
    constructor() : this(-1, "", "", null, null, null, null, null, null, null, null, null, null, null, ArrayList(), ArrayList(), 0, isLiked = false, isMixPack = false, brewerName = null, isDeleted = false)

    companion object {
        const val AB_INBEV = "Ab Inbev"

        // Orders by rounded recommendation percent, then by whether the brewer is AB_INBEV
        val defaultComparable: Comparator<ProductDto> by lazy {
            // Both keys sort ascending and false precedes true, so at an equal rounded percent the
            // brewer named AB_INBEV comes last.
            compareBy<ProductDto>({ it.recommendationPercentRounded }, { it.brewerName == AB_INBEV })
        }
    }

    class Barcode(
        val barcode: String
    )

    /**
     * Floors to three decimals: 0.12345 becomes 123.45, floors to 123 and gives 0.123, while the
     * default -1 stays -1.0.
     */
    val recommendationPercentRounded get() = floor((recommendationPercent * 1000).toDouble()) / 1000

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putLong("productId", id)
            // Null code, name and brandName are left out of the bundle rather than stored as null.
            code?.let { putString("productCode", it) }
            name?.let { putString("productName", it) }
            brandName?.let { putString("productBrandName", it) }
            putBoolean("productIsLiked", isLiked)
            // Each tag code gets a trailing semicolon, so codes a and b give "a;b;" and no tags
            // give an empty string; putString here targets the outer Bundle.
            StringBuilder().apply {
                tags.forEach { t -> append(t.code + ";") }
                putString("productTags", toString())
            }
        }
    }


    /**
     * Throws NullPointerException when the model's id is null; missing barcodes become an empty
     * list, a missing recommendationPercent becomes 0 rather than -1, and isLiked starts false.
     */
    constructor(productModel: ProductModel) : this(
            productModel.id!!,
            productModel.code,
            productModel.name,
            productModel.description,
            productModel.city,
            productModel.province,
            productModel.country,
            productModel.alcohol,
            productModel.productCategory,
            productModel.brandID,
            productModel.brandName,
            productModel.brandImageUrl,
            productModel.imageUrl,
            productModel.updatedDate,
            productModel.tags,
            productModel.barcodes ?: ArrayList(),
            productModel.displayOrder,
            recommendationPercent = productModel.recommendationPercent ?: 0f,
            isMixPack = productModel.isMixPack ?: false,
            brewerName = productModel.brewerName,
            isDeleted = false
    )


    override val entityName: String get() {
        return "PRODUCT"
    }

    /**
     * Only name, city, brandName, brewerName and each tag are normalized; isLiked and isDeleted
     * are not passed, so the copy has both false.
     */
    fun normalize() = ProductDto(
            id,
            code,
            name?.let { name.normalize() },
            description,
            city?.let { city.normalize() },
            province,
            country,
            alcohol,
            productCategory,
            brandID,
            brandName?.let { brandName.normalize() },
            brandImageUrl,
            imageUrl,
            updatedDate,
            ArrayList(tags.map { it.normalized() }),
            barcodes,
            displayOrder,
            recommendationPercent = recommendationPercent,
            isMixPack = isMixPack,
            brewerName = brewerName?.let { brewerName.normalize() }
    )
}
