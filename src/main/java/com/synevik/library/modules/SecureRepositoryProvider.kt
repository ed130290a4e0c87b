/*
 * Koin definition for SecureRepository that ignores its definition parameters. It passes the
 * SharedPreferences registered under "secure" and the unqualified Gson from the scope to
 * SecureRepositoryFactory.
 */
package com.synevik.library.modules

import com.synevik.library.data.secure.SecureRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SecureRepositoryProvider : Function2<Scope, DefinitionParameters, SecureRepository> {

    override fun invoke(scope: Scope, params: DefinitionParameters): SecureRepository {
        return SecureRepositoryFactory.invoke(scope.get(named("secure")), scope.get())
    }
}
