/*
 * Gson models of one chat list entry and of the responses that carry one chat or a list of chats.
 */
package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.messages.NMessage

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor; Gson can then use it,
 * and missing keys keep these defaults.
 */
internal class NChatData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("lastMessage") val lastMessage: NMessage? = null,
    @SerializedName("assigneeName") val assigneeName: String? = null,
    @SerializedName("customerId") val customerId: Int = 0,
    @SerializedName("customerToken") val customerToken: Boolean = false
)

/**
 * An absent data key leaves an empty default chat.
 */
internal class NChatResponse(@SerializedName("data") val data: NChatData = NChatData())

/**
 * An absent data key leaves an empty list.
 */
internal class NChatsResponse(@SerializedName("data") val data: List<NChatData> = emptyList())
