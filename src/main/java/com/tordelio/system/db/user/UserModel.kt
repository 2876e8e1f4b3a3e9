/*
 * Holds the stored form of a user, with field defaults that the no-argument constructor leaves
 * unchanged. Fields and TABLE_NAME give the column keys and table name as strings. The second
 * constructor copies a UserDto field by field, and UserDto's own constructor copies the other way.
 * After a round trip through UserDto, null names, email and birthdate become empty strings and
 * null counts become zero.
 */
package com.tordelio.system.db.user

import com.tordelio.system.db.products.ProductModel

class UserModel {
    /**
     * Key strings for the stored columns; this class itself reads none of them.
     */
    object Fields {
        const val ID: String = "id"
        const val EMAIL: String = "email"
        const val FIRST_NAME: String = "first_name"
        const val LAST_NAME: String = "last_name"
        const val BIRTHDATE: String = "birthdate"
        const val SEX: String = "sex"
        const val POINTS: String = "confirmed_balance"
        const val PENDING_BALANCE: String = "pending_balance"
        const val FAVORITE_BEERS: String = "favorite_beers"
        const val POSTAL_CODE: String = "postal_code"
        const val ADDRESS: String = "address"
        const val CITY: String = "city"
        const val COUNTRY_PROVINCE_NAME: String = "country_province_name"
        const val COUNTRY_PROVINCE_CODE: String = "country_province_code"
        const val GOLDEN_CAPS_CONFIRMED: String = "golden_caps_confirmed"
        const val GOLDEN_CAPS_PENDING: String = "golden_caps_pending"
    }

    companion object {
        const val TABLE_NAME: String = "user_model"
    }

    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var sex: SEX? = null
    var birthdate: String? = null
    var rewardPointConfirmed: Int? = null
    /**
     * Starts as an empty list rather than null, so UserDto can map it without a null check.
     */
    var selectedOnboardingProducts: List<ProductModel> = arrayListOf()
    var postalCode: String? = null
    var address: String? = null
    var city: String? = null
    var countryProvinceName: String? = null
    var rewardPointPending: Int? = null
    /**
     * Same literal as UserDto.DEFAULT_PROVINCE_CODE.
     */
    var countryProvinceCode: String = "CP11"
    var goldenCapsConfirmed: Int? = null
    var goldenCapsPending: Int? = null

    constructor() {

    }

    constructor(userDto: UserDto) {
        this.sex = userDto.sex
        this.email = userDto.email
        this.firstName = userDto.firstName
        this.lastName = userDto.lastName
        this.birthdate = userDto.birthday
        this.rewardPointConfirmed = userDto.rewardPointConfirmed
        // A null product list from the DTO becomes an empty list, so this field is never left
        // null.
        this.selectedOnboardingProducts = userDto.selectedOnboardingProducts?.map { i ->
            ProductModel(i)
        } ?: arrayListOf()
        this.postalCode = userDto.postalCode
        this.address = userDto.address
        this.city = userDto.city
        this.countryProvinceName = userDto.countryProvinceName
        this.rewardPointPending = userDto.rewardPointPending
        // This overwrites the default, so the model takes whatever code the DTO holds.
        this.countryProvinceCode = userDto.countryProvinceCode
        this.goldenCapsConfirmed = userDto.goldenCapsConfirmed
        this.goldenCapsPending = userDto.goldenCapsPending
    }
}
