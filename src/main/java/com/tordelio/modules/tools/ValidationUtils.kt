package com.tordelio.modules.tools

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Patterns
import androidx.core.content.ContextCompat

fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

@JvmName("isEmailValidExt")
fun String.isEmailValid(): Boolean = isEmailValid(this)

/** Same rule as sign-up: at least 6 characters. */
fun String.isPasswordValid(): Boolean = length >= 6

/** Canadian format, upper case, with or without the middle space: "H2X 1Y4", "H2X1Y4". */
fun isPostalCodeValid(code: String): Boolean = Regex("[A-Z]\\d[A-Z] ?\\d[A-Z]\\d").matches(code)

fun locationPermissionsEnabled(context: Context): Boolean =
    listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
