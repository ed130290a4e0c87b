package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.ui.models.chats.ChatItem
import com.synevik.library.utils.Mapper

/** The card of one chat. */
internal class ChatInfoMapper : Mapper<NChatData, ChatItem> {
    override suspend fun map(oldObject: NChatData) = ChatItem(oldObject)
}

/** One card per chat, in the server's order. */
internal class ChatItemsListMapper : Mapper<List<NChatData>, List<ChatItem>> {
    override suspend fun map(oldObject: List<NChatData>) = oldObject.map { ChatItem(it) }
}
