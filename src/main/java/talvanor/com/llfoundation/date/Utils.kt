/*
 * Provides shared date formatters and helpers that build Calendar instances in a chosen time zone.
 * SimpleDateFormat is not thread-safe, so both format methods lock on the formatter they use.
 */
package talvanor.com.llfoundation.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

object Utils {
    val yyyy_MM_dd_HH_mm_ss = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA)
    val stringToDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CANADA)

    /**
     * A null format falls back to the yyyy-MM-dd HH:mm:ss formatter through defaultDateformat.
     */
    fun formatDate(dateFormat: SimpleDateFormat?, date: Date): String {
        return if(dateFormat == null)
                    defaultDateformat(date)
                else
                    synchronized(dateFormat) { dateFormat.format(date) }
    }

    fun defaultDateformat(date: Date): String {
        return synchronized(yyyy_MM_dd_HH_mm_ss) { yyyy_MM_dd_HH_mm_ss.format(date) }
    }

    fun set(year: Int, month: Int, dateOfMonth: Int, hourOfDay: Int, minute: Int, seconds : Int, timeZone: TimeZone): Calendar {
        val calendar = GregorianCalendar.getInstance(timeZone)
        // month is zero-based as in Calendar, so 0 means January; milliseconds keep the value
        // getInstance took from the current time.
        calendar.set(year, month, dateOfMonth, hourOfDay, minute, seconds)
        return calendar
    }

    fun set(date: Date, timeZone: TimeZone): Calendar {
        val calendar = GregorianCalendar.getInstance(timeZone)
        calendar.time = date
        return calendar
    }
}
