/*
 * Configures a VideoService builder with the context and the shared HTTP client, always turns
 * caching on, enables logging only when LoggingConfig.enabled is set, then builds the service.
 */
package com.synevik.library.modules

import android.content.Context
import com.gapps.library.api.VideoService
import com.synevik.library.debug.LoggingConfig
import okhttp3.OkHttpClient

internal object VideoServiceFactory : (Context, OkHttpClient) -> VideoService {
    override fun invoke(context: Context, client: OkHttpClient): VideoService {
        return VideoService.Builder()
            .apply {
                // Inside apply, with(context) calls the builder's own one-argument method; the
                // standard library's with also needs a block.
                with(context)
                httpClient(client)
                enableCache(true)
                enableLog(LoggingConfig.enabled)
            }
            .build()
    }
}
