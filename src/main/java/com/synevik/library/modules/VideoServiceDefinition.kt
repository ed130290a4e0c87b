/*
 * Builds the VideoService from the Android context registered with Koin and the OkHttpClient
 * qualified "organization". androidContext() fails if no context was registered when Koin started.
 */
package com.synevik.library.modules

import com.gapps.library.api.VideoService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object VideoServiceDefinition : (Scope, DefinitionParameters) -> VideoService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoService {
        return VideoServiceFactory(
            context = scope.androidContext(),
            client = scope.get(named("organization"))
        )
    }
}
