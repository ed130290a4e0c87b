/*
 * Builds a DeviceApi through OrganizationApiFactory from the Gson and the OkHttpClient qualified
 * "organization" in the Koin scope.
 */
package com.synevik.library.modules

import com.synevik.library.data.network.api.DeviceApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object OrganizationApiDefinition : (Scope, DefinitionParameters) -> DeviceApi {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceApi {
        return OrganizationApiFactory(
            gson = scope.get(),
            client = scope.get(named("organization"))
        )
    }
}
