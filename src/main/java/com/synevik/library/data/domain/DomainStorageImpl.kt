/*
 * Persists one domain string in SharedPreferences; it reads null until it is first set, and writes
 * apply asynchronously.
 */
package com.synevik.library.data.domain

import android.content.SharedPreferences

class DomainStorageImpl(
    private val preferences: SharedPreferences
) : DomainStorage {

    override var domain: String?
        get() = preferences.getString(KEY_DOMAIN, null)
        set(value) {
            // Passing null to putString removes the key, so the next read returns null.
            preferences.edit()
                .putString(KEY_DOMAIN, value)
                .apply()
        }


    companion object {
        private const val KEY_DOMAIN = "domain"
    }
}
