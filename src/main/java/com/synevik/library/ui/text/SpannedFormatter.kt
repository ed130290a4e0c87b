/*
 * Fills the %s and %n$s placeholders of a string resource with CharSequence arguments, keeping
 * their spans.
 */
package com.synevik.library.ui.text

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes

internal object SpannedFormatter {

    private val PLACEHOLDER = Regex("%(\\d+\\$)?s")

    /** Like getString(id, args), but each argument keeps its spans. */
    fun format(context: Context, @StringRes id: Int, vararg args: CharSequence): CharSequence {
        val template = context.getString(id)
        val result = SpannableStringBuilder()
        var last = 0
        var next = 0
        for (match in PLACEHOLDER.findAll(template)) {
            result.append(template, last, match.range.first)
            // %2$s gives index 1, while a plain %s takes the next sequential index; for example,
            // "%2$s %s" uses args[1], then args[0]. A missing argument inserts nothing.
            val index = match.groupValues[1].dropLast(1).toIntOrNull()?.minus(1) ?: next++
            args.getOrNull(index)?.let { result.append(it) }
            last = match.range.last + 1
        }
        result.append(template, last, template.length)
        return result
    }
}
