/*
 * A single query for the chat-open read setting.
 */
package com.synevik.library.data.settings

interface ChatSettings {

    fun shouldReadChatOnOpen(): Boolean
}
