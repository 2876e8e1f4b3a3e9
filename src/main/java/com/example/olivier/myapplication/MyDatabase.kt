/*
 * Declares the Room database whose only table is MyModel's and exposes MyDao through appDao. The
 * companion extends SingletonHolder with a lambda that builds the database from a Context.
 */
package com.example.olivier.myapplication

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import talvanor.com.llfoundation.utils.SingletonHolder

@Database(entities = arrayOf(MyModel::class), version = 1)
abstract class MyDatabase : RoomDatabase() {
    abstract fun appDao() : MyDao

    /**
     * The lambda opens the file myAppDB.db; MyDBManagers.init reaches it through getInstance.
     */
    companion object : SingletonHolder<MyDatabase, Context>({
            context -> Room.databaseBuilder(context, MyDatabase::class.java, "myAppDB.db").build()
    })
}
