/*
 * Koin definition that builds the DomainStorage from the dependency looked up under "secure",
 * ignoring the definition parameters.
 */
package com.synevik.library.modules

import com.synevik.library.data.domain.DomainStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object DomainRepositoryProvider : Function2<Scope, DefinitionParameters, DomainStorage> {

    override fun invoke(scope: Scope, params: DefinitionParameters): DomainStorage {
        // SecureRepositoryProvider uses the same "secure" qualifier for its SharedPreferences
        // argument.
        return DomainStorageFactory.invoke(scope.get(named("secure")))
    }
}
