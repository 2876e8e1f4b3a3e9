/*
 * Small string and float extensions: accent stripping, parsing a dotted version into
 * FirebaseManager.ConfigVersion, and scaling a fraction to a percentage.
 */
package com.tordelio.modules.tools

import com.tordelio.system.managers.FirebaseManager

import java.text.Normalizer

/**
 * NFD splits accented letters into a base letter plus combining marks, and the regex removes the
 * marks, so "é" becomes "e".
 */
fun String.normalize(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")

fun String.getConfigVersion(): FirebaseManager.ConfigVersion {
    val split = split(".")

    var major = 0
    var minor = 0
    var patch = 0
    // Only exactly three parts are parsed: "1.2.3" yields 1, 2, 3, any other count yields 0, 0, 0,
    // and a non-numeric part throws NumberFormatException.
    if (split.size == 3) {
        split.forEachIndexed { index, value ->
            when (index) {
                0 -> major = value.toInt()
                1 -> minor = value.toInt()
                2 -> patch = value.toInt()
            }
        }
    }

    return FirebaseManager.ConfigVersion(major, minor, patch)
}

/**
 * 0.25 becomes 25.0, with no rounding.
 */
fun Float.toPrettyPercentage() = this * 100
