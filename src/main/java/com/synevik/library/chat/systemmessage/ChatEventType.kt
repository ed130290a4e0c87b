/*
 * Maps chat system event names to enum constants in two ways: Gson reads the lowercase
 * @SerializedName strings, and fromString upper-cases a name and matches it against the constant
 * names.
 */
package com.synevik.library.chat.systemmessage

import com.google.gson.annotations.SerializedName

enum class ChatEventType(value: Int) {
    @SerializedName("none")
    NONE(-1),

    @SerializedName("conversation_closed")
    CONVERSATION_CLOSED(0),

    @SerializedName("conversation_reopened")
    CONVERSATION_REOPENED(1),

    @SerializedName("conversation_replied")
    CONVERSATION_REPLIED(2),

    @SerializedName("chat_transferred")
    CHAT_TRANSFERRED(3),

    @SerializedName("by")
    BY(4),

    @SerializedName("conversation_started")
    CONVERSATION_STARTED(5),

    @SerializedName("chat_assigned")
    CHAT_ASSIGNED(6),

    @SerializedName("chat_unassigned")
    CHAT_UNASSIGNED(7),

    @SerializedName("set_rating")
    SET_RATING(8),

    @SerializedName("request_rating")
    REQUEST_RATING(9),

    @SerializedName("transcript_sent")
    TRANSCRIPT_SENT(10),

    @SerializedName("client_blocked")
    CLIENT_BLOCKED(11),

    @SerializedName("client_unblocked")
    CLIENT_UNBLOCKED(12),

    @SerializedName("client_subscribed")
    CLIENT_SUBSCRIBED(13),

    @SerializedName("client_unsubscribed")
    CLIENT_UNSUBSCRIBED(14),

    @SerializedName("chat_status_changed")
    CHAT_STATUS_CHANGED(15),

    @SerializedName("resolution_time")
    RESOLUTION_TIME(16);

    companion object {
        /**
         * The match is by constant name after uppercase(), which is locale-independent, so
         * "chat_assigned" becomes CHAT_ASSIGNED; "none" also gives NONE.
         */
        fun fromString(string: String?): ChatEventType {
            if (string == null) return NONE
            var eventType = NONE
            try {
                // valueOf throws IllegalArgumentException for a name with no constant, such as
                // "foo"; the empty catch keeps NONE, so this method never throws.
                eventType = valueOf(string.uppercase())
            } catch (_: IllegalArgumentException) {
            }
            return eventType
        }
    }
}
