/*
 * Reads the chat-open flag from SharedPreferences, defaulting to true when the key was never
 * written.
 */
package com.synevik.library.data.settings

import android.content.SharedPreferences
import com.google.gson.Gson

class ChatSettingsImpl(
    private val preferences: SharedPreferences,

    gson: Gson,
) : ChatSettings {

    override fun shouldReadChatOnOpen(): Boolean {
        return preferences.getBoolean("shouldReadChatOnOpen", true)
    }
}
