/*
 * Converts a list of remote messages into chat messages one at a time through the single-message
 * mapper, keeping input order. An empty input gives an empty list.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.ui.models.messages.ChatMessage
import com.synevik.library.utils.Mapper
import com.synevik.library.repository.models.remote.messages.NMessage

internal class MessageItemsListMapper : Mapper<List<NMessage>, List<ChatMessage>> {

    override suspend fun map(oldObject: List<NMessage>): List<ChatMessage> {
        val itemMapper = MessageItemMapper()
        val result = mutableListOf<ChatMessage>()

        oldObject.forEach {
            result.add(itemMapper.map(it))
        }
        return result
    }
}
