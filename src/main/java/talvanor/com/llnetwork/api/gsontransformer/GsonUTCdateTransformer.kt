/*
 * Turns Date values into ISO 8601 strings and back, so Gson can use one registered adapter for
 * both writing and reading dates.
 */
package talvanor.com.llnetwork.api.gsontransformer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.internal.bind.util.ISO8601Utils
import java.lang.reflect.Type
import java.text.ParseException
import java.text.ParsePosition
import java.util.Date

/**
 * Dates travel as ISO 8601 text in UTC ("2021-03-04T10:06:07Z"); any offset is accepted when read.
 */
class GsonUTCdateTransformer : JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * The library's plain format writes UTC without milliseconds, so a Date ending in .123 s loses
     * that fraction on a round trip.
     */
    override fun serialize(src: Date, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonPrimitive(ISO8601Utils.format(src))

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Date =
        try {
            ISO8601Utils.parse(json.asString, ParsePosition(0))
        } catch (e: ParseException) {
            // Wrapping keeps parse failures in Gson's own exception type.
            throw JsonParseException(e)
        }
}
