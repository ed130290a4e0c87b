/*
 * Wires the library's objects into Koin modules, which Koin resolves lazily on first request. A
 * single shared HTTP cache feeds three named OkHttp clients: "device" adds the auth retry
 * interceptor, "product" attaches the stored session to every request, and "auth" adds nothing.
 * The "device" client builds the Retrofit DeviceApi, which then goes into the ApiGateway and the
 * CustomerRepository. Base URLs are read when each API is built, so AppConfig should be set before
 * the first resolution. The chat, support, knowledge-base and analytics modules are empty and
 * register nothing.
 */
package com.synevik.library.modules

import android.content.Context
import com.google.gson.Gson
import com.synevik.library.AppConfig
import com.synevik.library.data.remote.ApiGateway
import com.synevik.library.data.network.interceptors.AuthHeaderInterceptor as AuthRetryInterceptor
import com.synevik.library.data.network.interceptors.withSession
import com.synevik.library.data.remote.messages.CustomerRepository
import com.synevik.library.data.network.api.AuthApi
import com.synevik.library.data.network.api.DeviceApi
import com.synevik.library.data.network.api.KbApi
import com.synevik.library.data.domain.DomainStorage
import com.synevik.library.data.secure.SecureRepository
import com.synevik.library.data.user.UserStorage
import com.synevik.library.repository.storage.database.HcSdkDatabase
import com.synevik.library.repository.storage.database.StorageRepository
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import com.synevik.library.core.SyneVikCore
import com.synevik.library.features.attachments.picker.base.PickerViewModel
import com.synevik.library.prechat.form.PreChatViewModel
import com.synevik.library.ui.screens.knowledge_base.article.ArticleViewModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

var domain = "com"

val apiUrl
    get() = "https://_dps_.synevik.$domain"

val crunchUrl
    get() = "https://_dps_.crunch.help"

/** The base URLs the APIs are built with: AppConfig's when a host set them, else the built-in ones. */
object KoinModules {
    /**
     * A non-null AppConfig value wins over the default. A Retrofit instance keeps whatever value
     * was current when it was built.
     */
    fun getApiUrl(): String = AppConfig.apiUrl ?: apiUrl

    fun getCrunchUrl(): String = AppConfig.kbUrl ?: crunchUrl
}

val networkModule = module {
    fun createApiGateway(apiDevice: DeviceApi, apiProduct: DeviceApi, apiKb: KbApi) =
        ApiGateway(apiDevice, apiProduct, apiKb)

    // A 10 MB cache. Declared as a single below, so every
    // client shares this one cache directory.
    fun createCache(context: Context) = Cache(context.cacheDir, 10L * 1024 * 1024)

    fun createGson() = Gson()

    // A null interceptor is skipped. Application interceptors run in the order they are added, so
    // the header interceptor sees a request before the auth interceptor does.
    fun createOkHttpClient(
        cache: Cache,
        domainStorage: DomainStorage,
        headerInterceptor: Interceptor? = null,
        authInterceptor: AuthRetryInterceptor? = null
    ): OkHttpClient {
        val builder = OkHttpClient.Builder().cache(cache)
        headerInterceptor?.let { builder.addInterceptor(it) }
        authInterceptor?.let { builder.addInterceptor(it) }
        return builder.build()
    }

    fun createDeviceApi(gson: Gson, client: OkHttpClient): DeviceApi =
        Retrofit.Builder()
            .baseUrl(KoinModules.getApiUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(DeviceApi::class.java)

    fun createAuthRetryInterceptor(
        authApi: AuthApi,
        domainStorage: DomainStorage,
        userStorage: UserStorage,
        secureRepository: SecureRepository
    ) = AuthRetryInterceptor(authApi, domainStorage, userStorage, secureRepository)

    single { createCache(androidContext()) }
    // factory, not single, so each get returns a new Gson.
    factory { createGson() }

    // This is a single instance, so the "device" client and any other user share one interceptor.
    single {
        createAuthRetryInterceptor(
            get<AuthApi>(named("auth")),
            get<DomainStorage>(),
            get<UserStorage>(),
            get<SecureRepository>()
        )
    }

    // Client that re-authorizes failed requests through the auth API
    single(named("device")) {
        createOkHttpClient(
            get<Cache>(),
            get<DomainStorage>(),
            authInterceptor = get<AuthRetryInterceptor>()
        )
    }

    // Client that only attaches the stored credentials
    single(named("product")) {
        // The repository is resolved once, when the client is created. The lambda captures it and
        // applies withSession to each request.
        val secureRepository = get<SecureRepository>()
        createOkHttpClient(
            get<Cache>(),
            get<DomainStorage>(),
            Interceptor { chain -> chain.proceed(chain.request().withSession(secureRepository)) }
        )
    }

    // This client has only the cache and no interceptors.
    single(named("auth")) { createOkHttpClient(get<Cache>(), get<DomainStorage>()) }

    // Koin keys on type plus qualifier, so this "device" DeviceApi does not clash with the
    // "device" OkHttpClient.
    single(named("device")) {
        createDeviceApi(get<Gson>(), get<OkHttpClient>(named("device")))
    }

    // The two DeviceApi arguments are told apart only by their qualifiers.
    single {
        createApiGateway(
            get<DeviceApi>(named("device")),
            get<DeviceApi>(named("product")),
            get<KbApi>()
        )
    }
}

val databaseModule = module {
    // AppConfig.debug is read once, when the database is first created.
    single {
        HcSdkDatabase.create(
            androidApplication(),
            AppConfig.debug
        )
    }
    single { StorageRepository(get<HcSdkDatabase>()) }
}

val chatModule = module { }

val supportModule = module { }

val kbModule = module { }

val uiModule = module {
    // Each get() infers its type from the constructor parameter.
    viewModel { ArticleViewModel(androidContext(), get()) }
    viewModel { PreChatViewModel(androidContext(), get()) }
    viewModel { PickerViewModel(get()) }
    single { SyneVikCore(androidContext(), get()) }
}

val deviceModule = module {
    // This uses the "device" API, so its requests go through the auth retry interceptor.
    single {
        CustomerRepository(
            androidContext(),
            get<DeviceApi>(named("device")),
            "customer"
        )
    }
}

val analyticsModule = module { }
