/*
 * Converts between Date and epoch-millisecond Long both ways, passing null through as null.
 */
package talvanor.com.llpersistence.converters

import java.util.Date

object DateConverter {

    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

}
