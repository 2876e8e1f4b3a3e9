/*
 * Three constants; NotSpecified is a real value, distinct from a null SEX.
 */
package com.tordelio.system.db.user

enum class SEX {
    Female, Male, NotSpecified
}
