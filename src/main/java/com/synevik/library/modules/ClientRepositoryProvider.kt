/*
 * Koin definition for UserStorage that ignores its definition parameters and delegates to
 * ClientFactory.
 */
package com.synevik.library.modules

import com.synevik.library.data.user.UserStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ClientRepositoryProvider : Function2<Scope, DefinitionParameters, UserStorage> {

    override fun invoke(scope: Scope, params: DefinitionParameters): UserStorage {
        // Each get takes its type from the matching ClientFactory parameter, and the first is
        // looked up under "client".
        return ClientFactory.invoke(scope.get(named("client")), scope.get())
    }
}
