/*
 * Room entity for one row of three integers, with width as the primary key, which callers must set
 * themselves.
 */
package com.synevik.library.repository.storage.database.model.counts

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
internal class ItemCounts(
    @PrimaryKey(autoGenerate = false)
    private val width: Int = 0,

    private val height: Int = 0,

    private val depth: Int = 0
) {
    /**
     * The getters give read-only access to the private constructor values.
     */
    fun getWidth(): Int {
        return width
    }

    fun getHeight(): Int {
        return height
    }

    fun getDepth(): Int {
        return depth
    }
}
