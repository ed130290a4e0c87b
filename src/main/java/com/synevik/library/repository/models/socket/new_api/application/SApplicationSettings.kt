package com.synevik.library.repository.models.socket.new_api.application

import com.google.gson.annotations.SerializedName

/** Only the fields present in the payload are applied. */
internal class SApplicationSettings(
    @SerializedName("sessionKey") val sessionKey: String? = null,
    @SerializedName("soundEnabled") val soundEnabled: Boolean? = null,
    @SerializedName("muted") val muted: Boolean? = null,
    @SerializedName("brandingDisabled") val brandingDisabled: Boolean? = null,
    @SerializedName("recordingDisabled") val recordingDisabled: Boolean? = null
)
