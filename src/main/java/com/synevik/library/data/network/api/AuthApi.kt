package com.synevik.library.data.network.api

import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Opens a customer session; called from an OkHttp interceptor, so the call is blocking. */
internal interface AuthApi {

    @POST("auth/session")
    fun createSession(@Body body: HashMap<String, Any?>): Call<SessionResponse>

    class SessionResponse(@SerializedName("data") val data: Session = Session())

    class Session(
        @SerializedName("token") val token: String? = null,
        @SerializedName("deviceId") val deviceId: Int = -1
    )
}
