/*
 * Builds the SyneVikRepository from ten collaborators that arrive already built. It takes them in
 * one order and passes them to the constructor in another: the gateway first, then domain, secure,
 * user and settings, then the DataFacade moved up to sixth place, followed by chat settings,
 * socket, session and customer repository.
 */
package com.synevik.library.modules

import com.synevik.library.data.SyneVikRepository
import com.synevik.library.data.remote.ApiGateway
import com.synevik.library.data.remote.messages.CustomerRepository
import com.synevik.library.data.domain.DomainStorage
import com.synevik.library.data.facade.DataFacade
import com.synevik.library.data.secure.SecureRepository
import com.synevik.library.data.session.SessionState
import com.synevik.library.data.settings.ChatSettings
import com.synevik.library.data.settings.SettingsRepository
import com.synevik.library.data.socket.SocketRepository
import com.synevik.library.data.user.UserStorage

internal object RepositoryFactory : Function10<DomainStorage, ApiGateway, SecureRepository, UserStorage, SettingsRepository, ChatSettings, SocketRepository, SessionState, CustomerRepository, DataFacade, SyneVikRepository> {

    override fun invoke(
        domainRepository: DomainStorage,
        remoteRepository: ApiGateway,
        secureRepository: SecureRepository,
        clientRepository: UserStorage,
        settingsRepository: SettingsRepository,
        advancedSettingsRepository: ChatSettings,
        socketRepository: SocketRepository,
        memoryRepository: SessionState,
        messagesSender: CustomerRepository,
        storageRepository: DataFacade
    ): SyneVikRepository {
        // The argument order here follows the SyneVikRepository constructor, not invoke's own
        // parameters. RepositoryResolver depends only on invoke's parameter types, so reordering
        // inside this call does not affect it.
        return SyneVikRepository(
                remoteRepository,
                domainRepository,
                secureRepository,
                clientRepository,
                settingsRepository,
                storageRepository,
                advancedSettingsRepository,
                socketRepository,
                memoryRepository,
                messagesSender
        )
    }
}
