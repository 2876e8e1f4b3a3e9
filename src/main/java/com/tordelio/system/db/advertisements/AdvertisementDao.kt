/*
 * Room data access for the advertisement table, adding to the operations inherited from
 * LLDefaultDao; reads return either a one-shot suspend list or LiveData filtered by display type.
 */
package com.tordelio.system.db.advertisements

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.tordelio.system.db.advertisements.AdvertisementModel.DisplayType
import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface AdvertisementDao : LLDefaultDao<AdvertisementModel> {
    @Query("SELECT * FROM ${AdvertisementModel.TABLE_NAME}")
    suspend fun findAllAds(): List<AdvertisementModel>

    /**
     * Room binds adType through a type converter, so the column is compared with the enum name;
     * the CAROUSEL default applies only when Kotlin callers leave the argument out.
     */
    @Query("SELECT * FROM ${AdvertisementModel.TABLE_NAME} WHERE ${AdvertisementModel.Fields.DISPLAY_TYPE} = :adType ")
    fun findAdForCarousel(adType: DisplayType = DisplayType.CAROUSEL): LiveData<List<AdvertisementModel>>

    @Query("DELETE FROM ${AdvertisementModel.TABLE_NAME}")
    fun deleteAll()


}
