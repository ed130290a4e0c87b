/*
 * Holds a chat's messages sorted newest first and feeds them to a RecyclerView, with an optional
 * loading row after the last message. Most mutators build a new list, replace the messages they
 * touch with copies whose group position is reset, and pass the result to submitMessages. That
 * method sorts the list, diffs it with DiffUtil against the current contents, swaps them in and
 * dispatches the changes. At bind time each message's group position and time flag are worked out
 * from its neighbours and written back onto the message. getTopOffset later reads that stored
 * group position to choose the spacing above each row.
 */
package com.synevik.library.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.ui.screens.chat.adapter.holders.DefaultMessageViewHolder
import com.synevik.library.ui.screens.chat.adapter.holders.MessageViewHolder
import com.synevik.library.core.ui.chat.adapter.holders.messages.MessageGroupViewHolder
import com.synevik.library.core.ui.chat.adapter.holders.messages.MessageReadStateViewHolder
import com.synevik.library.ui.models.messages.ChatMessage
import com.synevik.library.core.data.messages.MessageGroupPosition
import com.synevik.library.ui.models.messages.MessageType
import com.synevik.library.common.diff.MessageDiffCallback
import com.synevik.library.helpers.extensions.dpToPx
import com.synevik.library.core.utils.TimeUtils
import com.synevik.library.utils.views.decoration.SpacingDecoration

/**
 * parent is used only for its context when converting dp offsets, and view holders are created by
 * viewHolderFactory.
 */
