/*
 * Builds an OkHttpClient with fixed timeouts and a response cache. Requests pass through
 * DomainInterceptor first, then the optional extra interceptor, then the optional auth
 * interceptor, and last the profiler and body logging when LoggingConfig.enabled is set.
 */
package com.synevik.library.modules

import com.synevik.library.data.network.interceptors.AuthHeaderInterceptor
import com.synevik.library.data.network.interceptors.DomainInterceptor
import com.synevik.library.data.domain.DomainStorage
import com.synevik.library.debug.LoggingConfig
import com.itkacher.okhttpprofiler.OkHttpProfilerInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object HttpClientDefinition : (Cache, DomainStorage, Interceptor?, AuthHeaderInterceptor?) -> OkHttpClient {
    override fun invoke(cache: Cache, domainRepository: DomainStorage, interceptor: Interceptor?, authorization: AuthHeaderInterceptor?): OkHttpClient {
        // The write timeout is 3 minutes, while connect and read get 15 seconds each, which leaves
        // room for slow uploads of large request bodies.
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.MINUTES)
            .addInterceptor(DomainInterceptor(domainRepository))
            .cache(cache)
            .apply {
                // Application interceptors run in the order they were added, so each one sees the
                // request as changed by DomainInterceptor and by any interceptor added before it.
                if(interceptor != null)
                    addInterceptor(interceptor)

                if(authorization != null)
                    addInterceptor(authorization)

                // The logging interceptors are added last, so they see the final request,
                // including any headers the auth interceptor added.
                if (LoggingConfig.enabled) {
                    addInterceptor(OkHttpProfilerInterceptor())
                    addInterceptor(
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BODY
                        }
                    )
                }
            }
            .build()
    }
}
