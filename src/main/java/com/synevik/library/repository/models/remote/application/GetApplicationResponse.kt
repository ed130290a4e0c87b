/*
 * Gson model of the application lookup response. Its computed flags read
 * applicationData.attributes and use fixed fallbacks when either is null.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class GetApplicationResponse {
    @SerializedName("data")
    @Expose
    val applicationData: ApplicationData? = null

    @SerializedName("included")
    @Expose
    private val included: List<Any>? = null

    @SerializedName("operating_hours")
    @Expose
    private val operatingHours: Any? = null

    @SerializedName("agents")
    @Expose
    val agents: Agents? = null

    @SerializedName("is_chat_visible")
    @Expose
    val isChatVisible: Boolean? = null

    @SerializedName("is_mobile")
    @Expose
    private val isMobile: Boolean? = null

    @SerializedName("is_team_online")
    @Expose
    val isTeamOnline: Boolean? = null

    /**
     * white_label true yields false; null data or attributes yield true.
     */
    val isBrandingEnabled get() = applicationData?.attributes?.brandingDisabled?.not() ?: true

    val isFileAttachmentAllowed get() = applicationData?.attributes?.allowFileAttachment ?: true

    val isWaitingMessageEnabled get() = applicationData?.attributes?.isWaitingMessageEnabled ?: true

    /**
     * Falls back to false, unlike the other flags, so end chat shows only when attributes exist
     * and disable_end_chat_option is not true.
     */
    val isEndChatEnabled get() = applicationData?.attributes?.isEndChatDisabled?.not() ?: false

    /**
     * Always true, whatever was parsed.
     */
    val isReady get() = true
}
