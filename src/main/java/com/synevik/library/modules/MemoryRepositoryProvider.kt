/*
 * Koin definition that builds the SessionState from MemoryFactory, taking nothing from the scope
 * or the parameters.
 */
package com.synevik.library.modules

import com.synevik.library.data.session.SessionState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MemoryRepositoryProvider : Function2<Scope, DefinitionParameters, SessionState> {

    override fun invoke(scope: Scope, params: DefinitionParameters): SessionState {
        return MemoryFactory.invoke()
    }
}
