/*
 * Tells DiffUtil how two snapshots of chat messages relate, so the list can update only the rows
 * that changed; identity comes from id or uuid, and contents from the fields that change how a row
 * looks.
 */
package com.synevik.library.common.diff

import androidx.recyclerview.widget.DiffUtil
import com.synevik.library.ui.models.messages.ChatMessage

/** Same item: same non-zero id or same non-blank uuid. Same content: same text, read state and grouping. */
internal class MessageDiffCallback(
    private val oldList: List<ChatMessage>,
    private val newList: List<ChatMessage>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // An id of 0 never matches by id and a blank uuid never matches by uuid; for example, old
        // id 0 with uuid "a" and new id 57 with uuid "a" count as the same item.
        return (old.id != 0 && old.id == new.id) || (old.uuid.isNotBlank() && old.uuid == new.uuid)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // Only text, read state, group position and showTime are compared, so a change to any
        // other field keeps the old binding.
        return old.text == new.text && old.isRead == new.isRead &&
            old.groupPosition == new.groupPosition && old.showTime == new.showTime
    }
}
