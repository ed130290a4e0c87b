package com.synevik.library.utils.text

import androidx.core.text.HtmlCompat

/** Turns the HTML of a message into the plain text a notification shows. */
internal class TextProcessor private constructor() {

    fun process(text: String?): String? {
        if (text == null) return null
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
    }

    companion object {
        val instance by lazy { TextProcessor() }
    }
}
