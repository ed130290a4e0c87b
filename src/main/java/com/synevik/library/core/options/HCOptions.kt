/*
 * Holds the host's chat options: the colour theme, which has a default, and optional pre-chat form
 * fields.
 */
package com.synevik.library.core.options

import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.ui.screens.chat.pre_chat_form.models.FormItem

class HCOptions(
    val theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build(),
    val preChatFormSettings: PreChatFormSettings? = null
) {
    /** The pre-chat form fields; empty when no form is set. */
    val preChatData: List<FormItem> get() = preChatFormSettings?.data ?: emptyList()

    /**
     * data may be null; preChatData turns that into an empty list.
     */
    class PreChatFormSettings(val data: List<FormItem>? = null)

    companion object {
        fun createDefault() = HCOptions()
    }
}
