package talvanor.com.llnetwork.api.gsontransformer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a boolean sent as true/false, as a number (0 is false) or as text ("true" or "1" are true).
 */
class BooleanTransformer : JsonDeserializer<Boolean> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Boolean {
        val primitive = json.asJsonPrimitive
        return when {
            primitive.isBoolean -> primitive.asBoolean
            primitive.isNumber -> primitive.asInt != 0
            else -> primitive.asString.equals("true", ignoreCase = true) || primitive.asString == "1"
        }
    }
}
