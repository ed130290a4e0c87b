/*
 * Wraps the device, product and knowledge-base APIs in suspend calls for chats, device
 * registration, events and article ratings. Most calls run through executeRequest, some with an
 * integer argument, and several unwrap the response's data field before returning. Two DeviceApi
 * instances are held: chat and device-scoped calls use deviceApi, while departments, application
 * lookup and registration use productApi. No state is kept beyond the three API references.
 */
package com.synevik.library.data.remote

import com.synevik.library.data.network.api.DeviceApi
import com.synevik.library.data.network.api.KbApi
import com.synevik.library.core.utils.TimeUtils
import com.synevik.library.core.utils.executeRequest
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticle
import com.synevik.library.repository.models.upload.NResponseUpload
import okhttp3.MultipartBody

internal class ApiGateway(
        private val deviceApi: DeviceApi,
        private val productApi: DeviceApi,
        private val kbApi: KbApi
) {
    // Failures are ignored.
    suspend fun resetDevice() {
        try {
            deviceApi.resetDevice()
        } catch (ignored: Exception) {
        }
    }

    suspend fun getUnreadChatsCount(): Int = executeRequest {
        // Only the count inside the response's data is returned.
        deviceApi.getUnreadChatsCount()
    }.data.count

    suspend fun sendEvent(deviceId: Int, name: String, data: Map<String, Any>): String {
        // created_at is stamped with the time this map is built on the client, formatted by
        // TimeUtils.
        val attributes = hashMapOf<String, Any>(
                "name" to name,
                "created_at" to TimeUtils.format(TimeUtils.now),
                "data" to data
        )
        executeRequest(2) {
            // The body nests one event as data holding a one-element array of attributes maps.
            deviceApi.sendEvents(deviceId, hashMapOf("data" to arrayOf(hashMapOf<String, Any>("attributes" to attributes))))
        }
        // The response is discarded and the given name is returned unchanged.
        return name
    }

    suspend fun closeChat(chatId: Int) {
        // Closing is sent as a status update through the same updateChat endpoint rateChat uses;
        // only the body key differs.
        executeRequest { deviceApi.updateChat(chatId, hashMapOf("status" to 5)) }
    }

    suspend fun rateChat(chatId: Int, rating: Int) {
        executeRequest { deviceApi.updateChat(chatId, hashMapOf("rating" to rating)) }
    }

    // A positive id updates the existing rating, otherwise a new one is created.
    suspend fun sendArticleRating(article: Int, type: Int, id: Int) = executeRequest(3) {
        if (id > 0) {
            // On the update path the id appears both as the path argument and inside the body.
            kbApi.sendArticleRating(id, hashMapOf("article" to article, "type" to type, "id" to id))
        } else kbApi.sendArticleRating(hashMapOf("article" to article, "type" to type))
    }

    suspend fun getDepartments(appId: Int) = executeRequest {
        productApi.getDepartments(appId)
    }.data

    suspend fun updateDevice(deviceId: Int, device: NDeviceOut) = executeRequest(3) {
        deviceApi.updateDevice(deviceId, device)
    }

    suspend fun registerDevice(device: NDeviceOut) = executeRequest(3) {
        // Registration goes through productApi, while later updates go through deviceApi keyed by
        // the device id.
        productApi.registerDevice(device)
    }

    suspend fun getApplication(appId: Int) = executeRequest {
        productApi.getApplication(appId)
    }

    suspend fun getChats(params: HashMap<String, Any>) = executeRequest(2) {
        deviceApi.getChats(params)
    }.data

    suspend fun setChatArchived(chatId: Int, archived: Boolean) {
        executeRequest(2) {
            // The flag picks one of two endpoints instead of being sent itself.
            if (archived) deviceApi.archiveChat(chatId) else deviceApi.unarchiveChat(chatId)
        }
    }

    suspend fun getChat(chatId: Int) = executeRequest {
        deviceApi.getChat(chatId)
    }

    suspend fun loadChatInfo(chatId: Int) = executeRequest {
        deviceApi.loadChatInfo(chatId)
    }

    suspend fun getMessages(chatId: Int, params: HashMap<String, Any>) = executeRequest {
        deviceApi.getMessages(chatId, params)
    }

    suspend fun getFilteredMessages(chatId: Int, params: HashMap<String, Any>) = executeRequest {
        deviceApi.getFilteredMessages(chatId, params)
    }

    suspend fun logout() {
        executeRequest(2) { deviceApi.logout() }
    }

    suspend fun hideChat(chatId: Int) {
        executeRequest(2) { deviceApi.hideChat(chatId) }
    }

    suspend fun readChat(chatId: Int) {
        executeRequest(2) { deviceApi.readChat(chatId) }
    }

    suspend fun assignChat(chatId: Int) {
        executeRequest(2) { deviceApi.assignChat(chatId) }
    }

    suspend fun leaveChat(chatId: Int) {
        executeRequest(2) { deviceApi.leaveChat(chatId) }
    }

    suspend fun rejoinChat(chatId: Int) {
        executeRequest(2) { deviceApi.rejoinChat(chatId) }
    }

    suspend fun openChat(chatId: Int) {
        executeRequest(2) { deviceApi.openChat(chatId) }
    }

    suspend fun getKbArticle(articleId: Int): NKbArticle = executeRequest {
        // Unwrapping data gives callers the article rather than the response envelope.
        kbApi.getKbArticle(articleId)
    }.data

    suspend fun uploadFile(part: MultipartBody.Part): NResponseUpload {
        // Not wrapped in executeRequest, so the raw call's result and any exception reach the
        // caller directly.
        return deviceApi.uploadFile(part)
    }

}
