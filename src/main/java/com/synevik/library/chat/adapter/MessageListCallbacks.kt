/*
 * Defines what the chat message list needs from its host: chat lookup, the sending and changing of
 * messages and attachments, and video preview loading. The host implements it, and the list calls
 * into it.
 */
package com.synevik.library.chat.adapter

import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.ui.models.chats.ChatItem
import com.synevik.library.ui.models.messages.ChatMessage

interface MessageListCallbacks {
    fun getChat(): ChatItem?
    fun getChatById(id: Int?): ChatItem?
    fun sendAttachment(
        attachmentType: Int,
        fileSettings: String?,
        attachment: ChatMessage.Part.Type?,
        messageUuid: Int?
    )
    fun sendText(messageText: String?, attachment: ChatMessage.Part.Type?, messageUuid: Int?)
    fun updateMessage(messageId: String?, message: ChatMessage)
    fun editMessage(messageId: String?, message: String?)
    fun replyToMessage(messageId: String?, message: String?, replyTo: ChatMessage)
    fun sendLocation(
        longitude: String?,
        latitude: String?,
        location: String?,
        locationName: String?,
        staticMapUrl: String?,
        attachment: ChatMessage.Part.Type?,
        messageUuid: Int?
    )
    /**
     * The preview is delivered later through callback instead of being returned.
     */
    fun loadVideoPreview(url: String?, callback: (VideoPreviewModel) -> Unit)

    fun resendMessage(messageId: String?, attachment: ChatMessage.Part.Type?, messageUuid: Int?)
    fun forwardMessage(messageId: String?, attachment: ChatMessage.Part.Type?, messageUuid: Int?)
    fun clearChat()

    /**
     * Read as a property, while getChat supplies the chat through a method call.
     */
    val currentChat: ChatItem?
}
