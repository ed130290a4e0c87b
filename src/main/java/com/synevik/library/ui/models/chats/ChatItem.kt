/*
 * UI model for one card in the chat list, filled by the constructor that matches its source. An
 * agent sets the title, avatar and assignee, a user sets only the title, and a chat sets its id
 * and assignee.
 */
package com.synevik.library.ui.models.chats

import android.graphics.drawable.Drawable
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.remote.application.NApplicationAgent
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData

/** The card of an agent, a team, the customer or a chat. avatarColor 0 means no colour of its own. */
class ChatItem() {
    var title: String = ""
    var color: Int = 0
    var icon: Drawable? = null
    var isGroup: Boolean = false

    val name: String get() = title

    var avatarColor: Int = 0
        private set
    var avatarId: String? = null
        private set
    var assigneeName: String? = null
        private set
    var chatId: Int = 0
        private set

    internal constructor(agent: NApplicationAgent) : this() {
        title = agent.fullName
        avatarId = agent.avatar
        assigneeName = agent.fullName
    }

    constructor(user: HCUser) : this() {
        // Falls back from the name to the userId, then to an empty string.
        title = user.name ?: user.userId ?: ""
    }

    internal constructor(chat: NChatData) : this() {
        chatId = chat.id
        title = chat.assigneeName ?: ""
        assigneeName = chat.assigneeName
    }
}
