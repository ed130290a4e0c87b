/*
 * Builds chat message view holders: the view type picks a holder class, an RTL-aware controller
 * picks a frame layout, and a content layout is nested inside that frame. Holders get the adapter
 * itself as their callback, and the adapter passes those calls on to an optional listener, giving
 * Unit or null when none is set. initViewPool creates a ChatViewPool once and starts prefetching
 * on the main dispatcher, and the prefetch calls createViewHolder for each message type except
 * NONE. setChatAreaTheme must be called before any holder is created, because the lateinit
 * chatAreaTheme is read in createViewHolder.
 */
package com.synevik.library.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.ui.models.chats.ChatItem
import com.synevik.library.ui.models.messages.ChatMessage
import com.synevik.library.ui.models.messages.MessageType
import com.synevik.library.ui.screens.chat.adapter.holders.AgentMessageViewHolder
import com.synevik.library.ui.screens.chat.adapter.holders.CustomerMessageViewHolder
import com.synevik.library.ui.screens.chat.adapter.holders.DefaultMessageViewHolder
import com.synevik.library.ui.screens.chat.adapter.holders.FileMessageViewHolder
import com.synevik.library.ui.screens.chat.adapter.holders.ImageMessageViewHolder
import com.synevik.library.ui.screens.chat.adapter.holders.MessageViewHolder
import com.synevik.library.ui.screens.chat.adapter.holders.VideoMessageViewHolder
import com.synevik.library.ui.screens.chat.adapter.layouts.LayoutsRtlController
import com.synevik.library.ui.prefetch.ChatViewPool
import com.synevik.library.ui.prefetch.ViewHolderPrefetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class ChatAdapter : MessageListCallbacks, CoroutineScope {

    private lateinit var viewPool: ChatViewPool
    private lateinit var inflater: LayoutInflater
    private lateinit var chatAreaTheme: HCChatAreaTheme
    private lateinit var layoutsRtlController: LayoutsRtlController
    /**
     * Stays null until setListener and goes back to null after clearListener; while null, the
     * forwarding methods do nothing.
     */
    private var listener: MessageListCallbacks? = null

    /**
     * The getter builds a new SupervisorJob on every read, so each launch and each withContext
     * gets its own parent job and runs on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main

    /**
     * Reading the lateinit field before initViewPool has run throws
     * UninitializedPropertyAccessException.
     */
    fun getViewPool(): ChatViewPool = viewPool

    /**
     * The pool is created and prepared only on the first call, but loadViewPool runs on every
     * call, so each call starts another round of prefetching.
     */
    fun initViewPool(context: Context) {
        if (!::viewPool.isInitialized) {
            viewPool = ChatViewPool(context, this)
                .also { it.prepare() }
        }
        loadViewPool(viewPool)
    }

    fun setListener(listener: MessageListCallbacks) {
        this.listener = listener
    }

    fun clearListener() {
        this.listener = null
    }

    fun setChatAreaTheme(chatAreaTheme: HCChatAreaTheme) {
        this.chatAreaTheme = chatAreaTheme
    }

    /**
     * The first matching flag wins, so a type that is both customer and text gets
     * CustomerMessageViewHolder and not MessageViewHolder. DefaultMessageViewHolder is the only
     * holder built without the adapter as its callback.
     */
    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        initLayoutHelpers(parent)

        val messageType = MessageType.fromViewType(viewType)
        val view = inflateItem(parent, messageType)

        return when {
            messageType.isCustomer -> CustomerMessageViewHolder(view, chatAreaTheme, this)
            messageType.isAgent -> AgentMessageViewHolder(view, chatAreaTheme, this)
            messageType.isFile -> FileMessageViewHolder(view, chatAreaTheme, this)
            messageType.isImage -> ImageMessageViewHolder(view, chatAreaTheme, this)
            messageType.isVideo -> VideoMessageViewHolder(view, chatAreaTheme, this)
            messageType.isText -> MessageViewHolder(view, chatAreaTheme, this)
            else -> DefaultMessageViewHolder(view, chatAreaTheme)
        }
    }

    /**
     * Both helpers are built from the first parent's context only; the contexts of later parents
     * are ignored. During prefetch, that first parent is the pool's fake parent.
     */
    private fun initLayoutHelpers(parent: ViewGroup) {
        if (!::layoutsRtlController.isInitialized) {
            val context = parent.context
            layoutsRtlController = LayoutsRtlController(context.resources.getBoolean(R.bool.hc_ltr))
        }
        if (!::inflater.isInitialized) {
            inflater = LayoutInflater.from(parent.context)
        }
    }

    private fun inflateItem(parent: ViewGroup, messageType: MessageType): View {
        val view = inflateLayout(parent, messageType)
        // Content is skipped only when the type is both grouped and text. A grouped image type
        // still gets its content layout.
        if (!messageType.isGrouped || !messageType.isText) {
            val contentRes = layoutsRtlController.contentLayoutFor(messageType)
            // If the frame has no content_container, no content is added and nothing fails. The
            // content is inflated with attachToRoot false and then added by hand, so the container
            // holds exactly one child.
            view.findViewById<FrameLayout>(R.id.content_container)
                ?.also { container ->
                    inflater.inflate(contentRes, container, false).also(container::addView)
                }
        }
        return view
    }

    private fun inflateLayout(parent: ViewGroup, messageType: MessageType): View {
        // A system type that is not outgoing gets agentLayoutFor(false). Every other type goes
        // through layoutFor.
        return if (messageType.isOutgoing() || messageType.isSystem()) {
            val layoutRes = layoutsRtlController.agentLayoutFor(messageType.isOutgoing())
            inflater.inflate(layoutRes, parent, false)
        } else {
            inflater.inflate(layoutsRtlController.layoutFor(messageType), parent, false)
        }
    }

    // region Listener
    override fun updateMessage(messageId: String?, message: ChatMessage) =
            listener?.updateMessage(messageId, message) ?: Unit

    /**
     * Like the other forwarding methods, this drops the call and returns Unit when no listener is
     * set.
     */
    override fun replyToMessage(messageId: String?, message: String?, replyTo: ChatMessage) =
            listener?.replyToMessage(messageId, message, replyTo) ?: Unit

    override fun resendMessage(msgId: String?, partType: ChatMessage.Part.Type?, id: Int?) =
            listener?.resendMessage(msgId, partType, id) ?: Unit

    override fun sendAttachment(type: Int, filePath: String?, partType: ChatMessage.Part.Type?, id: Int?) =
            listener?.sendAttachment(type, filePath, partType, id) ?: Unit

    override fun sendText(mText: String?, partType: ChatMessage.Part.Type?, id: Int?) =
            listener?.sendText(mText, partType, id) ?: Unit

    override fun forwardMessage(mText: String?, partType: ChatMessage.Part.Type?, id: Int?) =
            listener?.forwardMessage(mText, partType, id) ?: Unit

    override fun editMessage(mId: String?, mText: String?) =
            listener?.editMessage(mId, mText) ?: Unit

    override fun sendLocation(
        city: String?,
        street: String?,
        houseNumber: String?,
        latitude: String?,
        longitude: String?,
        partType: ChatMessage.Part.Type?,
        id: Int?
    ) =
            listener?.sendLocation(city, street, houseNumber, latitude, longitude, partType, id) ?: Unit

    override fun loadVideoPreview(url: String?, callback: (VideoPreviewModel) -> Unit) =
            listener?.loadVideoPreview(url, callback) ?: Unit

    /**
     * This getter and the two chat lookups below return null whenever no listener is set.
     */
    override val currentChat: ChatItem? get() = listener?.currentChat

    override fun getChatById(id: Int?): ChatItem? = listener?.getChatById(id)

    override fun getChat(): ChatItem? = listener?.getChat()

    override fun clearChat() = listener?.clearChat() ?: Unit
    // endregion

    private fun loadViewPool(viewPool: ViewHolderPrefetcher) {
        // Runs on the main dispatcher. Each type's holders are built through withContext, so
        // inflation stays on the main thread even if the pool calls its factory from another
        // thread.
        launch {
            MessageType.values()
                    .filter { it != MessageType.NONE }
                    .forEach { messageType ->
                        viewPool.prefetchViewHolders(
                                messageType.viewType(),
                                prefetchCount(messageType)) { fakeParent, viewType ->
                            withContext(this@ChatAdapter.coroutineContext) {
                                // Passing the pool's fake parent means the first prefetched holder
                                // can decide which inflater and RTL controller initLayoutHelpers
                                // keeps for good.
                                createViewHolder(fakeParent, viewType)
                            }
                        }
                    }
        }
    }

    // Number of view holders to prefetch for the given message type
    private fun prefetchCount(messageType: MessageType): Int {
        return when (messageType) {
            // For example, each of the two text types prefetches 30 holders, while an image or
            // file type prefetches 2.
            MessageType.TEXT_CUSTOMER, MessageType.TEXT_AGENT -> 30
            else -> 2
        }
    }
}
