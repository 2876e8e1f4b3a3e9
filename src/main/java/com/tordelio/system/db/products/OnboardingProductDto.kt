package com.tordelio.system.db.products

/**
 * Product to be shown on the user favorites screen (used in onboarding).
 */
data class OnboardingProductDto(
    val id: Long,
    val name: String,
    val imageUrl: String,
    val displayOrder: Int,
) {
    /**
     * Identity is the id alone. Name, imageUrl and displayOrder are ignored by equals and
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        other as OnboardingProductDto
        return id == other.id
    }

    override fun hashCode(): Int = id.toInt()
}
