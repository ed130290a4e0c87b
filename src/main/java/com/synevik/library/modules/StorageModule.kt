/*
 * Registers the SDK's storage singletons with Koin: four private SharedPreferences files, each
 * under a named qualifier, then the repository providers, plus a DataFacade and a SocketRepository
 * built from them, and finally the repository resolver. Koin creates singles lazily on first get,
 * so the order of declarations here does not decide the order of construction.
 */
package com.synevik.library.modules

import android.content.Context
import com.synevik.library.data.facade.DataFacade
import com.synevik.library.data.session.SessionStateImpl
import com.synevik.library.data.settings.ChatSettingsImpl
import com.synevik.library.data.socket.SocketRepository
import com.synevik.library.data.user.UserStorageImpl
import com.synevik.library.data.domain.DomainStorageImpl
import com.synevik.library.data.settings.SettingsStorage
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val AdvancedSettingsFactory = ::ChatSettingsImpl
internal val ClientFactory = ::UserStorageImpl
internal val DomainStorageFactory = ::DomainStorageImpl
internal val MemoryFactory = ::SessionStateImpl
internal val SettingsFactory = ::SettingsStorage

/** The stores behind SyneVikRepository, each preferences file under its qualifier, and the repository. */
internal val storageModule = module {
    // Each name N gives the file hc_N and the qualifier named(N); for example "client" becomes
    // hc_client, fetched with get(named("client")).
    listOf("secure", "client", "settings", "advanced").forEach { name ->
        single(named(name)) { androidContext().getSharedPreferences("hc_$name", Context.MODE_PRIVATE) }
    }
    single(definition = SecureRepositoryProvider)
    single(definition = DomainRepositoryProvider)
    single(definition = ClientRepositoryProvider)
    single(definition = SettingsRepositoryProvider)
    single(definition = AdvancedSettingsRepositoryProvider)
    single(definition = MemoryRepositoryProvider)
    // The five get() calls carry no qualifier, so each one resolves by parameter type alone.
    single { DataFacade(get(), get(), get(), get(), get()) }
    // The first argument is the definition qualified "device"; the second resolves by type.
    single { SocketRepository(get(named("device")), get()) }
    single(definition = RepositoryResolver)
}
