/*
 * Defines the Room table that stores products, with one column per property and each column name
 * taken from the Fields constants. An instance is either created empty, with every property at its
 * default, or filled from a ProductDto by the secondary constructor. Tags and barcodes are kept as
 * lists inside the product row itself.
 */
package com.tordelio.system.db.products

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name comes from the companion constant so that other code can use the same string, and
 * it must be a compile-time const to be allowed as an annotation argument.
 */
@Entity(tableName = ProductModel.TABLE_NAME)
class ProductModel() {

    object Fields {
        const val id                    = "id"
        const val code                  = "code"
        const val name                  = "name"
        const val description           = "description"
        const val city                  = "city"
        const val province              = "province"
        const val country               = "country"
        const val alcohol               = "alcohol"
        const val isMixPack             = "is_mix_pack"
        const val productCategory       = "productCategory"
        const val brandID               = "brandID"
        const val brandName             = "brandName"
        const val brandImageUrl         = "brandImageUrl"
        const val imageUrl              = "imageUrl"
        const val updatedDate           = "updatedDate"
        const val tags                  = "tags"
        const val displayOrder          = "displayOrder"
        const val barcodes              = "barcodes"
        const val brewerName            = "brewer_name"
        const val isDeleted             = "is_deleted"
        const val recommendationPercent = "recommendation_percent"
    }

    /**
     * No autoGenerate is set, so each row's id comes from whoever builds the model, for example
     * the ProductDto constructor.
     */
    @PrimaryKey
    @ColumnInfo(name = Fields.id)
    var id: Long? = null

    // Codigo interno
    @ColumnInfo(name = Fields.code)
    var code: String? = null

    // Nombre del producto
    @ColumnInfo(name = Fields.name)
    var name: String? = null

    @ColumnInfo(name = Fields.description)
    var description: String? = null

    @ColumnInfo(name = Fields.city)
    var city: String? = null

    @ColumnInfo(name = Fields.province)
    var province: String? = null

    @ColumnInfo(name = Fields.country)
    var country: String? = null

    // Volumen de alcohol
    @ColumnInfo(name = Fields.alcohol)
    var alcohol: Float? = 0f

    // Categoria del producto
    @ColumnInfo(name = Fields.productCategory)
    var productCategory: String? = null

    @ColumnInfo(name = Fields.brandID)
    var brandID: Long? = null

    @ColumnInfo(name = Fields.brandName)
    var brandName: String? = null

    @ColumnInfo(name = Fields.brandImageUrl)
    var brandImageUrl: String? = null

    // URL de imagen del producto
    @ColumnInfo(name = Fields.imageUrl)
    var imageUrl: String? = null

    @ColumnInfo(name = Fields.updatedDate)
    var updatedDate: String? = null

    /**
     * Starts as an empty list, unlike barcodes, which starts null, so code reading barcodes must
     * handle null even on a freshly built model.
     */
    @ColumnInfo(name = Fields.tags)
    var tags: ArrayList<TagDto> = ArrayList<TagDto>()

    @ColumnInfo(name = Fields.displayOrder)
    var displayOrder: Int? = null

    @ColumnInfo(name = Fields.barcodes)
    var barcodes: ArrayList<ProductDto.Barcode>? = null

    @ColumnInfo(name = Fields.isMixPack)
    var isMixPack: Boolean? = false

    @ColumnInfo(name = Fields.brewerName)
    var brewerName: String? = null

    @ColumnInfo(name = Fields.isDeleted)
    var isDeleted: Boolean? = false

    @ColumnInfo(name = Fields.recommendationPercent)
    var recommendationPercent: Float? = 0f

    /**
     * Copies the fields one by one, but displayOrder and recommendationPercent are never assigned
     * here, so a model built this way keeps displayOrder null and recommendationPercent 0f until
     * they are set separately.
     */
    constructor(productDto: ProductDto) : this() {
        this.id = productDto.id
        this.code = productDto.code
        this.name = productDto.name
        this.description = productDto.description
        this.city = productDto.city
        this.province = productDto.province
        this.country = productDto.country
        this.alcohol = productDto.alcohol
        this.productCategory = productDto.productCategory
        this.brandID = productDto.brandID
        this.brandName = productDto.brandName
        this.brandImageUrl = productDto.brandImageUrl
        this.imageUrl = productDto.imageUrl
        this.updatedDate = productDto.updatedDate
        this.tags = productDto.tags
        this.barcodes = productDto.barcodes
        this.isMixPack = productDto.isMixPack
        this.brewerName = productDto.brewerName
        this.isDeleted = productDto.isDeleted
    }

    companion object {
        const val TABLE_NAME = "product_model"
    }
}
