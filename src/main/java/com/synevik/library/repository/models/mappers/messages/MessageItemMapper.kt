/*
 * Wraps a remote message as a UI chat message by passing the remote object itself, not copies of
 * its fields.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.ui.models.messages.ChatMessage
import com.synevik.library.utils.Mapper
import com.synevik.library.repository.models.remote.messages.NMessage

internal class MessageItemMapper : Mapper<NMessage, ChatMessage> {

    override suspend fun map(oldObject: NMessage): ChatMessage =
            ChatMessage(
                    nMessage = oldObject
            )
}
