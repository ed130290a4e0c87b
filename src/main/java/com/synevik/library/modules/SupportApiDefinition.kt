/*
 * Builds a KbApi through SupportApiFactory. It reuses the OkHttpClient qualified "organization",
 * so KbApi requests go through the same client as the organization DeviceApi.
 */
package com.synevik.library.modules

import com.synevik.library.data.network.api.KbApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SupportApiDefinition : (Scope, DefinitionParameters) -> KbApi {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): KbApi {
        return SupportApiFactory(
            gson = scope.get(),
            client = scope.get(named("organization"))
        )
    }
}
