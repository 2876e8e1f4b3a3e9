/*
 * Store value object built from a StoreModel row, or left empty by the no-argument constructor,
 * and used by the hours, distance and display helpers. Identity rests on id alone, so copies made
 * by normalize() still equal the original. The hours checks find today's StoreHoursDto by
 * Calendar.DAY_OF_WEEK. calculateDistance(Location) caches its result in the mutable distance
 * field.
 */
package com.tordelio.system.db.stores

import android.location.Location
import com.tordelio.modules.tools.hoursFormat
import com.tordelio.modules.tools.normalize as normalizeString
import com.tordelio.modules.tools.storeHoursFormat
import java.io.Serializable
import java.util.Calendar
import java.util.GregorianCalendar

data class StoreDto(
    val id: Long,
    val name: String?,
    val address: String?,
    val city: String?,
    val logoImageUrl: String?,
    val latitude: Double,
    val longitude: Double,
    val bannerCategoryName: String?,
    val idBanner: Long?,
    var storeHours: List<StoreHoursDto>?,
    val provinceName: String?,
    val provinceAbreviation: String?,
    val postalCode: String?,
    val phoneNumber: String?,
    val moreInfosBody: String?,
    val moreInfosImageUrl: String?
) : Serializable {

    /**
     * Declared in the body, so copy(), normalize() and the StoreModel conversion never carry it;
     * it stays null until calculateDistance(Location) runs.
     */
    var distance: Float? = null

    companion object {
        /**
         * Built once on first use; null names sort before all others and the rest compare
         * case-sensitively, e.g. "b", null, "A" sorts to null, "A", "b".
         */
        val defaultComparable: Comparator<StoreDto> by lazy {
            compareBy<StoreDto> {
                it.name
            }
        }
    }

    /**
     * A null imageUrl becomes an empty logoImageUrl, so this path never yields a null logo URL;
     * the storeHours list reference is shared, not copied.
     */
    constructor(
        storeModel: StoreModel
    ) : this(
        id = storeModel.id,
        name = storeModel.name,
        address = storeModel.address,
        city = storeModel.city,
        logoImageUrl = storeModel.imageUrl ?: "",
        latitude = storeModel.latitude,
        longitude = storeModel.longitude,
        bannerCategoryName = storeModel.bannerCategoryName,
        idBanner = storeModel.idBanner,
        storeHours = storeModel.storeHours,
        provinceName = storeModel.provinceName,
        provinceAbreviation = storeModel.provinceAbreviation,
        postalCode = storeModel.postalCode,
        phoneNumber = storeModel.phoneNumber,
        moreInfosBody = storeModel.moreInformations,
        moreInfosImageUrl = storeModel.moreInformationsImageUrl
    )

    /**
     * Placeholder with id -1, coordinates 1.0/1.0 and null storeHours, so every hours check
     * returns false and getClosingHour returns null.
     */
    constructor(
    ) : this(
        id = -1,
        name = null,
        address = null,
        city = null,
        logoImageUrl = null,
        latitude = 1.0,
        longitude = 1.0,
        bannerCategoryName = null,
        idBanner = null,
        storeHours = null,
        provinceName = null,
        provinceAbreviation = null,
        postalCode = null,
        phoneNumber = null,
        moreInfosBody = null,
        moreInfosImageUrl = null
    )

    /**
     * Only name, address, city and bannerCategoryName pass through the imported normalize
     * extension; distance is lost, yet the result still equals this.
     */
    fun normalize(): StoreDto {
        val result = StoreDto(
            id = id,
            name =  name?.normalizeString(),
            address = address?.normalizeString(),
            city = city?.normalizeString(),
            logoImageUrl = logoImageUrl,
            latitude = latitude,
            longitude = longitude,
            bannerCategoryName = bannerCategoryName?.normalizeString(),
            idBanner = idBanner,
            storeHours = storeHours,
            provinceName = provinceName,
            provinceAbreviation = provinceAbreviation,
            postalCode = postalCode,
            phoneNumber = phoneNumber,
            moreInfosBody = moreInfosBody,
            moreInfosImageUrl = moreInfosImageUrl
        )

        return result
    }

    /**
     * Skips null or empty parts: name "A" and address "B" give "A\nB", address only gives "B",
     * neither gives "N/A".
     */
    fun formattedAddress2Lines(): String{
        var result = ""
        if(!name.isNullOrEmpty()) {
            result += "$name"
        }
        if(!address.isNullOrEmpty()) {
            if (result.isNotEmpty())
                result += "\n"
            result += "$address"
        }
        if(result.isEmpty()){
            result+="N/A"
        }
        return result
    }

    /**
     * distanceTo returns meters between the two points, and the result is also stored in distance,
     * which the other overload never does.
     */
    fun calculateDistance(other: Location): Float {

        val storeLocation = Location("")
        storeLocation.latitude = this.latitude
        storeLocation.longitude = this.longitude

        val result = storeLocation.distanceTo(other)
        distance = result
        return result
    }

    /**
     * Same computation between two stores, leaving both distance fields untouched.
     */
    fun calculateDistance(store: StoreDto): Float {

        val storeLocation = Location("")

        storeLocation.latitude = store.latitude
        storeLocation.longitude = store.longitude

        val thisLocation = Location("")
        thisLocation.latitude = this.latitude
        thisLocation.longitude = this.longitude

        return thisLocation.distanceTo(storeLocation)
    }

    /**
     * With no storeHours list, or no entry for today, the result is false.
     */
    fun isCurrentlyOpen(): Boolean {
        val todayTime = GregorianCalendar.getInstance()
        val openingTime = GregorianCalendar.getInstance()
        val closingTime = GregorianCalendar.getInstance()

        val today = todayTime.get(Calendar.DAY_OF_WEEK)

        // Calendar.DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7); if several entries share a
        // day, only the first is used.
        val hourRule = this.storeHours?.firstOrNull { it.dayOfTheWeek.calendarValue == today }

        hourRule?.let {
            openingTime.time = storeHoursFormat.parse(hourRule.openingTime)
            closingTime.time = storeHoursFormat.parse(hourRule.closingTime)

            // Hours and minutes are compared: open from the opening time up to (excluding) the closing time
            val minuteNow = todayTime.get(Calendar.HOUR_OF_DAY) * 60 + todayTime.get(Calendar.MINUTE)
            val openingMinute = openingTime.get(Calendar.HOUR_OF_DAY) * 60 + openingTime.get(Calendar.MINUTE)
            val closingMinute = closingTime.get(Calendar.HOUR_OF_DAY) * 60 + closingTime.get(Calendar.MINUTE)
            // Example: opening at 8:00 gives 480, closing at 21:00 gives 1260; at 20:59 (1259) it
            // is open, at 21:00 (1260) closed.
            return !(minuteNow < openingMinute || minuteNow >= closingMinute)
        }

        return false
    }

    /**
     * Reparses today's closingTime with storeHoursFormat and reformats it with hoursFormat, or
     * returns null without an entry for today; the return inside let exits the function.
     */
    fun getClosingHour(): String? {
        val todayTime = GregorianCalendar.getInstance()

        val today = todayTime.get(Calendar.DAY_OF_WEEK)

        val hourRule: StoreHoursDto? = this.storeHours?.firstOrNull { it.dayOfTheWeek.calendarValue == today }

        return hourRule?.let {
            val closingTime = GregorianCalendar.getInstance()
            closingTime.time = storeHoursFormat.parse(hourRule.closingTime)
            return hoursFormat.format(closingTime.time)
        }
    }

    /**
     * Checks the given day's entry, or today's when day is null, for the exact strings "00:00" and
     * "23:59"; any other spelling, or no entry, gives false.
     */
    fun isAlwaysOpen(day: StoreHoursDto? = null): Boolean {
        val todayTime = GregorianCalendar.getInstance()

        var hourRule: StoreHoursDto? = day

        if(hourRule == null) {
            val today = todayTime.get(Calendar.DAY_OF_WEEK)

            hourRule = this.storeHours?.firstOrNull { it.dayOfTheWeek.calendarValue == today }
        }

        return hourRule?.let {
            (it.openingTime == "00:00" && it.closingTime == "23:59")
        } ?: false
    }

    /**
     * Same lookup as isAlwaysOpen, but both times must be exactly "00:00".
     */
    fun isAlwaysClosed(day: StoreHoursDto? = null): Boolean {
        val todayTime = GregorianCalendar.getInstance()

        var hourRule: StoreHoursDto? = day

        if(hourRule == null) {
            val today = todayTime.get(Calendar.DAY_OF_WEEK)

            hourRule = this.storeHours?.firstOrNull { it.dayOfTheWeek.calendarValue == today }
        }

        return hourRule?.let {
            (it.openingTime == "00:00" && it.closingTime == "00:00")
        } ?: false
    }

    /**
     * Description: (Check if the stores have the same id)
     *
     * @param other - Store (Store to check if have the same id.)
     *
     * @return Boolean (Returns true if the stores have the same id, otherwise returns false.)
     */

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or non-StoreDto argument fails here, before the cast.
        if (javaClass != other?.javaClass) return false

        other as StoreDto
        return this.id == other.id
    }

    /**
     * Hashes id alone to match equals, so sets and maps keep one entry per store id even when
     * other fields differ.
     */
    override fun hashCode(): Int {
        return this.id.hashCode()
    }

    /**
     * Shows the name, or an empty string when name is null, in place of the generated data-class
     * text.
     */
    override fun toString(): String {
        return this.name ?: ""
    }
}
