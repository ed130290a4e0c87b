/*
 * Resolves three API clients from the Koin scope by qualifier and combines them into the
 * ApiGateway that ApiFactory builds.
 */
package com.synevik.library.modules

import com.synevik.library.data.remote.ApiGateway
import com.synevik.library.data.network.api.DeviceApi
import com.synevik.library.data.network.api.KbApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ApiGatewayDefinition : (Scope, DefinitionParameters) -> ApiGateway {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApiGateway {
        // Both DeviceApi arguments have the same type, so only the qualifier tells them apart;
        // swapping the names swaps which client ApiFactory receives.
        return ApiFactory(
            scope.get<DeviceApi>(named("device")),
            scope.get<DeviceApi>(named("organization")),
            scope.get<KbApi>(named("kb"))
        )
    }
}
