/*
 * Holds the app-wide Room database and its DAO; init must run before either lateinit field is
 * read.
 */
package com.example.olivier.myapplication

import android.content.Context

object MyDBManagers {

    lateinit var myDatabase : MyDatabase
    lateinit var myDao: MyDao

    fun init(context: Context) {
        myDatabase = MyDatabase.getInstance(context)
        myDao = myDatabase.appDao()
    }
}
