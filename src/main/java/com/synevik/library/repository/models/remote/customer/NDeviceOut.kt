package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.local.DeviceInfo

/** The body of device registration and update. */
internal class NDeviceOut(
    @SerializedName("model_id") val modelId: String?,
    @SerializedName("application") val application: Int,
    @SerializedName("customer_id") val customerId: String?,
    @SerializedName("device") val device: DeviceInfo?,
    @SerializedName("user") val user: HCUser?
)

/** Register and update answer with the device and the customers included with it. */
internal class NDeviceResponse(
    @SerializedName("data") val data: Data = Data(),
    @SerializedName("included") val included: List<Included> = emptyList()
) {
    class Data(@SerializedName("id") val id: Int? = null)

    class Included(
        @SerializedName("type") val type: String = "",
        @SerializedName("id") val id: Int? = null,
        @SerializedName("user") val user: HCUser? = null
    )
}
