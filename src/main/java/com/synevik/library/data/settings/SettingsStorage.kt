/*
 * Persists SDK settings in SharedPreferences: options and app attributes as Gson JSON, plus three
 * boolean flags with fixed defaults. Writes use apply, so disk writes are asynchronous, but later
 * reads see the new value at once. clear wipes the whole preference file, not only these keys.
 */
package com.synevik.library.data.settings

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.models.remote.application.AppAttributes

internal class SettingsStorage(
    private val preferences: SharedPreferences,

    private val gson: Gson
) : SettingsRepository {

    override var options: HCOptions?
        get() {
            // When nothing is stored, json is null and Gson returns null. Malformed JSON throws,
            // and the catch below turns that into null.
            val json = preferences.getString(KEY_OPTIONS, null)
            return try {
                gson.fromJson(json, HCOptions::class.java)
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            // A null value is ignored instead of removing the stored options, so only clear()
            // deletes them.
            if (value == null) return
            preferences.edit()
                .putString(KEY_OPTIONS, gson.toJson(value))
                .apply()
        }

    /**
     * Unlike options, a null value here removes the stored attributes.
     */
    override fun setAppAttributes(attributes: AppAttributes?) {
        if (attributes == null) {
            preferences.edit()
                .remove(KEY_APP)
                .apply()
        } else {
            preferences.edit()
                .putString(KEY_APP, gson.toJson(attributes))
                .apply()
        }
    }

    override var isBranding: Boolean
        get() = preferences.getBoolean(KEY_BRANDING, false)
        set(value) {
            preferences.edit()
                .putBoolean(KEY_BRANDING, value)
                .apply()
        }

    override var isAttachments: Boolean
        get() = preferences.getBoolean(KEY_ATTACHMENTS, false)
        set(value) {
            preferences.edit()
                .putBoolean(KEY_ATTACHMENTS, value)
                .apply()
        }

    /**
     * Rating defaults to true, while branding and attachments default to false.
     */
    override var isChatRating: Boolean
        get() = preferences.getBoolean(KEY_RATING, true)
        set(value) {
            preferences.edit()
                .putBoolean(KEY_RATING, value)
                .apply()
        }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val KEY_OPTIONS = "options_data"

        private const val KEY_APP = "application_data"

        private const val KEY_BRANDING = "branding"
        private const val KEY_ATTACHMENTS = "attachments"
        private const val KEY_RATING = "chat_rating"
    }
}
