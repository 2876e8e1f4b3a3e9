/*
 * Lets Room keep a PromocodeDto.Status as the text of its constant name and read it back, with
 * null passed through both ways.
 */
package com.tordelio.system.db.promocode

import androidx.room.TypeConverter

class PromocodeConverter {
    @TypeConverter
    fun stringFromAdType(status: PromocodeDto.Status?): String? {
        return status?.name
    }

    @TypeConverter
    fun adTypeFromString(value: String?): PromocodeDto.Status? {
        // A stored name that matches no constant makes valueOf throw IllegalArgumentException.
        return if (value != null) PromocodeDto.Status.valueOf(value) else null
    }
}
