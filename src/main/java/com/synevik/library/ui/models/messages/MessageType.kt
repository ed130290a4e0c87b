package com.synevik.library.ui.models.messages

/**
 * The kind of a list item, also used as its view type. Customer messages are outgoing; the text ones
 * are grouped and have their own holders.
 */
enum class MessageType(val value: Int) {
    NONE(0),
    LOADING(1),
    SYSTEM(2),
    TEXT_CUSTOMER(3),
    TEXT_AGENT(4),
    FILE_CUSTOMER(5),
    FILE_AGENT(6),
    IMAGE_CUSTOMER(7),
    IMAGE_AGENT(8),
    VIDEO_CUSTOMER(9),
    VIDEO_AGENT(10);

    val isCustomer get() = this == TEXT_CUSTOMER
    val isAgent get() = this == TEXT_AGENT
    val isFile get() = this == FILE_CUSTOMER || this == FILE_AGENT
    val isImage get() = this == IMAGE_CUSTOMER || this == IMAGE_AGENT
    val isVideo get() = this == VIDEO_CUSTOMER || this == VIDEO_AGENT
    val isText get() = this == TEXT_CUSTOMER || this == TEXT_AGENT || this == SYSTEM
    val isGrouped get() = this == TEXT_CUSTOMER || this == TEXT_AGENT

    fun isOutgoing() = this == TEXT_CUSTOMER || this == FILE_CUSTOMER || this == IMAGE_CUSTOMER || this == VIDEO_CUSTOMER

    fun isSystem() = this == SYSTEM

    fun viewType() = value

    companion object {
        fun fromViewType(viewType: Int) = values().firstOrNull { it.value == viewType } ?: NONE

        /** From the message kind and author type the server sends. */
        fun from(kind: String, authorType: String): MessageType {
            val customer = authorType == "customer"
            return when (kind) {
                "system" -> SYSTEM
                "file" -> if (customer) FILE_CUSTOMER else FILE_AGENT
                "image" -> if (customer) IMAGE_CUSTOMER else IMAGE_AGENT
                "video" -> if (customer) VIDEO_CUSTOMER else VIDEO_AGENT
                "text" -> if (customer) TEXT_CUSTOMER else TEXT_AGENT
                else -> NONE
            }
        }
    }
}
