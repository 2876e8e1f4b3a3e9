/*
 * Builds display strings from Build: the SDK level with its release name, and the capitalized
 * manufacturer followed by the model.
 */
package com.tordelio.modules.tools

import android.os.Build

fun getAndroidVersion(): String {
    val release = Build.VERSION.RELEASE
    val sdkVersion = Build.VERSION.SDK_INT
    return "$sdkVersion ($release)"
}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    return "${manufacturer.capitalize()} $model"
}
