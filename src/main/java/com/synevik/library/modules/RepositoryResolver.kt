/*
 * Koin definition for SyneVikRepository that ignores its definition parameters. Each of the ten
 * unqualified gets takes its type from the matching RepositoryFactory.invoke parameter, so every
 * collaborator has to be registered without a qualifier.
 */
package com.synevik.library.modules

import com.synevik.library.data.SyneVikRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryResolver : Function2<Scope, DefinitionParameters, SyneVikRepository> {

    override fun invoke(scope: Scope, params: DefinitionParameters): SyneVikRepository {
        return RepositoryFactory.invoke(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get())
    }
}
