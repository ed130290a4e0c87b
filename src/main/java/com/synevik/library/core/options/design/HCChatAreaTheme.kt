/*
 * Colours for the chat area as ARGB ints with defaults; the avatar placeholder colour is optional.
 */
package com.synevik.library.core.options.design

class HCChatAreaTheme(
    val backgroundColor: Int = 0xFFF5F5F5.toInt(),
    val progressViewsColor: Int = 0xFF2F80ED.toInt(),
    val additionalMessagesBackgroundColor: Int = 0xFFFFFFFF.toInt(),
    val avatarTheme: AvatarTheme? = null
) {
    class AvatarTheme(val avatarPlaceholderBackgroundColor: Int? = null)
}
