/*
 * Store record that Gson reads from JSON and Room keeps in the store_model table. Each property
 * uses one Fields constant as both its JSON key and its column name. The secondary constructor
 * builds it from a StoreDto, and StoreDto has a matching constructor back, so a store moves
 * between the database and the rest of the app. Through that round trip a null imageUrl returns as
 * an empty string.
 */
package com.tordelio.system.db.stores

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * id is the sole primary key and the only var; Room cannot persist a List column like storeHours
 * without a type converter.
 */
@Entity(tableName = StoreModel.TABLE_NAME)
class StoreModel(
    @PrimaryKey
    @SerializedName(value = Fields.ID)
    @ColumnInfo(name = Fields.ID)
    var id: Long,
    @SerializedName(value = Fields.NAME)
    @ColumnInfo(name = Fields.NAME)
    val name: String?,
    @SerializedName(value = Fields.ADDRESS)
    @ColumnInfo(name = Fields.ADDRESS)
    val address: String?,
    @SerializedName(value = Fields.CITY)
    @ColumnInfo(name = Fields.CITY)
    val city: String?,
    @SerializedName(value = Fields.IMAGE_URL)
    @ColumnInfo(name = Fields.IMAGE_URL)
    val imageUrl: String?,
    @SerializedName(value = Fields.LATITUDE)
    @ColumnInfo(name = Fields.LATITUDE)
    val latitude: Double,
    @SerializedName(value = Fields.LONGITUDE)
    @ColumnInfo(name = Fields.LONGITUDE)
    val longitude: Double,
    @SerializedName(value = Fields.BANNER_CATEGORY_NAME)
    @ColumnInfo(name = Fields.BANNER_CATEGORY_NAME)
    val bannerCategoryName: String?,
    @SerializedName(value = Fields.ID_BANNER)
    @ColumnInfo(name = Fields.ID_BANNER)
    val idBanner: Long?,
    @SerializedName(value = Fields.STORE_HOURS)
    @ColumnInfo(name = Fields.STORE_HOURS)
    val storeHours: List<StoreHoursDto>?,
    @SerializedName(value = Fields.PROVINCE_NAME)
    @ColumnInfo(name = Fields.PROVINCE_NAME)
    val provinceName: String?,
    @SerializedName(value = Fields.PROVINCE_ABREVIATION)
    @ColumnInfo(name = Fields.PROVINCE_ABREVIATION)
    val provinceAbreviation: String?,
    @SerializedName(value = Fields.POSTAL_CODE)
    @ColumnInfo(name = Fields.POSTAL_CODE)
    val postalCode: String?,
    @SerializedName(value = Fields.PHONE_NUMBER)
    @ColumnInfo(name = Fields.PHONE_NUMBER)
    val phoneNumber: String?,
    @SerializedName(value = Fields.MORE_INFORMATION)
    @ColumnInfo(name = Fields.MORE_INFORMATION)
    val moreInformations: String?,
    @SerializedName(value = Fields.MORE_INFORMATION_IMAGE_URL)
    @ColumnInfo(name = Fields.MORE_INFORMATION_IMAGE_URL)
    val moreInformationsImageUrl: String?
) {

    // Each constant is both the JSON key and the column name, so renaming one changes the expected
    // JSON field and the database schema at once.
    object Fields {
        const val ID = "id"
        const val NAME = "name"
        const val ADDRESS = "address"
        const val CITY = "city"
        const val IMAGE_URL = "image_url"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val BANNER_CATEGORY_NAME = "banner_category_name"
        const val ID_BANNER = "id_banner"
        const val STORE_HOURS = "store_hours"
        const val PROVINCE_NAME = "province_name"
        const val PROVINCE_ABREVIATION = "province_abreviation"
        const val POSTAL_CODE = "postal_code"
        const val PHONE_NUMBER = "phone_number"
        const val MORE_INFORMATION = "more_information"
        const val MORE_INFORMATION_IMAGE_URL = "more_information_image_url"
    }

    // Kept const because annotation arguments such as the @Entity table name must be compile-time
    // constants.
    companion object {
        const val TABLE_NAME = "store_model"
    }

    // Copies every StoreDto field, mapping logoImageUrl to imageUrl and moreInfosBody to
    // moreInformations; distance has no column and is dropped.
    constructor(
        storeDto: StoreDto
    ) : this(
        id = storeDto.id,
        name = storeDto.name,
        address = storeDto.address,
        city = storeDto.city,
        imageUrl = storeDto.logoImageUrl,
        latitude = storeDto.latitude,
        longitude = storeDto.longitude,
        bannerCategoryName = storeDto.bannerCategoryName,
        idBanner = storeDto.idBanner,
        storeHours = storeDto.storeHours,
        provinceName = storeDto.provinceName,
        provinceAbreviation = storeDto.provinceAbreviation,
        postalCode = storeDto.postalCode,
        phoneNumber = storeDto.phoneNumber,
        moreInformations = storeDto.moreInfosBody,
        moreInformationsImageUrl = storeDto.moreInfosImageUrl
    )
}
