/*
 * Creates OkHttp's disk cache in the app's cache directory.
 */
package com.synevik.library.modules

import android.content.Context
import okhttp3.Cache

internal object CacheDefinition : (Context) -> Cache {
    override fun invoke(context: Context): Cache {
        // 10 × 1024 × 1024 = 10,485,760 bytes.
        val size: Long = 10L * 1024L * 1024L // 10 MB
        return Cache(context.cacheDir, size)
    }
}