internal class MessageListAdapter(
    private val parent: ViewGroup,
    private val useLargeTopSpacing: Boolean,
    private val viewHolderFactory: ChatAdapter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SpacingDecoration.OffsetProvider {

    /**
     * Handed to each MessageGroupViewHolder during binding; setting it does not rebind rows
     * already shown.
     */
    private var readMarkerId: Int? = null
    /**
     * When true, itemCount is messages.size + 1 and that extra last position reports
     * MessageType.LOADING.
     */
    private var hasLoadingFooter: Boolean = false

    private val messages = mutableListOf<ChatMessage>()

    // Orders messages newest first
    class DescendingTimeComparator<T : ChatMessage> : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            return compareValues(second.timestamp, first.timestamp)
        }
    }

    /**
     * With newest-first order this is the newest message's id, or -1 when the list is empty.
     */
    val firstMessageId: Int get() = messages.getOrNull(0)?.id ?: -1

    fun setReadMarkerId(readMarkerId: Int?) {
        this.readMarkerId = readMarkerId
    }

    override fun getItemViewType(position: Int): Int {
        // Checked first because getMessage returns null for the footer position, which would
        // otherwise give NONE.
        if (hasLoadingFooter && position == itemCount - 1) return MessageType.LOADING.value
        val message = getMessage(position)
        return message?.type?.value ?: MessageType.NONE.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewHolderFactory.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This holder receives no message data.
        if (holder is DefaultMessageViewHolder) {
            return
        }
        val message = getMessage(position) ?: return
        if (holder is MessageViewHolder) {
            holder.bind(message)
            return
        }
        // Index position + 1 is the older neighbour and position - 1 the newer one; at either end
        // getOrNull yields null, so position 0 simply has no newer neighbour.
        val nextMessage = getMessage(position + 1)
        val previousMessage = getMessage(position - 1)

        val showTime = !TimeUtils.isSameDay(message.timestamp, nextMessage?.timestamp)
        val hasNextSameGroup = message.isSameGroup(nextMessage)
        val hadPreviousSameGroup = previousMessage.isSameGroup(message)
        // Example: the older neighbour is in the same group but the newer one is not, so
        // hasNextSameGroup is true and hadPreviousSameGroup is false, giving LAST.
        val groupPosition = when {
            !hasNextSameGroup && !hadPreviousSameGroup -> MessageGroupPosition.SINGLE
            !hasNextSameGroup && hadPreviousSameGroup -> MessageGroupPosition.FIRST
            hasNextSameGroup && hadPreviousSameGroup -> MessageGroupPosition.MIDDLE
            hasNextSameGroup && !hadPreviousSameGroup -> MessageGroupPosition.LAST
            else -> MessageGroupPosition.SINGLE
        }
        // Stored on the message so getTopOffset can pick the spacing from it without recomputing.
        message.groupPosition = groupPosition
        message.showTime = showTime

        if (holder is MessageGroupViewHolder) {
            holder.setReadMarkerId(readMarkerId)
            holder.bind(message, showTime, groupPosition)
        }
    }

    override fun getItemCount() = messages.size + if (hasLoadingFooter) 1 else 0

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is MessageReadStateViewHolder) holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is MessageReadStateViewHolder) holder.onDetach()
    }

    override fun getTopOffset(position: Int): Int {
        // Positions outside the list, including the loading footer, give null here and so a zero
        // offset.
        val message = try {
            getMessage(position)
        } catch (e: Exception) {
            null
        }
        if (message == null ||
            message.type == MessageType.LOADING ||
            message.type == MessageType.SYSTEM) return 0
        // A NONE value left by resetItemAt falls into the 10dp case until the row is bound again.
        return when(message.groupPosition) {
            MessageGroupPosition.MIDDLE,
            MessageGroupPosition.LAST ->
                parent.context.dpToPx(3)
            else -> parent.context.dpToPx(10)
        }
    }

    override fun getBottomOffset(position: Int): Int {
        // Only position 0, the newest message, gets bottom space: 26dp with large spacing,
        // otherwise 10dp.
        val hasLargeTopSpacing = useLargeTopSpacing && position == 0
        val hasMediumTopSpacing = !useLargeTopSpacing && position == 0

        return when {
            hasLargeTopSpacing -> parent.context.dpToPx(26)
            hasMediumTopSpacing -> parent.context.dpToPx(10)
            else -> 0
        }
    }

    /**
     * Each message whose id is listed is replaced in place by a copy with isRead set; ids not
     * found are ignored. isRead takes part in isSameGroup, so grouping can change on the next
     * bind.
     */
    fun markAsRead(messageIds: List<Int>) {
        val newList = messages.toMutableList()
        for (i in 0 until newList.size) {
            val msg = newList[i]
            if (msg.id in messageIds) {
                newList.removeAt(i)
                val newMsg = ChatMessage(msg)
                newMsg.isRead = true
                newList.add(i, newMsg)
            }
        }
        submitMessages(newList)
    }

    fun addMessages(newMessages: List<ChatMessage>) {
        // New messages go onto the older end in the given order without sorting, and the diff runs
        // from the old list to that plain concatenation.
        val diff = MessageDiffCallback(messages, messages + newMessages)
        val diffResult = DiffUtil.calculateDiff(diff)
        val newList = messages.toMutableList()
        // The first appended message has its group position reset.
        val firstAppendedIndex = messages.size
        newList.addAll(newMessages)
        resetItemAt(firstAppendedIndex, newList)
        messages.clear()
        messages.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * The loading footer flag is left unchanged.
     */
    fun clearMessages() {
        val count = messages.size
        messages.clear()
        notifyItemRangeRemoved(0, count)
    }

    /**
     * Known messages are merged in place and their older neighbour is reset so its grouping is
     * recomputed; any that match nothing are added through prependMessages, which then sorts.
     */
    fun upsertMessages(newMessages: List<ChatMessage>) {
        val newList = messages.toMutableList()
        val remainingMessages = mutableListOf<ChatMessage>()
        for (message in newMessages) {
            val index = messages.indexOfMessage(message)
            if (index in 0 until itemCount) {
                newList[index] = newList[index].merge(message)
                resetItemAt(index + 1, newList)
                continue
            }
            remainingMessages += message
        }
        if (remainingMessages.isEmpty()) submitMessages(newList)
        else prependMessages(remainingMessages, newList)
    }

    fun removeMessage(message: ChatMessage) {
        val index = messages.indexOfMessage(message)
        // Removal is notified right away; then the messages at the old index (the former older
        // neighbour) and index - 1 (the newer one) are reset and submitted so both regroup.
        if (index !in 0 until itemCount) return
        messages.removeAt(index)
        notifyItemRemoved(index)
        val resetList = messages.toMutableList()
        resetItemAt(index, resetList)
        resetItemAt(index - 1, resetList)
        submitMessages(resetList)
    }

    fun setLoadingFooterVisible(visible: Boolean) {
        // Nothing is notified when the requested state equals the current one.
        if (hasLoadingFooter == visible) {
            if (visible && hasLoadingFooter != visible) {
                notifyItemChanged(itemCount - 1)
            }
            return
        }

        hasLoadingFooter = visible
        if (!hasLoadingFooter) {
            // The footer sits at position messages.size, both when it is removed and when it is
            // inserted.
            notifyItemRemoved(messages.size)
        } else {
            notifyItemInserted(messages.size)
        }
    }

    /**
     * Placed at the newest end of the given list; submitMessages then sorts by timestamp.
     */
    private fun prependMessages(newMessages: List<ChatMessage>, currentList: List<ChatMessage>) {
        val newList = currentList.toMutableList()
        newList.addAll(0, newMessages)
        resetItemAt(1, newList)
        submitMessages(newList)
    }

    /**
     * A position outside the list is skipped, for example index - 1 = -1 after removing the newest
     * message.
     */
    private fun resetItemAt(position: Int, newList: MutableList<ChatMessage>) {
        val msgTemp = newList.getOrNull(position) ?: return
        val msg = ChatMessage(msgTemp)
        msg.groupPosition = MessageGroupPosition.NONE
        newList.removeAt(position)
        newList.add(position, msg)
    }

    private fun getMessage(position: Int) = messages.getOrNull(position)

    /**
     * A null on either side is never grouped; otherwise author type, sender, read state and
     * calendar day must all match.
     */
    private fun ChatMessage?.isSameGroup(msg: ChatMessage?): Boolean {
        return this != null
                && msg != null
                && authorType == msg.authorType
                && senderId == msg.senderId
                && isRead == msg.isRead
                && TimeUtils.isSameDay(timestamp, msg.timestamp)
    }

    // Matches by a non-zero id or by a non-blank uuid
    private fun List<ChatMessage>.indexOfMessage(message: ChatMessage): Int {
        return indexOfFirst {
            (it.id != 0 && it.id == message.id) ||
                    (it.uuid.isNotBlank() && it.uuid == message.uuid)
        }
    }

    private fun submitMessages(newList: List<ChatMessage>) {
        // Stored sorted newest first, whatever order newList has; the diff is taken against that order.
        val sortedList = newList.sortedWith(DescendingTimeComparator())
        // calculateDiff runs before messages is cleared because the callback receives this live
        // list as its old side.
        val diff = MessageDiffCallback(messages, sortedList)
        val diffResult = DiffUtil.calculateDiff(diff)
        messages.clear()
        messages.addAll(sortedList)
        diffResult.dispatchUpdatesTo(this)
    }

}
