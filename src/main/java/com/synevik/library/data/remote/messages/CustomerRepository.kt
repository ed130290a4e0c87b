package com.synevik.library.data.remote.messages

import android.content.Context
import com.synevik.library.data.network.api.DeviceApi
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.utils.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Opens the customer's chat on the server and tells its listeners about the chat it got, or about
 * the failure.
 */
internal class CustomerRepository(
    context: Context,
    private val api: DeviceApi,
    private val name: String
) : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main) {

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    /** Reopens the chat with this server id, or starts a new one for the user when it is null. */
    fun openChat(serverId: Int?, userId: String) {
        launch {
            try {
                val chat = if (serverId != null) api.openChat(serverId)
                else api.createChat(hashMapOf("userId" to userId))
                listeners.forEach { it.onChatMessageSent(chat.data) }
            } catch (e: Exception) {
                Logger.log(name, "openChat failed: ${e.message}")
                listeners.forEach { it.onMessageSendError(e.message ?: "error_open_chat") }
            }
        }
    }

    interface Listener {
        fun onChatMessageSent(chatData: NChatData)
        fun onMessageSent(message: NMessage?)
        fun onMessageSendError(messageCode: String)
        fun logout() {}
    }
}
