/*
 * Room type converters that store both advertisement enums as their constant names and read them
 * back, passing null through as null both ways.
 */
package com.tordelio.system.db.advertisements

import androidx.room.TypeConverter

class AdvertisementConverter {
    @TypeConverter
    fun adTypeFromString(value: String?): AdvertisementModel.AdType? {
        // valueOf throws IllegalArgumentException if a stored string matches no constant, such as
        // a renamed one.
        return value?.let { AdvertisementModel.AdType.valueOf(it) }
    }

    @TypeConverter
    fun stringFromAdType(status: AdvertisementModel.AdType?): String? {
        return status?.name
    }

    @TypeConverter
    fun adDisplayFromString(value: String?): AdvertisementModel.DisplayType? {
        return value?.let { AdvertisementModel.DisplayType.valueOf(it) }
    }

    @TypeConverter
    fun stringFromAdDisplay(status: AdvertisementModel.DisplayType?): String? {
        return status?.name
    }

}
