/*
 * Mutable nullable fields, birthday kept as a raw String, java.io Serializable.
 */
package com.tordelio.system.db.user

import java.io.Serializable

data class SignUpDto (
    var email: String?,
    var birthday: String?,
    var passwordNew: String?
) : Serializable
