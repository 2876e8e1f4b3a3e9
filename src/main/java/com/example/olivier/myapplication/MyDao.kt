/*
 * Room DAO for MyModel rows that adds a lookup by the value column on top of LLDefaultDao.
 */
package com.example.olivier.myapplication

import androidx.room.Dao
import androidx.room.Query
import talvanor.com.llpersistence.LLDefaultDao

@Dao
interface MyDao : LLDefaultDao<MyModel> {

    /**
     * LIKE lets callers pass % or _ wildcards; with LIMIT 1 the first match is returned, or null
     * when no row matches.
     */
    @Query("SELECT * FROM ${MyModel.TABLE_NAME} WHERE ${MyModel.Fields.VALUE} LIKE :value LIMIT 1")
    fun findByValue(value : String) : MyModel?

}
