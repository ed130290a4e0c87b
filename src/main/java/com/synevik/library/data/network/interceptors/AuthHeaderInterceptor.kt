package com.synevik.library.data.network.interceptors

import com.synevik.library.data.domain.DomainStorage
import com.synevik.library.data.network.api.AuthApi
import com.synevik.library.data.secure.SecureRepository
import com.synevik.library.data.user.UserStorage
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Attaches the stored session token. A 401 answer opens a new session through AuthApi with the app
 * credentials, stores its token and device id, and retries the request once.
 */
internal class AuthHeaderInterceptor(
    private val authApi: AuthApi,
    private val domainRepository: DomainStorage,
    private val customerRepository: UserStorage,
    private val secureRepository: SecureRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request().withSession(secureRepository))
        if (response.code != 401) return response
        val initModel = secureRepository.initModel ?: return response
        val body = hashMapOf<String, Any?>(
            "organization" to domainRepository.domain,
            "appId" to initModel.appId,
            "secret" to initModel.secret,
            "deviceId" to customerRepository.deviceId.takeIf { it >= 0 }
        )
        val session = try {
            authApi.createSession(body).execute().body()?.data
        } catch (e: Exception) {
            null
        }
        if (session?.token == null) return response
        secureRepository.saveSession(SecureRepository.Session(session.token))
        if (session.deviceId >= 0) customerRepository.deviceId = session.deviceId
        response.close()
        return chain.proceed(chain.request().withSession(secureRepository))
    }
}

/** The request with the stored session token as its bearer authorization; unchanged without a session. */
internal fun Request.withSession(secureRepository: SecureRepository): Request {
    val token = secureRepository.secureSession?.token ?: return this
    return newBuilder().header("Authorization", "Bearer $token").build()
}
