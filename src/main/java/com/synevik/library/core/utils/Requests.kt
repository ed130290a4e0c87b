package com.synevik.library.core.utils

import retrofit2.HttpException

/**
 * Runs a server call up to [attempts] times and rethrows the last failure. An HTTP error becomes an
 * exception whose message is the response body, or the status when the body is empty.
 */
suspend fun <T> executeRequest(attempts: Int = 1, block: suspend () -> T): T {
    var failure: Exception? = null
    repeat(attempts) {
        try {
            return block()
        } catch (e: HttpException) {
            val body = e.response()?.errorBody()?.string()
            failure = Exception(if (body.isNullOrBlank()) "HTTP ${e.code()}" else body, e)
        } catch (e: Exception) {
            failure = e
        }
    }
    throw failure ?: IllegalStateException("no attempt made")
}
