/*
 * Constructs the AuthHeaderInterceptor by passing the auth API and the domain, user and secure
 * storages straight to its constructor.
 */
package com.synevik.library.modules

import com.synevik.library.data.network.api.AuthApi
import com.synevik.library.data.network.interceptors.AuthHeaderInterceptor
import com.synevik.library.data.domain.DomainStorage
import com.synevik.library.data.secure.SecureRepository
import com.synevik.library.data.user.UserStorage

internal object AuthDefinition : (AuthApi, DomainStorage, UserStorage, SecureRepository) -> AuthHeaderInterceptor {
    override fun invoke(
        authApi: AuthApi,
        domainRepository: DomainStorage,
        customerRepository: UserStorage,
        secureRepository: SecureRepository
    ): AuthHeaderInterceptor {
        // The arguments are positional, so this order has to match AuthHeaderInterceptor's
        // constructor; the parameter names here need not match the constructor's names.
        return AuthHeaderInterceptor(authApi, domainRepository, customerRepository, secureRepository)
    }
}
