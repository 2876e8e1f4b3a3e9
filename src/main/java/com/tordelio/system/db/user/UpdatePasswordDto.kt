/*
 * Carries only the new password, with no field for the current one.
 */
package com.tordelio.system.db.user

data class UpdatePasswordDto(
    val newPassword: String
)
