/*
 * One weekday's opening and closing times, kept as text strings.
 */
package com.tordelio.system.db.stores

import java.io.Serializable

class StoreHoursDto(
    val dayOfTheWeek: CalendarDayOfWeek,
    val openingTime: String,
    val closingTime: String
) : Serializable
