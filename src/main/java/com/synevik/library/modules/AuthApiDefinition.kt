/*
 * Resolves the Gson and the OkHttpClient qualified "auth" from the Koin scope and hands them to
 * AuthApiFactory, which builds the AuthApi.
 */
package com.synevik.library.modules

import com.synevik.library.data.network.api.AuthApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AuthApiDefinition : (Scope, DefinitionParameters) -> AuthApi {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthApi {
        return AuthApiFactory(
            gson = scope.get(),
            client = scope.get(named("auth"))
        )
    }
}
