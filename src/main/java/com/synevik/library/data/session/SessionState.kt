/*
 * Declares in-memory session state: a key, agents mapped by id, and several flags, with clear
 * delegating to reset.
 */
package com.synevik.library.data.session

import com.synevik.library.ui.models.chats.ChatItem

interface SessionState {

    var sessionKey: String

    fun putAgents(agents: Map<Int, ChatItem>)
    fun getAgents(): List<ChatItem>
    fun getAgent(id: Int): ChatItem?

    var isOnline: Boolean
    var isVisible: Boolean
    var isMuted: Boolean
    var isPinned: Boolean
    var isBlocked: Boolean
    var isRecording: Boolean

    fun reset()

    fun clear() = reset()
}
