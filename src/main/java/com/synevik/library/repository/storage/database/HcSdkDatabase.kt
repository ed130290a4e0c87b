/*
 * Defines a Room database that holds the ItemCounts table and builds it either in memory or in a
 * named file. Callers reach the table only through the DAO that itemDao returns.
 */
package com.synevik.library.repository.storage.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.synevik.library.repository.storage.database.dao.ItemDao
import com.synevik.library.repository.storage.database.model.counts.ItemCounts

@Database(
    entities = [ItemCounts::class],
    version = 1,
    exportSchema = false
)
internal abstract class HcSdkDatabase : RoomDatabase() {

    companion object {
        /**
         * The builder falls back to destructive migration, so a schema version change without a
         * migration drops and recreates the table instead of failing, and the stored rows are
         * lost.
         */
        fun create(context: Context, useInMemory: Boolean): HcSdkDatabase {
            val databaseBuilder = if (useInMemory) {
                Room.inMemoryDatabaseBuilder(context, HcSdkDatabase::class.java)
            } else {
                Room.databaseBuilder(context, HcSdkDatabase::class.java, "hc.sdk.database")
            }
            return databaseBuilder
                .fallbackToDestructiveMigration()
                .build()
        }
    }

    abstract fun itemDao(): ItemDao
}
