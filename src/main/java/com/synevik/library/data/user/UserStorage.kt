package com.synevik.library.data.user

import com.synevik.library.core.models.user.HCUser
import kotlin.Pair

interface UserStorage {

    fun clear(clearAll: Boolean = false)

    var user: HCUser?
    var userId: Int?
    var userModelId: String?
    var chatScreen: String?
    var lastChatId: Int?
    var deviceId: Int
    fun getDeviceState(): Pair<Int, Boolean>

    var isLastChatBroadcast: Boolean

    fun clearUserModelId()

    /**
     * Default body writes null; the setter decides how null is stored.
     */
    fun clearLastChatId() {
        lastChatId = null
    }

    fun clearCustomerData(clearAll: Boolean = false) = clear(clearAll)

    // The customer id sent with a device registration is the last chat screen tag.
    val customerId: String? get() = chatScreen
}
