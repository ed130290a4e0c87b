/*
 * Text view that shows the powered-by string; setting a theme colours the text to contrast with
 * the theme's message-area background.
 */
package com.synevik.library.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.synevik.library.R
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.helpers.extensions.contrastColor
import com.synevik.library.helpers.extensions.resolveColor

/** The "powered by" line under the SDK screens. */
class HCBrandingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        setText(R.string.hc_powered_by)
    }

    var theme: HCTheme? = null
        set(value) {
            field = value
            // A null theme keeps the current text colour.
            value?.let { setTextColor(contrastColor(context.resolveColor(it.messageArea.backgroundColor))) }
        }
}
