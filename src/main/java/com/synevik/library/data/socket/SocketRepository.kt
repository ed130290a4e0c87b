/*
 * Keeps a single OkHttp web socket to the server and fans its events out. Incoming frames are
 * posted to the main thread, parsed by event name and passed to every registered listener.
 * Outgoing frames carry the device info or event ids. connect must run before syncDeviceInfo or
 * sendEvent, since both silently drop the frame when no socket is open, and sessionKey and
 * deviceId should be set before syncDeviceInfo.
 */
package com.synevik.library.data.socket

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.synevik.library.modules.KoinModules
import com.synevik.library.repository.models.socket.new_api.SSettings
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import com.synevik.library.utils.logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The realtime channel: a web socket at "<api url>socket". Each frame is a JSON object
 * {"event": name, "data": payload}; the events reach the listeners on the main thread.
 */
internal class SocketRepository(private val client: OkHttpClient, private val gson: Gson) {

    private val listeners = CopyOnWriteArrayList<Listener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var socket: WebSocket? = null

    var sessionKey: String? = null
    var deviceId: Int = -1

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    @Throws(URISyntaxException::class)
    fun connect(domain: String?, appId: Int) {
        disconnect()
        val url = KoinModules.getApiUrl().trimEnd('/').replace("_dps_", domain ?: "_dps_") + "/socket?app=$appId"
        // Throws URISyntaxException for a malformed URL before any socket is opened.
        URI(url)
        socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // OkHttp delivers messages on its own thread; posting keeps dispatch and every
                // listener call on the main thread.
                mainHandler.post { dispatch(text) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the server's close with the same code to finish the closing handshake.
                webSocket.close(code, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Logger.log("HCSocket", "connection failed: ${t.message}")
                // The field is cleared only if it still holds this socket, so a failure of a
                // replaced socket cannot drop a newer one.
                if (socket === webSocket) socket = null
            }
        })
    }

    /** Sends the device id and session key that the server ties this connection to. */
    fun syncDeviceInfo() {
        send(JsonObject().apply {
            addProperty("event", "device")
            addProperty("deviceId", deviceId)
            addProperty("sessionKey", sessionKey)
        })
    }

    fun sendEvent(event: String, id: Int) {
        send(JsonObject().apply {
            addProperty("event", event)
            addProperty("id", id)
        })
    }

    fun disconnect() {
        // Code 1000 is the normal closure status.
        socket?.close(1000, null)
        socket = null
    }

    private fun send(frame: JsonObject) {
        socket?.send(frame.toString())
    }

    internal fun dispatch(text: String) {
        val frame = try {
            gson.fromJson(text, JsonObject::class.java)
        } catch (e: Exception) {
            return
        } ?: return
        // A frame without data gets an empty object, so the event is still parsed, with default
        // fields.
        val data = frame.get("data") ?: JsonObject()
        // Unknown or missing event names are ignored.
        when (frame.get("event")?.asString) {
            "settings" -> gson.fromJson(data, SSettings::class.java).let { s -> listeners.forEach { it.applySettings(s) } }
            "application_settings" -> gson.fromJson(data, SApplicationSettings::class.java).let { s -> listeners.forEach { it.applyAppSettings(s) } }
            "unread_chats_count" -> gson.fromJson(data, SUnreadChatsCount::class.java).let { c -> listeners.forEach { it.onUnreadChatsCount(c) } }
            "user_changed" -> gson.fromJson(data, SUserChanged::class.java).let { u -> listeners.forEach { it.handleUserChanged(u) } }
            "logout" -> listeners.forEach { it.logout() }
        }
    }

    interface Listener {
        fun applyAppSettings(message: SApplicationSettings)
        fun applySettings(settings: SSettings)
        fun logout() {}
        fun onUnreadChatsCount(data: SUnreadChatsCount)
        fun handleUserChanged(userChangedData: SUserChanged)
    }
}
