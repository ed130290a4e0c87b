package com.synevik.library.ui.screens.chat.adapter.layouts

import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageType

/**
 * Picks the message layouts: outgoing messages sit on the right and the others on the left, or the
 * other way round when the language reads right to left.
 */
internal class LayoutsRtlController(private val isLtr: Boolean) {

    private fun side(outgoing: Boolean) =
        if (outgoing == isLtr) R.layout.hc_item_message_right else R.layout.hc_item_message_left

    fun layoutFor(type: MessageType): Int = when (type) {
        MessageType.NONE, MessageType.LOADING -> R.layout.hc_item_message_loading
        else -> side(type.isOutgoing())
    }

    fun agentLayoutFor(isOutgoing: Boolean): Int = side(isOutgoing)

    fun contentLayoutFor(type: MessageType): Int =
        if (type.isImage || type.isVideo) R.layout.hc_item_content_media else R.layout.hc_item_content_none
}
