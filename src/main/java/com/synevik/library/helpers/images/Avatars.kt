package com.synevik.library.helpers.images

import com.synevik.library.utils.avatar.AvatarUtils

/** The avatar's URL at the given size in pixels (0: as stored), or null without an avatar. */
fun getAvatarUrl(size: Int, avatarId: String?): String? {
    if (avatarId.isNullOrBlank()) return null
    val url = AvatarUtils.getFullAvatarUrl(avatarId)
    return if (size > 0) "$url?size=$size" else url
}
