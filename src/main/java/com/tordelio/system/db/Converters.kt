/*
 * Turns list, enum and date fields into values SQLite can store, and back again; Room calls these
 * when entities are written or read. Lists are stored as JSON text, using a new Gson instance on
 * each call. Enums are stored as their constant name, and dates as epoch milliseconds. Each write
 * method is paired with the read method below it, so the two must stay exact inverses.
 */
package com.tordelio.system.db

import androidx.room.TypeConverter
import com.tordelio.system.db.offers.OfferModel
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.products.TagDto
import com.tordelio.system.db.rewards.RewardDto
import com.tordelio.system.db.stores.StoreHoursDto
import com.tordelio.system.db.user.SEX
import com.google.gson.Gson
import java.util.Date

class Converters {

    /**
     * Gson writes a null list as the text null and an empty list as [], so both fit in a nullable
     * column.
     */
    @TypeConverter
    fun LongListToDb(value : ArrayList<Long>?) : String? {
        return Gson().toJson(value)
    }

    /**
     * For example, "[3,7]" reads back as [3, 7]. A null column or the text null makes Gson return
     * null, which drops through to an empty list, so a stored null never comes back as null.
     */
    @TypeConverter
    fun DbToLongList(value: String?) : ArrayList<Long> {
        val ls: Array<Long>? = Gson().fromJson(value, Array<Long>::class.java)
        ls?.let {
            return ArrayList(it.toList())
        }
        return arrayListOf()
    }

    @TypeConverter
    fun OfferProductListToDb(value : ArrayList<OfferModel.OfferProduct>?) : String? {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun DbToOfferProductList(value: String?) : ArrayList<OfferModel.OfferProduct> {
        val products: Array<OfferModel.OfferProduct>? = Gson().fromJson(value, Array<OfferModel.OfferProduct>::class.java)
        products?.let {
            return ArrayList(it.toList())
        } ?: return arrayListOf()
    }

    /**
     * The return type is a non-null String, but a null list still turns into the text null.
     */
    @TypeConverter
    fun TagListToDb(value : ArrayList<TagDto>?) : String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun DbToTagList(value: String) : ArrayList<TagDto> {
        val tags: Array<TagDto>? = Gson().fromJson(value, Array<TagDto>::class.java)
        tags?.let {
            return ArrayList(it.toList())
        } ?: return arrayListOf()
    }

    @TypeConverter
    fun SexToDb(value: SEX?): String? {
        return value?.name
    }

    /**
     * valueOf needs the exact constant name, including case, and throws IllegalArgumentException
     * for any other stored text.
     */
    @TypeConverter
    fun DbToSex(value: String?): SEX? {
        return if (value == null) {
            null
        } else {
            SEX.valueOf(value)
        }
    }

    @TypeConverter
    fun BarcodeListToDb(value: ArrayList<ProductDto.Barcode>?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun DbToBarcodeList(value: String): ArrayList<ProductDto.Barcode> {
        val ls: Array<ProductDto.Barcode>? = Gson().fromJson(value, Array<ProductDto.Barcode>::class.java)
        ls?.let {
            return ArrayList(it.toList())
        }
        return arrayListOf()
    }

    @TypeConverter
    fun storeHoursToDb(value: List<StoreHoursDto>?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun DbToStoreHours(value: String): List<StoreHoursDto> {
        val ls: Array<StoreHoursDto>? = Gson().fromJson(value, Array<StoreHoursDto>::class.java)
        ls?.let {
            return ArrayList(ls.toList())
        }
        return arrayListOf()
    }

    @TypeConverter
    fun RewardTypeToDb(value: RewardDto.REWARD_TYPE?): String? {
        return value?.name
    }

    @TypeConverter
    fun DbToRewardType(value: String?): RewardDto.REWARD_TYPE? {
        return if (value == null) {
            null
        } else {
            RewardDto.REWARD_TYPE.valueOf(value)
        }
    }

    @TypeConverter
    fun RewardSourceToDb(value: RewardDto.REWARD_SOURCE?): String? {
        return value?.name
    }

    @TypeConverter
    fun DbToRewardSource(value: String?): RewardDto.REWARD_SOURCE? {
        return if (value == null) {
            null
        } else {
            RewardDto.REWARD_SOURCE.valueOf(value)
        }
    }

    /**
     * Stores milliseconds since the epoch, so Date(0) becomes 0 and DbToDate rebuilds the same
     * instant. Neither direction accepts null.
     */
    @TypeConverter
    fun DateToDb(value: Date): Long = value.time

    @TypeConverter
    fun DbToDate(value: Long): Date = Date(value)
}
