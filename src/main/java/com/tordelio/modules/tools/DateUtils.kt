package com.tordelio.modules.tools

import com.google.gson.internal.bind.util.ISO8601Utils
import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/** Display formats follow the device locale; the store hours from the API are "HH:mm". */
val ddMMMMyyyy: DateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
val prettyDateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.LONG)
val hoursFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
val storeHoursFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.CANADA)

@JvmName("prettyDateFormat")
fun getPrettyDateFormat(): DateFormat = prettyDateFormat

fun getSmallDateFormat(): DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

fun Calendar.format(df: DateFormat): String = df.format(time)

fun Date.toCalendar(): Calendar = GregorianCalendar.getInstance().also { it.time = this }

fun formatUTC(format: SimpleDateFormat, date: Date): String {
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(date)
}

/**
 * Same reading as CalendarConverter: the instant is kept in a UTC calendar. Malformed text throws
 * ParseException.
 */
fun ISOStringToCalendar(iso: String): Calendar {
    val calendar = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"))
    calendar.time = ISO8601Utils.parse(iso, ParsePosition(0))
    return calendar
}

@JvmName("ISOStringToCalendarExt")
fun String.ISOStringToCalendar(): Calendar = ISOStringToCalendar(this)

/** UTC, to the second: "2021-03-04T05:06:07Z". */
fun toISOString(cal: Calendar): String = ISO8601Utils.format(cal.time)

@JvmName("toISOStringExt")
fun Calendar.toISOString(): String = toISOString(this)

/** A missing date gives an empty text. */
fun ISOtoPretty(iso: String?): String =
    iso?.let { prettyDateFormat.format(ISO8601Utils.parse(it, ParsePosition(0))) } ?: ""

@JvmName("ISOtoPrettyExt")
fun String?.ISOtoPretty(): String = ISOtoPretty(this)

fun String?.ISOtoTime(): String =
    this?.let { hoursFormat.format(ISO8601Utils.parse(it, ParsePosition(0))) } ?: ""
