/*
 * Keeps session state only in memory, so none of it is persisted. Every flag starts false except
 * isVisible.
 */
package com.synevik.library.data.session

import androidx.collection.ArrayMap
import com.synevik.library.ui.models.chats.ChatItem

class SessionStateImpl : SessionState {

    /**
     * putAgents merges into this map: entries with existing ids are overwritten, and the map is
     * never emptied here.
     */
    private val agents = ArrayMap<Int, ChatItem>()

    override var sessionKey = ""
    override var isOnline: Boolean = false
    override var isVisible: Boolean = true
    override var isMuted: Boolean = false
    override var isPinned: Boolean = false
    override var isBlocked: Boolean = false
    override var isRecording: Boolean = false

    override fun putAgents(agents: Map<Int, ChatItem>) {
        this.agents.putAll(agents)
    }

    override fun getAgent(id: Int) = agents[id]

    /**
     * Returns a copied list, so later putAgents calls do not change a list already handed out.
     */
    override fun getAgents() = agents.values.toList()

    /**
     * Clears only isPinned and isBlocked; agents, sessionKey and other flags stay.
     */
    override fun reset() {
        isPinned = false
        isBlocked = false
    }
}
