package com.synevik.library.ui.screens.chat.pre_chat_form.models

import androidx.annotation.StringRes

/**
 * One field of the pre-chat form. The value is stored under key; pattern, when set, must match the
 * whole value. titleRes, when set, is shown instead of title.
 */
class FormItem(
    val type: Type,
    @StringRes val titleRes: Int? = null,
    val key: String = type.name.lowercase(),
    val title: String = "",
    val required: Boolean = false,
    val pattern: String? = null
) {
    enum class Type { DEPARTMENT, TEXT, EMAIL, PHONE }
}
