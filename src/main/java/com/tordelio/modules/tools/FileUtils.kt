package com.tordelio.modules.tools

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.AnyRes
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Resolves file:// (or plain path) and content:// URIs to a file path; null when unknown. */
class FileUtils(private val context: Context) {
    fun getPath(uri: Uri): String? = when (uri.scheme) {
        null, ContentResolver.SCHEME_FILE -> uri.path
        ContentResolver.SCHEME_CONTENT ->
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        else -> null
    }
}

/** A new empty JPEG file in the app's pictures folder, shared through the FileProvider. */
@Throws(IOException::class)
fun createImageFile(context: Context): File {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    return File.createTempFile("JPEG_${timeStamp}_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
}

/** android.resource://package/type/name, for loading a local image like a remote one. */
fun Context.createURI(@AnyRes resId: Int): Uri = Uri.parse(
    "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${resources.getResourcePackageName(resId)}/" +
        "${resources.getResourceTypeName(resId)}/${resources.getResourceEntryName(resId)}"
)
