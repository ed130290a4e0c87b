/*
 * Builds a Retrofit-backed AuthApi for the base URL from KoinModules.getApiUrl(), using whichever
 * Gson and OkHttpClient the caller passes in.
 */
package com.synevik.library.modules

import com.google.gson.Gson
import com.synevik.library.data.network.api.AuthApi
import okhttp3.OkHttpClient

internal object AuthApiFactory : (Gson, OkHttpClient) -> AuthApi {
    override fun invoke(gson: Gson, client: OkHttpClient): AuthApi {
        return RetrofitFactory(
            baseUrl = KoinModules.getApiUrl(),
            gson = gson,
            client = client,
            clazz = AuthApi::class.java
        )
    }
}
