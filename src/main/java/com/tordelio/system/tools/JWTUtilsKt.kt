/*
 * Reads the unique_name claim from a JWT by splitting on dots, Base64url-decoding the second
 * segment and parsing it as JSON. A missing claim or malformed JSON throws JSONException.
 */
package com.tordelio.system.tools

import android.util.Base64
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

@Throws(JSONException::class)
fun String.JWTUniqueNameField(): String {
    try {
        val parts = this.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val body = getJson(parts[1])
        return JSONObject(body).get("unique_name").toString()
    } catch (e: UnsupportedEncodingException) {
    }
    return ""
}

private fun getJson(strEncoded: String): String {
    val decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
    return String(decodedBytes, Charset.defaultCharset())
}
