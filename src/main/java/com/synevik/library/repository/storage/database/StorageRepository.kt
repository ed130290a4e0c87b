/*
 * Forwards inserts and lookups to the database's ItemDao and adds no logic of its own.
 */
package com.synevik.library.repository.storage.database

import com.synevik.library.repository.storage.database.model.counts.ItemCounts

internal class StorageRepository(private val db: HcSdkDatabase) {

    suspend fun insert(itemCounts: ItemCounts) {
        db.itemDao().insert(itemCounts)
    }

    /**
     * Yields the id itself when a row with that key exists, otherwise null.
     */
    suspend fun getItemById(id: Int): Int? = db.itemDao().count(id)

    suspend fun findById(id: Int): ItemCounts? {
        return db.itemDao().findById(id)
    }
}
