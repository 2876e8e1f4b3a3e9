/*
 * Holds a non-null email and password pair for signing in.
 */
package com.tordelio.system.db.user

data class SigninDto(
    val email: String,
    val password: String
)
