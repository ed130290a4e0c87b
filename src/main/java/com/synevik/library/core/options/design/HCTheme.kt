package com.synevik.library.core.options.design

/**
 * Colours of the SDK screens. Each value is an ARGB colour or a colour resource id; screens resolve
 * it through resolveColor.
 */
class HCTheme private constructor(
    val type: Type,
    val chatArea: HCChatAreaTheme,
    val messageArea: MessageArea,
    val toolbarArea: ToolbarArea,
    val preChatTheme: PreChatTheme
) {
    enum class Type { DEFAULT }

    class MessageArea(val backgroundColor: Int = 0xFFFFFFFF.toInt(), val outlineColor: Int = 0xFFE0E0E0.toInt())

    class ToolbarArea(val statusBarColor: Int? = null)

    class PreChatTheme(val backgroundColor: Int? = null)

    class Builder(private val type: Type) {
        fun build() = HCTheme(type, HCChatAreaTheme(), MessageArea(), ToolbarArea(), PreChatTheme())
    }
}
