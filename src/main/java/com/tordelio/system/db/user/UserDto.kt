/*
 * Holds a user's profile as a mutable value and converts it from the stored UserModel. It also
 * derives a display name, a partial-update payload and checks for whether the name and shipping
 * address are complete. Converting from a UserModel turns null names, email and birthdate into
 * empty strings and null point and cap counts into zero.
 */
package com.tordelio.system.db.user

import com.tordelio.system.db.products.ProductDto

data class UserDto(
        var sex: SEX?,
        var firstName: String?,
        var lastName: String?,
        var selectedOnboardingProducts: ArrayList<ProductDto>?,
        var email: String,
        var birthday: String?,
        var rewardPointConfirmed: Int,
        var postalCode: String?,
        var address: String?,
        var city: String?,
        var countryProvinceName: String?,
        var rewardPointPending: Int,
        var countryProvinceCode: String = DEFAULT_PROVINCE_CODE,
        var goldenCapsConfirmed: Int,
        var goldenCapsPending: Int
) {

    companion object {
        /**
         * Used when no province code is passed; UserModel starts from the same literal.
         */
        const val DEFAULT_PROVINCE_CODE = "CP11"
    }

    /**
     * Each stored product becomes a ProductDto in a new list, so this list can be changed without
     * touching the model's list.
     */
    constructor(userModel: UserModel) : this(
            userModel.sex,
            userModel.firstName ?: "",
            userModel.lastName ?: "",
            userModel.selectedOnboardingProducts.mapTo(arrayListOf<ProductDto>()) { i -> ProductDto(i) },
            userModel.email ?: "",
            userModel.birthdate ?: "",
            userModel.rewardPointConfirmed ?: 0,
            userModel.postalCode,
            userModel.address,
            userModel.city,
            userModel.countryProvinceName,
            userModel.rewardPointPending ?: 0,
            userModel.countryProvinceCode,
            userModel.goldenCapsConfirmed ?: 0,
            userModel.goldenCapsPending ?: 0
    )

    /**
     * First and last name joined by one space, e.g. "Ana" and "Ruiz" give "Ana Ruiz".
     */
    val displayName: String
        get() = "$firstName $lastName"

    /**
     * Builds a patch with only the name and address; the address check tests for null only, so
     * blank parts still pass.
     */
    fun toPatchDto(): PatchUserDto {
        return PatchUserDto(
                firstName,
                lastName,
                if (address != null && city != null && postalCode != null) {
                    // The address is sent only when its street, city and postal code are all set;
                    // otherwise it is left out of the patch.
                    PatchUserDto.Address(countryProvinceCode, city!!, address!!, postalCode!!)
                } else null
        )
    }

    /**
     * Unlike toPatchDto, this rejects blank parts and also requires the province name.
     */
    fun hasCompleteShippingAddress(): Boolean {
        return !address.isNullOrBlank() &&
                !city.isNullOrBlank() &&
                !countryProvinceName.isNullOrBlank() &&
                !postalCode.isNullOrBlank()
    }

    fun hasCompleteName(): Boolean {
        return !firstName.isNullOrBlank() && !lastName.isNullOrBlank()
    }
}
