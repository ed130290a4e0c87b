/*
 * Nested containers leading down to the device details, which Gson reads and writes under
 * snake_case keys.
 */
package com.synevik.library.repository.models.local

import com.google.gson.annotations.SerializedName

class Device {
    var data: DeviceData? = null
}

class DeviceData {
    var deviceInfo: DeviceInfo? = null
}

/**
 * The six fields are non-null in Kotlin, yet Gson can leave them null when a key is absent.
 */
class DeviceInfo(
    @SerializedName("push_token") val pushToken: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("model") val model: String,
    @SerializedName("app_package") val appPackage: String,
    @SerializedName("locale") val locale: String
)
