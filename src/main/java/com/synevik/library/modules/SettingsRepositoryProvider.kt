/*
 * Koin definition for SettingsRepository that ignores its definition parameters. It passes
 * SettingsFactory the dependency registered under "settings" and one unqualified dependency, both
 * typed by SettingsFactory's parameters.
 */
package com.synevik.library.modules

import com.synevik.library.data.settings.SettingsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SettingsRepositoryProvider : Function2<Scope, DefinitionParameters, SettingsRepository> {

    override fun invoke(scope: Scope, params: DefinitionParameters): SettingsRepository {
        return SettingsFactory.invoke(scope.get(named("settings")), scope.get())
    }
}
