/*
 * Holds an optional customer id together with an NDeviceOut.
 */
package com.synevik.library.domain.models.device

import com.synevik.library.repository.models.remote.customer.NDeviceOut

internal class DeviceRegistration(val customerId: String?, val deviceOut: NDeviceOut)
