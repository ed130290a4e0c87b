/*
 * Declares the Room insert and queries on the ItemCounts table, all keyed by its width column.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.synevik.library.repository.storage.database.model.counts.ItemCounts

@Dao
internal interface ItemDao {

    /**
     * An insert whose width matches an existing row replaces that row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ItemCounts)

    /**
     * Selects the key column matched against itself, so the result equals databaseId when the row
     * exists and is null when it does not.
     */
    @Query("SELECT width FROM ItemCounts WHERE width = :databaseId")
    suspend fun count(databaseId: Int): Int?

    @Query("SELECT * FROM ItemCounts WHERE width = :databaseId")
    suspend fun findById(databaseId: Int): ItemCounts?
}
