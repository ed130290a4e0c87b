package com.synevik.library.core.models.user

import com.google.gson.annotations.SerializedName

/**
 * The customer as the host app knows it. userId is the host's own id; serverId and blocked come
 * from the server.
 */
data class HCUser(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("attributes") val attributesMap: Map<String, Any?>? = null,
    @SerializedName("custom_data") val customData: Map<String, Any?>? = null,
    @SerializedName("blocked") var blocked: Boolean = false,
    @SerializedName("server_id") var serverId: Int? = null
) {
    companion object {
        private val OWN_KEYS = setOf("user_id", "name", "email", "phone")

        /** Builds a user from pre-chat form values; keys other than the user's own go to customData. */
        fun from(values: Map<String, String?>): HCUser = HCUser(
            userId = values["user_id"],
            name = values["name"],
            email = values["email"],
            phone = values["phone"],
            customData = values.filterKeys { it !in OWN_KEYS }
        )
    }
}
