/*
 * Turns any object into a JSON string and back, using a new Gson instance per call.
 */
package talvanor.com.llpersistence.converters

import com.google.gson.Gson

object Serializer {

    fun serializeObject(obj: Any): String {
        return Gson().toJson(obj)
    }

    fun <T> deserializeObject(string: String, classType: Class<T>): T {
        return  Gson().fromJson(string, classType)
    }
}
