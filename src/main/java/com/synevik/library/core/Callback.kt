/*
 * Delivers an asynchronous result: a possibly null item, or an error message.
 */
package com.synevik.library.core

interface Callback<T> {
    fun onSuccess(item: T?)
    fun onError(message: String)
}
