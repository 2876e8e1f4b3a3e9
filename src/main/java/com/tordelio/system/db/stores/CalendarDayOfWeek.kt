package com.tordelio.system.db.stores

import java.util.Calendar

/**
 * In the order of the sorted businessHourByWeekDay keys ("1" Sunday .. "7" Saturday).
 */
enum class CalendarDayOfWeek(val calendarValue: Int) {
    SUNDAY(Calendar.SUNDAY),
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY)
}
