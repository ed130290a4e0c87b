/*
 * Fills a Koin module with the network layer: singles for the cache, Gson, the auth interceptor,
 * the API services, the video service and the gateway, and factories for three OkHttpClients told
 * apart by qualifier. Each private nested class is a definition that pulls its dependencies from
 * the scope and hands them to a package-level function. Qualifiers pair each API single with the
 * client it is built from. Koin builds singles on first request and factories on every request, so
 * the order of registration inside invoke does not decide the order of construction.
 */
package com.synevik.library.modules

import com.gapps.library.api.VideoService
import com.google.gson.Gson
import com.synevik.library.data.remote.ApiGateway
import com.synevik.library.data.network.interceptors.AuthHeaderInterceptor
import com.synevik.library.data.network.api.AuthApi
import com.synevik.library.data.network.api.DeviceApi
import com.synevik.library.data.network.api.KbApi
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Registers the network layer: cache, Gson, HTTP clients per API and the API services.
 */
object CoreModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        // A single builds the Cache once, so every client built here shares the same
        // Cache instance.
        module.single(definition = CacheDefinition())
        module.single(definition = GsonDefinition())
        // Registered without a qualifier, so the unqualified fourth argument in
        // ClientWithAuthDefinition can resolve to it.
        module.single(definition = AuthDefinition())
        // Factories: every get under one of these qualifiers builds a new OkHttpClient, but each
        // API single below asks only once, so it keeps the client it was first built with.
        module.factory(named("device"), definition = ClientDefinition())
        module.factory(named("organization"), definition = ClientWithAuthDefinition())
        // The "auth" client is built with exactly the same arguments as the "device" client; only
        // the qualifier differs.
        module.factory(named("auth"), definition = PlainClientDefinition())
        // Both DeviceApi singles have the same type, so the "device" and "organization" qualifiers
        // are what keep the two definitions apart.
        module.single(named("device"), definition = ApiDeviceDefinition())
        module.single(named("organization"), definition = OrganizationApiDefinition())
        module.single(named("auth"), definition = AuthApiDefinition())
        module.single(named("kb"), definition = SupportApiDefinition())
        module.single(definition = VideoServiceDefinition())
        module.single(definition = ApiGatewayDefinition())
    }

    private open class ClientDefinition : Function2<Scope, DefinitionParameters, OkHttpClient> {
        override fun invoke(scope: Scope, params: DefinitionParameters): OkHttpClient {
            // Unqualified gets resolve by the parameter types HttpClientDefinition declares, and
            // the last two arguments stay null.
            return HttpClientDefinition(scope.get(), scope.get(), null, null)
        }
    }

    private open class PlainClientDefinition : Function2<Scope, DefinitionParameters, OkHttpClient> {
        override fun invoke(scope: Scope, params: DefinitionParameters): OkHttpClient {
            return HttpClientDefinition(scope.get(), scope.get(), null, null)
        }
    }

    /**
     * The "organization" client, the only one that also carries the AuthHeaderInterceptor.
     */
    private open class ClientWithAuthDefinition : Function2<Scope, DefinitionParameters, OkHttpClient> {
        override fun invoke(scope: Scope, params: DefinitionParameters): OkHttpClient {
            return HttpClientDefinition(scope.get(), scope.get(), null, scope.get())
        }
    }

    private open class OrganizationApiDefinition : Function2<Scope, DefinitionParameters, DeviceApi> {
        override fun invoke(scope: Scope, params: DefinitionParameters): DeviceApi {
            // The name is fully qualified because the bare name inside CoreModule resolves to this
            // nested class, so an unqualified call would construct the nested class instead of
            // calling the package-level function.
            return com.synevik.library.modules.OrganizationApiDefinition(scope, params)
        }
    }

    private open class ApiDeviceDefinition : Function2<Scope, DefinitionParameters, DeviceApi> {
        override fun invoke(scope: Scope, params: DefinitionParameters): DeviceApi {
            // Unlike its neighbours, this calls OrganizationApiFactory directly with one
            // unqualified dependency and one looked up under "device".
            return OrganizationApiFactory(scope.get(), scope.get(named("device")))
        }
    }

    /**
     * Uses the "auth" client, which carries no AuthHeaderInterceptor.
     */
    private open class AuthApiDefinition : Function2<Scope, DefinitionParameters, AuthApi> {
        override fun invoke(scope: Scope, params: DefinitionParameters): AuthApi {
            return com.synevik.library.modules.AuthApiDefinition(scope, params)
        }
    }

    private open class SupportApiDefinition : Function2<Scope, DefinitionParameters, KbApi> {
        override fun invoke(scope: Scope, params: DefinitionParameters): KbApi {
            return com.synevik.library.modules.SupportApiDefinition(scope, params)
        }
    }

    private open class VideoServiceDefinition : Function2<Scope, DefinitionParameters, VideoService> {
        override fun invoke(scope: Scope, params: DefinitionParameters): VideoService {
            return com.synevik.library.modules.VideoServiceDefinition(scope, params)
        }
    }

    private open class ApiGatewayDefinition : Function2<Scope, DefinitionParameters, ApiGateway> {
        override fun invoke(scope: Scope, params: DefinitionParameters): ApiGateway {
            return com.synevik.library.modules.ApiGatewayDefinition(scope, params)
        }
    }

    private open class GsonDefinition : Function2<Scope, DefinitionParameters, Gson> {
        override fun invoke(scope: Scope, params: DefinitionParameters): Gson {
            // Nothing is taken from the scope, because the Gson builder takes no arguments.
            return com.synevik.library.modules.GsonDefinition.invoke()
        }
    }

    private open class CacheDefinition : Function2<Scope, DefinitionParameters, Cache> {
        override fun invoke(scope: Scope, params: DefinitionParameters): Cache {
            // The single unqualified dependency is resolved by the parameter type
            // CacheDefinition.invoke declares.
            return com.synevik.library.modules.CacheDefinition.invoke(scope.get())
        }
    }

    private open class AuthDefinition : Function2<Scope, DefinitionParameters, AuthHeaderInterceptor> {
        override fun invoke(scope: Scope, params: DefinitionParameters): AuthHeaderInterceptor {
            // Both an OkHttpClient and an AuthApi are registered under "auth", so which one the
            // first argument gets depends on the parameter type AuthDefinition declares.
            return com.synevik.library.modules.AuthDefinition.invoke(scope.get(named("auth")), scope.get(), scope.get(), scope.get())
        }
    }
}
