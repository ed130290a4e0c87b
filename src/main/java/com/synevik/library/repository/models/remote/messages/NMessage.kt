/*
 * Gson models of a chat message, with its actor and attached file, and of a response that holds a
 * list of messages. When parsed with the Gson that registers them, TimeData fields go through
 * TimeDataDeserializer and the message itself goes through NMessageItemDeserializer.
 */
package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.time.TimeData

/**
 * A chat message as the server sends it. eventData keeps the raw JSON of the event payload, so it
 * can travel in a broadcast intent.
 */
internal class NMessage(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("uuid") val uuid: String = "",
    @SerializedName("kind") val kind: String = "text",
    @SerializedName("text") val text: String? = null,
    @SerializedName("createdAt") val createdAt: TimeData? = null,
    @SerializedName("authorType") val authorType: String = "",
    @SerializedName("senderId") val senderId: Int = 0,
    @SerializedName("eventType") val eventType: String? = null,
    @SerializedName("actor") val actor: Actor? = null,
    @SerializedName("file") val file: File? = null,
    @SerializedName("isRead") val isRead: Boolean = false,
    @SerializedName("customerId") val customerId: Int = 0,
    @SerializedName("customerToken") val customerToken: Boolean = false
) {
    /**
     * Gson skips transient fields, so eventData is neither written nor read from JSON and stays
     * null until code sets it.
     */
    @Transient
    var eventData: String? = null

    /**
     * Every field is nullable with a null default, so a partial actor object still parses.
     */
    class Actor(
        @SerializedName("id") val actorId: Int? = null,
        @SerializedName("name") val actorName: String? = null,
        @SerializedName("rating") val rating: Int? = null,
        @SerializedName("status") val status: Int? = null
    )

    /**
     * Nested in NMessage, so this File is not java.io.File.
     */
    class File(
        @SerializedName("url") val url: String? = null,
        @SerializedName("name") val name: String? = null
    )
}

/**
 * Parses the messages key; when it is absent the list is empty.
 */
internal class NMessagesResponse(@SerializedName("messages") val messages: List<NMessage> = emptyList())
