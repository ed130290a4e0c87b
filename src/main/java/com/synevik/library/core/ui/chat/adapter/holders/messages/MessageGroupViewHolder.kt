/*
 * Gives chat message rows their shared binding: subclasses supply the layout, and bind styles the
 * day header, the bubble, the text and the read status from the message and its place in a
 * same-sender run. bind reads the stored marker, so the adapter must call setReadMarkerId before
 * bind for the marker to take effect.
 */
package com.synevik.library.core.ui.chat.adapter.holders.messages

import android.graphics.drawable.GradientDrawable
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.chat.adapter.MessageListCallbacks
import com.synevik.library.core.data.messages.MessageGroupPosition
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.helpers.extensions.contrastColor
import com.synevik.library.helpers.extensions.dpToPx
import com.synevik.library.helpers.extensions.resolveColor
import com.synevik.library.helpers.extensions.setVisible
import com.synevik.library.ui.models.messages.ChatMessage

/**
 * A message that groups with its neighbours: a day header when showTime, a bubble whose corners
 * follow the group position, and "read" under outgoing messages up to the read marker.
 */
internal abstract class MessageGroupViewHolder(
    view: View,
    protected val theme: HCChatAreaTheme,
    protected val callbacks: MessageListCallbacks
) : RecyclerView.ViewHolder(view) {

    protected val context = view.context
    private val day: TextView = view.findViewById(R.id.hc_message_day)
    private val bubble: View = view.findViewById(R.id.hc_message_bubble)
    private val status: TextView = view.findViewById(R.id.hc_message_status)
    protected val text: TextView = view.findViewById(R.id.hc_message_text)
    /**
     * Ids from 1 up to this value count as read; when it is null, only each message's own isRead
     * flag counts.
     */
    private var readMarkerId: Int? = null

    fun setReadMarkerId(id: Int?) {
        readMarkerId = id
    }

    open fun bind(message: ChatMessage, showTime: Boolean, position: MessageGroupPosition) {
        day.setVisible(showTime)
        day.text = DateFormat.getDateFormat(context).format(message.timestamp)
        val color = context.resolveColor(
            if (message.type.isOutgoing()) theme.progressViewsColor else theme.additionalMessagesBackgroundColor
        )
        val radius = context.dpToPx(16).toFloat()
        val small = context.dpToPx(4).toFloat()
        // Flat corners join a bubble to its neighbours. FIRST is rounded on top and flat below,
        // LAST is flat on top and rounded below, and MIDDLE is flat on both. SINGLE and NONE are
        // rounded all round. For example, MIDDLE gets 4dp on all corners.
        val top = if (position == MessageGroupPosition.MIDDLE || position == MessageGroupPosition.LAST) small else radius
        val bottom = if (position == MessageGroupPosition.MIDDLE || position == MessageGroupPosition.FIRST) small else radius
        bubble.background = GradientDrawable().apply {
            setColor(color)
            // cornerRadii takes x,y pairs clockwise from the top-left, so the first four values
            // set the two top corners and the last four set the two bottom ones.
            cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
        }
        text.setTextColor(contrastColor(color))
        text.text = message.text ?: message.fileName ?: ""
        val marker = readMarkerId
        // For example, with marker 120, a message with id 118 shows as read even when isRead is
        // false; id 0 is never read through the marker.
        val read = message.isRead || (marker != null && message.id in 1..marker)
        status.setVisible(message.type.isOutgoing() && read)
    }
}
