/*
 * Nullable name fields plus an optional nested address that defaults to null.
 */
package com.tordelio.system.db.user

data class PatchUserDto(
    val firstname: String?,
    val lastname: String?,
    val address: Address? = null
) {
    /**
     * Once an address is given, all four fields are required.
     */
    data class Address(
        val provinceCode: String,
        val city: String,
        val streetAddress: String,
        val postalCode: String
    )
}
