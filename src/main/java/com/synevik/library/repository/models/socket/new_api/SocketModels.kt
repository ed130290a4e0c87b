/*
 * Gson models of two socket payloads: a settings flag and an unread chats count.
 */
package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName

internal class SSettings(@SerializedName("autoOpen") val autoOpen: Boolean = false)

internal class SUnreadChatsCount(@SerializedName("count") val count: Int = 0)
