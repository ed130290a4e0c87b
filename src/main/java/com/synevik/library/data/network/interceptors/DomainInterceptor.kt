package com.synevik.library.data.network.interceptors

import com.synevik.library.data.domain.DomainStorage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the stored organization domain in place of the "_dps_" label of the request host. Other
 * hosts, and requests made before a domain is stored, pass unchanged.
 */
internal class DomainInterceptor(private val domain: DomainStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url.host
        val organization = domain.domain
        if (!host.contains(PLACEHOLDER) || organization.isNullOrBlank()) return chain.proceed(request)
        val url = request.url.newBuilder().host(host.replace(PLACEHOLDER, organization)).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    private companion object {
        const val PLACEHOLDER = "_dps_"
    }
}
