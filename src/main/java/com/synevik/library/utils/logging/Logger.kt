package com.synevik.library.utils.logging

import android.util.Log
import com.synevik.library.debug.LoggingConfig

/** Debug log of the SDK; quiet unless LoggingConfig.enabled. */
object Logger {
    fun log(tag: String, message: String) {
        if (LoggingConfig.enabled) Log.d(tag, message)
    }
}
