package com.synevik.library.modules

import com.synevik.library.data.network.api.DeviceApi
import com.synevik.library.data.network.api.KbApi
import com.synevik.library.data.remote.ApiGateway

/** The gateway over the device API, the organization API and the knowledge-base API, in that order. */
internal object ApiFactory : (DeviceApi, DeviceApi, KbApi) -> ApiGateway {
    override fun invoke(deviceApi: DeviceApi, organizationApi: DeviceApi, kbApi: KbApi) =
        ApiGateway(deviceApi, organizationApi, kbApi)
}
