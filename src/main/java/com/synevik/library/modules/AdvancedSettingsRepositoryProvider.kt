/*
 * Koin definition for ChatSettings that ignores its definition parameters and delegates to
 * AdvancedSettingsFactory.
 */
package com.synevik.library.modules

import com.synevik.library.data.settings.ChatSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AdvancedSettingsRepositoryProvider : Function2<Scope, DefinitionParameters, ChatSettings> {

    override fun invoke(scope: Scope, params: DefinitionParameters): ChatSettings {
        // Each get takes its type from the matching AdvancedSettingsFactory parameter, and the
        // first is looked up under "advanced".
        return AdvancedSettingsFactory.invoke(scope.get(named("advanced")), scope.get())
    }
}
