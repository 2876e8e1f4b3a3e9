/*
 * Gson adapter that writes a Calendar as an ISO 8601 string and reads one back into a UTC
 * Calendar. Gson uses it only when it is registered for the Calendar type.
 */
package com.tordelio.system.api

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.internal.bind.util.ISO8601Utils
import java.lang.reflect.Type
import java.text.ParsePosition
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

class CalendarConverter : JsonSerializer<Calendar>, JsonDeserializer<Calendar>  {
    /**
     * ISO8601Utils.format without options writes UTC and drops milliseconds, so a value
     * round-trips only to the second.
     */
    override fun serialize(src: Calendar?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val res = ISO8601Utils.format(src?.time);
        return Gson().toJsonTree(res);
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Calendar {
        val date: Date = ISO8601Utils.parse(json?.asString, ParsePosition(0))
        // The instant is kept but the offset is not: text ending in 10:00:00+02:00 yields a
        // calendar reading 08:00 in UTC.
        val calendar: Calendar = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = date
        return calendar
    }

}
