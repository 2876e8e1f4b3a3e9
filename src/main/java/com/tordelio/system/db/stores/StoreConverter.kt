/*
 * Gson adapter for StoreDto that serializes it with a plain Gson instance and, when deserializing,
 * rebuilds the storeHours list from the businessHourByWeekDay object. The keys of that object are
 * sorted and matched by position to CalendarDayOfWeek constants, each paired with its opened and
 * closed strings.
 */
package com.tordelio.system.db.stores

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Converter that fills the store hours of a StoreDto from its json
 */
class StoreConverter : JsonSerializer<StoreDto>, JsonDeserializer<StoreDto> {
    override fun serialize(
        src: StoreDto?, typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A new Gson carries no registered adapters, so this call does not re-enter the converter.
        return Gson().toJsonTree(src, StoreDto::class.java)
    }

    override fun deserialize(
        json: JsonElement?, typeOfT: Type?,
        context: JsonDeserializationContext?
    ): StoreDto {
        val dto = Gson().fromJson(json, StoreDto::class.java)
        val storeHoursJson = json?.asJsonObject?.get("businessHourByWeekDay")?.asJsonObject
        val hours = ArrayList<StoreHoursDto>()
        // Sorted keys are mapped in order onto the days of the week
        storeHoursJson?.keySet()?.sorted()?.forEachIndexed { index, key ->
            val dayHours = storeHoursJson.get(key).asJsonObject
            hours.add(
                    StoreHoursDto(
                            CalendarDayOfWeek.values()[index],
                            dayHours["opened"].asString,
                            dayHours["closed"].asString
                    )
            )
        }
        // Replaces whatever storeHours the default parse produced; with no businessHourByWeekDay
        // object the list is empty.
        dto.storeHours = hours
        return dto
    }

}
