/*
 * Room database over the three bean tables, with one DAO per table. Every call to create builds a
 * new instance on the file "app.db", so each view model and test helper that calls it works on its
 * own instance of the same file.
 */
package com.shsh.wfyswwyl.db

import android.content.Context
import androidx.room.*
import app.dao.*
import com.shsh.wfyswwyl.bean.*

@Database(entities = [SportEntity::class, SportRecordBean::class, WeightDateBean::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun sportDao(): SportEntityDao
    abstract fun sportRecordDao(): SportRecordDao
    abstract fun weightDao(): WeightRecordDao

    companion object {
        fun create(context: Context) = Room.databaseBuilder(context, AppDatabase::class.java, "app.db").build()
    }
}
