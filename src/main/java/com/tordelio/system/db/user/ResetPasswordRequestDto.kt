/*
 * Pairs a required email with a required url string.
 */
package com.tordelio.system.db.user

data class ResetPasswordRequestDto(
    val email: String,
    val url: String
)
