package com.synevik.library.ui.screens.chat.adapter.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.chat.adapter.MessageListCallbacks
import com.synevik.library.chat.systemmessage.SystemMessageFormatter
import com.synevik.library.core.data.messages.MessageGroupPosition
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.core.ui.chat.adapter.holders.messages.MessageGroupViewHolder
import com.synevik.library.core.ui.chat.adapter.holders.messages.MessageReadStateViewHolder
import com.synevik.library.helpers.extensions.contrastColor
import com.synevik.library.helpers.extensions.resolveColor
import com.synevik.library.helpers.extensions.setVisible
import com.synevik.library.ui.models.messages.ChatMessage

/** The loading footer and items of no known type: nothing to bind. */
internal class DefaultMessageViewHolder(view: View, theme: HCChatAreaTheme) : RecyclerView.ViewHolder(view)

/** A message that stands alone, such as a system event, shown as centred text. */
internal open class MessageViewHolder(
    view: View,
    private val theme: HCChatAreaTheme,
    private val callbacks: MessageListCallbacks
) : RecyclerView.ViewHolder(view) {

    private val text: TextView = view.findViewById(R.id.hc_message_text)

    open fun bind(message: ChatMessage) {
        text.setTextColor(contrastColor(itemView.context.resolveColor(theme.backgroundColor)))
        text.text = if (message.type.isSystem()) {
            SystemMessageFormatter.formatMessage(itemView.context, message, null, callbacks.currentChat)
        } else message.text
    }
}

/** The customer's own text message; a long press puts the text back for editing. */
internal class CustomerMessageViewHolder(view: View, theme: HCChatAreaTheme, callbacks: MessageListCallbacks) :
    MessageGroupViewHolder(view, theme, callbacks) {

    override fun bind(message: ChatMessage, showTime: Boolean, position: MessageGroupPosition) {
        super.bind(message, showTime, position)
        itemView.setOnLongClickListener {
            callbacks.editMessage(message.uuid, message.text)
            true
        }
    }
}

/**
 * An agent's text message; a long press replies to it. An unread one is handed to updateMessage
 * once it is on screen, so the host can mark it read.
 */
internal class AgentMessageViewHolder(view: View, theme: HCChatAreaTheme, callbacks: MessageListCallbacks) :
    MessageGroupViewHolder(view, theme, callbacks), MessageReadStateViewHolder {

    private var message: ChatMessage? = null

    override fun bind(message: ChatMessage, showTime: Boolean, position: MessageGroupPosition) {
        super.bind(message, showTime, position)
        this.message = message
        itemView.setOnLongClickListener {
            callbacks.replyToMessage(message.uuid, message.text, message)
            true
        }
    }

    override fun onAttach() {
        message?.takeIf { !it.isRead }?.let { callbacks.updateMessage(it.uuid, it) }
    }

    override fun onDetach() {
        message = null
    }
}

/** A file: its name; a tap sends a failed outgoing file again. */
internal class FileMessageViewHolder(view: View, theme: HCChatAreaTheme, callbacks: MessageListCallbacks) :
    MessageGroupViewHolder(view, theme, callbacks) {

    override fun bind(message: ChatMessage, showTime: Boolean, position: MessageGroupPosition) {
        super.bind(message, showTime, position)
        text.paintFlags = text.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
        itemView.setOnClickListener {
            if (message.type.isOutgoing() && message.id == 0) {
                callbacks.resendMessage(message.uuid, ChatMessage.Part.Type.FILE, null)
            }
        }
    }
}

/** A picture; a tap on an unsent one sends it again. */
internal class ImageMessageViewHolder(view: View, theme: HCChatAreaTheme, callbacks: MessageListCallbacks) :
    MessageGroupViewHolder(view, theme, callbacks) {

    private val image: ImageView = view.findViewById(R.id.hc_message_image)

    override fun bind(message: ChatMessage, showTime: Boolean, position: MessageGroupPosition) {
        super.bind(message, showTime, position)
        image.contentDescription = message.fileName
        itemView.setOnClickListener {
            if (message.type.isOutgoing() && message.id == 0) {
                callbacks.resendMessage(message.uuid, ChatMessage.Part.Type.IMAGE, null)
            }
        }
    }
}

/** A video link: the preview shows once the host has loaded it. */
internal class VideoMessageViewHolder(view: View, theme: HCChatAreaTheme, callbacks: MessageListCallbacks) :
    MessageGroupViewHolder(view, theme, callbacks) {

    private val image: ImageView = view.findViewById(R.id.hc_message_image)

    override fun bind(message: ChatMessage, showTime: Boolean, position: MessageGroupPosition) {
        super.bind(message, showTime, position)
        image.setVisible(false)
        val url = message.fileUrl ?: message.text
        callbacks.loadVideoPreview(url) {
            if (itemView.tag == message.uuid) image.setVisible(true)
        }
        itemView.tag = message.uuid
    }
}
