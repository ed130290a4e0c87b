package com.synevik.library.utils.avatar

import com.synevik.library.modules.KoinModules

internal object AvatarUtils {
    /** A path the server gives is made absolute against the API URL; full URLs stay as they are. */
    fun getFullAvatarUrl(path: String): String =
        if (path.startsWith("http://") || path.startsWith("https://")) path
        else KoinModules.getApiUrl().trimEnd('/') + "/" + path.trimStart('/')
}
