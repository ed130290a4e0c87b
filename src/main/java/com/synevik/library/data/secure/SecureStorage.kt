/*
 * Keeps the SDK's secrets in SharedPreferences: the init model and session as Gson JSON strings,
 * and the domain and push token as plain strings. Writes use apply, so they reach disk
 * asynchronously but are visible at once to reads through the same preferences object.
 */
package com.synevik.library.data.secure

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.repository.models.local.InitModel

class SecureStorage(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : SecureRepository {

    override val initModel: InitModel?
        get() = read(KEY_INIT, InitModel::class.java)

    override fun saveInitModel(initModel: InitModel) {
        preferences.edit().putString(KEY_INIT, gson.toJson(initModel)).apply()
    }

    override val secureSession: SecureRepository.Session?
        get() = read(KEY_SESSION, SecureRepository.Session::class.java)

    override fun saveSession(session: SecureRepository.Session) {
        preferences.edit().putString(KEY_SESSION, gson.toJson(session)).apply()
    }

    override fun clearSecrets() {
        // The domain key also stays.
        preferences.edit().remove(KEY_SESSION).apply()
    }

    override fun setSecureDomain(domain: String?) {
        preferences.edit().putString(KEY_DOMAIN, domain).apply()
    }

    override fun savePushToken(token: String) {
        preferences.edit().putString(KEY_PUSH_TOKEN, token).apply()
    }

    override fun getFcmToken(): String? = preferences.getString(KEY_PUSH_TOKEN, null)

    /**
     * A missing key gives null from getString, and Gson returns null for null input; unparsable
     * JSON is caught and also reads as null.
     */
    private fun <T> read(key: String, type: Class<T>): T? = try {
        gson.fromJson(preferences.getString(key, null), type)
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val KEY_INIT = "init_model"
        const val KEY_SESSION = "session"
        const val KEY_DOMAIN = "secure_domain"
        const val KEY_PUSH_TOKEN = "push_token"
    }
}
