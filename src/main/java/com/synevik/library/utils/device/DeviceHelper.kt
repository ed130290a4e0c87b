package com.synevik.library.utils.device

import android.content.Context
import android.os.Build
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.local.Device
import com.synevik.library.repository.models.local.DeviceInfo
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import java.util.Locale

internal object DeviceHelper {

    fun getDeviceInfo(context: Context, token: String) = DeviceInfo(
        pushToken = token,
        platform = "android",
        osVersion = Build.VERSION.RELEASE ?: "",
        model = "${Build.MANUFACTURER} ${Build.MODEL}",
        appPackage = context.packageName,
        locale = Locale.getDefault().toLanguageTag()
    )

    /** The user's own id is the model id the server keys the customer by. */
    fun createNDeviceOut(device: Device, user: HCUser?, customerId: String?, appToken: Int) = NDeviceOut(
        modelId = user?.userId,
        application = appToken,
        customerId = customerId,
        device = device.data?.deviceInfo,
        user = user
    )
}
