/*
 * Gson model of an application's attribute set, read by GetApplicationResponse to derive its
 * chat-feature flags.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and keys absent
 * from the JSON keep these values, for example false for each flag. Two flags are stored inverted:
 * white_label fills brandingDisabled and disable_end_chat_option fills isEndChatDisabled, and the
 * response class negates both to expose positive flags.
 */
internal data class AppAttributes(
        @SerializedName("allow_file_attachment")
        val allowFileAttachment: Boolean = false,
        @SerializedName("api_code")
        private val apiCode: String = "",
        @SerializedName("api_instruction")
        private val apiInstruction: String = "",
        @SerializedName("api_instruction_subject")
        private val apiInstructionSubject: String = "",
        @SerializedName("display_name")
        val displayName: String = "",
        @SerializedName("gcm_api_key")
        private val gcmApiKey: String = "",
        @SerializedName("icon")
        private val icon: String? = null,
        @SerializedName("is_active")
        private val isActive: Boolean = false,
        @SerializedName("name")
        private val name: String = "",
        @SerializedName("platform")
        private val platform: String = "",
        @SerializedName("secret")
        private val secret: String = "",
        @SerializedName("show_widget_for")
        private val showWidgetFor: ShowWidgetFor = ShowWidgetFor(),
        @SerializedName("sound_disabled")
        private val soundDisabled: Boolean = false,
        @SerializedName("white_label")
        val brandingDisabled: Boolean = false,
        @SerializedName("disable_end_chat_option")
        val isEndChatDisabled: Boolean = false,
        @SerializedName("waiting_message")
        val isWaitingMessageEnabled: Boolean = false
)
