/*
 * Retrofit description of the device-scoped server calls: application data and departments, device
 * registration and events, the chat lifecycle and messages, and file uploads. Every method is a
 * suspend function, so callers run it inside a coroutine and get either the parsed body or an
 * HttpException for a non-2xx answer. Paths are relative to the base URL of the Retrofit instance
 * that builds the interface.
 */
package com.synevik.library.data.network.api

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.application.GetApplicationResponse
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatResponse
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatsResponse
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.customer.NDeviceResponse
import com.synevik.library.repository.models.remote.departments.NDepartmentsResponse
import com.synevik.library.repository.models.remote.messages.NMessagesResponse
import com.synevik.library.repository.models.upload.NResponseUpload
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The customer's device, its chats and messages, departments and uploads. */
internal interface DeviceApi {

    @GET("applications/{id}")
    suspend fun getApplication(@Path("id") appId: Int): GetApplicationResponse

    @GET("applications/{id}/departments")
    suspend fun getDepartments(@Path("id") appId: Int): NDepartmentsResponse

    @POST("devices")
    suspend fun registerDevice(@Body body: NDeviceOut): NDeviceResponse

    /**
     * Sends the same NDeviceOut body as registerDevice, but with PUT to an existing device id.
     */
    @PUT("devices/{id}")
    suspend fun updateDevice(@Path("id") deviceId: Int, @Body body: NDeviceOut): NDeviceResponse

    /**
     * With a Unit return type only success or failure matters; the response body is discarded.
     */
    @POST("devices/reset")
    suspend fun resetDevice(): Unit

    @POST("devices/{id}/events")
    suspend fun sendEvents(@Path("id") deviceId: Int, @Body body: HashMap<String, Any>): Unit

    @POST("devices/logout")
    suspend fun logout(): Unit

    @GET("chats/unread-count")
    suspend fun getUnreadChatsCount(): CountResponse

    /**
     * QueryMap turns each entry into a query parameter, using the value's string form.
     */
    @GET("chats")
    suspend fun getChats(@QueryMap query: HashMap<String, Any>): NChatsResponse

    @POST("chats")
    suspend fun createChat(@Body body: HashMap<String, Any>): NChatResponse

    @GET("chats/{id}")
    suspend fun getChat(@Path("id") chatId: Int): NChatResponse

    @GET("chats/{id}/info")
    suspend fun loadChatInfo(@Path("id") chatId: Int): NChatResponse

    /**
     * All body values are Int, so this call can only send integer fields of the chat.
     */
    @PATCH("chats/{id}")
    suspend fun updateChat(@Path("id") chatId: Int, @Body body: HashMap<String, Int>): Unit

    @GET("chats/{id}/messages")
    suspend fun getMessages(@Path("id") chatId: Int, @QueryMap query: HashMap<String, Any>): NMessagesResponse

    @GET("chats/{id}/messages/filtered")
    suspend fun getFilteredMessages(@Path("id") chatId: Int, @QueryMap query: HashMap<String, Any>): NMessagesResponse

    @POST("chats/{id}/archive")
    suspend fun archiveChat(@Path("id") chatId: Int): Unit

    @DELETE("chats/{id}/archive")
    suspend fun unarchiveChat(@Path("id") chatId: Int): Unit

    @POST("chats/{id}/hide")
    suspend fun hideChat(@Path("id") chatId: Int): Unit

    @POST("chats/{id}/read")
    suspend fun readChat(@Path("id") chatId: Int): Unit

    @POST("chats/{id}/assign")
    suspend fun assignChat(@Path("id") chatId: Int): Unit

    @POST("chats/{id}/leave")
    suspend fun leaveChat(@Path("id") chatId: Int): Unit

    @POST("chats/{id}/rejoin")
    suspend fun rejoinChat(@Path("id") chatId: Int): Unit

    @POST("chats/{id}/open")
    suspend fun openChat(@Path("id") chatId: Int): NChatResponse

    /**
     * A multipart request with a single part that carries the file and its form field name.
     */
    @Multipart
    @POST("uploads")
    suspend fun uploadFile(@Part part: MultipartBody.Part): NResponseUpload

    /**
     * Every parameter has a default, so there is a no-argument constructor; a missing data or
     * count field therefore reads as a count of 0.
     */
    class CountResponse(@SerializedName("data") val data: Count = Count()) {
        class Count(@SerializedName("count") val count: Int = 0)
    }
}
