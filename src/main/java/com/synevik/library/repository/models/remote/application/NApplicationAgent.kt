/*
 * Gson model of one agent in the agents map, carrying identity, display name, avatar and online,
 * disabled and visibility flags.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

/**
 * All fields default, so missing keys give id 0, empty strings and false flags.
 */
internal data class NApplicationAgent(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("avatar")
        val avatar: String = "",
        @SerializedName("role")
        private val role: String = "",
        @SerializedName("full_name")
        val fullName: String = "",
        @SerializedName("locale")
        private val locale: String = "",
        @SerializedName("is_online")
        val isOnline: Boolean = false,
        @SerializedName("is_disabled")
        val isDisabled: Boolean = false,
        @SerializedName("is_visible")
        val isVisible: Boolean = false
)
