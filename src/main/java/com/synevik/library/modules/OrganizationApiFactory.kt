/*
 * Builds a Retrofit DeviceApi for KoinModules.getApiUrl(), the same base URL that AuthApiFactory
 * uses, with the Gson and OkHttpClient the caller passes in.
 */
package com.synevik.library.modules

import com.google.gson.Gson
import com.synevik.library.data.network.api.DeviceApi
import okhttp3.OkHttpClient

internal object OrganizationApiFactory : (Gson, OkHttpClient) -> DeviceApi {
    override fun invoke(gson: Gson, client: OkHttpClient): DeviceApi {
        return RetrofitFactory(
            baseUrl = KoinModules.getApiUrl(),
            gson = gson,
            client = client,
            clazz = DeviceApi::class.java
        )
    }
}
