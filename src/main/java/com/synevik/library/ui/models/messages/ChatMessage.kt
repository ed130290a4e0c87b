/*
 * UI message model, built once from the server's NMessage. Its content is fixed; only the
 * grouping, time display and read state can change. The copy constructor carries all three mutable
 * fields, and merge uses it so a newer message replaces the old one without losing a read mark.
 */
package com.synevik.library.ui.models.messages

import com.synevik.library.core.data.messages.MessageGroupPosition
import com.synevik.library.repository.models.remote.messages.NMessage

/** One message of the chat list, built from the server's message. */
class ChatMessage private constructor(
    val id: Int,
    val uuid: String,
    val timestamp: Long,
    val type: MessageType,
    val authorType: String,
    val senderId: Int,
    val text: String?,
    val eventType: String?,
    val actor: Actor?,
    val fileUrl: String?,
    val fileName: String?
) {
    var groupPosition: MessageGroupPosition = MessageGroupPosition.NONE
    var showTime: Boolean = false
    var isRead: Boolean = false

    /**
     * A missing createdAt gives a timestamp of 0, and an unknown kind makes the type NONE.
     */
    internal constructor(nMessage: NMessage) : this(
        id = nMessage.id,
        uuid = nMessage.uuid,
        timestamp = nMessage.createdAt?.millis ?: 0L,
        type = MessageType.from(nMessage.kind, nMessage.authorType),
        authorType = nMessage.authorType,
        senderId = nMessage.senderId,
        text = nMessage.text,
        eventType = nMessage.eventType,
        actor = nMessage.actor?.let { Actor(it.actorId, it.actorName, it.rating, it.status) },
        fileUrl = nMessage.file?.url,
        fileName = nMessage.file?.name
    ) {
        // isRead is not a constructor parameter, so it is set after construction.
        isRead = nMessage.isRead
    }

    constructor(other: ChatMessage) : this(
        other.id, other.uuid, other.timestamp, other.type, other.authorType, other.senderId,
        other.text, other.eventType, other.actor, other.fileUrl, other.fileName
    ) {
        // Without these copies the new object would fall back to NONE, false and false.
        groupPosition = other.groupPosition
        showTime = other.showTime
        isRead = other.isRead
    }

    /** The newer copy of this message: its content, with the read state of either. */
    fun merge(other: ChatMessage): ChatMessage = ChatMessage(other).also { it.isRead = isRead || other.isRead }

    class Actor(val actorId: Int?, val actorName: String?, val rating: Int?, val status: Int?)

    class Part {
        /** What a message part being sent carries. */
        enum class Type { TEXT, FILE, IMAGE, VIDEO, LOCATION }
    }
}
