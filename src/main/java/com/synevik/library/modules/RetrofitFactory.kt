/*
 * A generic helper that turns a base URL, a Gson instance and an OkHttpClient into a Retrofit
 * implementation of the given interface. The Auth, Organization and Support API factories all call
 * it.
 */
package com.synevik.library.modules

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    /**
     * Retrofit.Builder.baseUrl throws if the URL cannot be parsed, or if it has path segments that
     * do not end with "/".
     */
    operator fun <T> invoke(baseUrl: String, gson: Gson, client: OkHttpClient, clazz: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CoroutineCallAdapterFactory.invoke())
            .client(client)
            .build()
            .create(clazz)
    }
}
