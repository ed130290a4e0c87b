/*
 * Socket payload about a user's block state: whether it changed, and its new value.
 */
package com.synevik.library.repository.models.socket.new_api.onliner

import com.google.gson.annotations.SerializedName

internal class SUserChanged(
    @SerializedName("isBlockedChanged") val isBlockedChanged: Boolean = false,
    @SerializedName("isBlocked") val isBlocked: Boolean = false
)
