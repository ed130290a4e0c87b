/*
 * Builds a Retrofit KbApi whose base URL comes from KoinModules.getCrunchUrl(), while the other
 * API factories use getApiUrl().
 */
package com.synevik.library.modules

import com.google.gson.Gson
import com.synevik.library.data.network.api.KbApi
import okhttp3.OkHttpClient

internal object SupportApiFactory : (Gson, OkHttpClient) -> KbApi {
    override fun invoke(gson: Gson, client: OkHttpClient): KbApi {
        return RetrofitFactory(
            baseUrl = KoinModules.getCrunchUrl(),
            gson = gson,
            client = client,
            clazz = KbApi::class.java
        )
    }
}
