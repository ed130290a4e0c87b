/*
 * Wraps a SharedPreferences and a Gson into a SecureStorage typed as SecureRepository.
 * SecureRepositoryProvider supplies the preferences registered under "secure".
 */
package com.synevik.library.modules

import android.content.SharedPreferences
import com.google.gson.Gson
import com.synevik.library.data.secure.SecureRepository
import com.synevik.library.data.secure.SecureStorage

object SecureRepositoryFactory : Function2<SharedPreferences, Gson, SecureRepository> {

    override fun invoke(sp: SharedPreferences, gson: Gson): SecureRepository {
        return SecureStorage(sp, gson)
    }
}
