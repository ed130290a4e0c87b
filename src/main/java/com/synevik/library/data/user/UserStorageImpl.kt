/*
 * Persists the current user's identity and chat state in SharedPreferences. HCUser is stored as
 * Gson JSON, and the int ids use -1 to mean absent. clear(false) drops the user and chat keys but
 * keeps the device id and its live flag; clear(true) wipes the whole file. The deviceId setter
 * also records whether the id changed, and getDeviceState reports that flag together with the id.
 */
package com.synevik.library.data.user

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.models.user.HCUser

class UserStorageImpl(
    private val preferences: SharedPreferences,

    private val gson: Gson
) : UserStorage {

    /**
     * Goes through the userModelId setter, which removes the key when given null.
     */
    override fun clearUserModelId() {
        userModelId = null
    }

    override fun clear(clearAll: Boolean) {
        if (clearAll) {
            preferences.edit()
                .clear()
                .apply()
        } else {
            preferences.edit()
                .remove(KEY_USER)
                .remove(KEY_USER_ID)
                .remove(KEY_USER_MODEL_ID)
                .remove(KEY_LAST_CHAT_SCREEN)
                .remove(KEY_LAST_CHAT)
                .remove(KEY_LAST_CHAT_BROADCAST)
                .apply()
        }
    }

    override var user: HCUser?
        get() {
            // Parse errors are not caught here, so corrupt JSON throws to the caller.
            val json = preferences.getString(KEY_USER, null) ?: return null
            return gson.fromJson(json, HCUser::class.java)
        }
        set(value) {
            // A null value is ignored, so the user can only be removed through clear.
            if (value == null) return
            preferences.edit()
                .putString(KEY_USER, gson.toJson(value))
                .apply()
        }

    override var userId: Int?
        get() {
            // -1 marks no id, so any negative stored value reads as null, and setting null writes
            // -1.
            val value = preferences.getInt(KEY_USER_ID, -1)
            return if (value < 0) null else value
        }
        set(value) {
            preferences.edit()
                .putInt(KEY_USER_ID, value ?: -1)
                .apply()
        }

    override var chatScreen: String?
        get() = preferences.getString(KEY_LAST_CHAT_SCREEN, null)
        set(value) {
            preferences.edit()
                .putString(KEY_LAST_CHAT_SCREEN, value)
                .apply()
        }

    override var deviceId: Int
        get() = preferences.getInt(KEY_DEVICE_ID, -1)
        set(value) {
            // deviceId is read before putInt, so the comparison sees the old stored value.
            preferences.edit().apply {
                // Example: with 5 stored, setting 7 marks the id live. With 7 stored, setting 7
                // removes the flag, which getDeviceState then reads as false. The first set, while
                // -1 is stored, always marks the id live.
                if (deviceId == -1 || deviceId != value) {
                    putBoolean(KEY_DEVICE_ID_LIVE_STATE, true)
                } else {
                    remove(KEY_DEVICE_ID_LIVE_STATE)
                }
                putInt(KEY_DEVICE_ID, value)
            }.apply()
        }

    /**
     * Pairs the stored id, which is -1 if none is stored, with the live flag, which is false when
     * absent.
     */
    override fun getDeviceState() = deviceId to preferences.getBoolean(KEY_DEVICE_ID_LIVE_STATE, false)

    override var lastChatId: Int?
        get() {
            // Uses the same -1 convention as userId.
            val value = preferences.getInt(KEY_LAST_CHAT, -1)
            return if (value < 0) null else value
        }
        set(value) {
            preferences.edit()
                .putInt(KEY_LAST_CHAT, value ?: -1)
                .apply()
        }

    override var userModelId: String?
        get() = preferences.getString(KEY_USER_MODEL_ID, null)
        set(value) {
            // A null or blank value removes the key, so readers see null instead of an empty or
            // whitespace id.
            val data = if (value.isNullOrBlank()) {
                null
            } else {
                value
            }

            if (data != null) {
                preferences.edit().putString(KEY_USER_MODEL_ID, data).apply()
            } else {
                preferences.edit().remove(KEY_USER_MODEL_ID).apply()
            }
        }

    override var isLastChatBroadcast: Boolean
        get() = preferences.getBoolean(KEY_LAST_CHAT_BROADCAST, false)
        set(value) {
            preferences.edit()
                .putBoolean(KEY_LAST_CHAT_BROADCAST, value)
                .apply()
        }


    companion object {
        private const val KEY_USER = "user"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_MODEL_ID = "user_model_id"
        private const val KEY_LAST_CHAT_SCREEN = "chat_screen"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_DEVICE_ID_LIVE_STATE = "device_id_live_info"
        private const val KEY_LAST_CHAT = "last_chat"
        private const val KEY_LAST_CHAT_BROADCAST = "last_chat_broadcast"
    }
}
