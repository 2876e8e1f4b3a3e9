/*
 * Holds optional sex and postal code; favorite product IDs default to empty.
 */
package com.tordelio.system.db.user

data class OnboardingDto(
    val sex: SEX?,
    val favoriteProductIDs: List<Long> = emptyList(),
    val postalCode: String?
)
