package com.synevik.library.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.synevik.library.core.options.design.HCTheme
import com.synevik.library.helpers.extensions.contrastColor
import com.synevik.library.helpers.extensions.resolveColor
import com.synevik.library.helpers.extensions.setVisible

/** The SDK screens' toolbar: a title, a back (home) button and a close button at the end. */
class HCToolbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    private val closeButton = ImageButton(context).apply {
        setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material)
        setBackgroundColor(Color.TRANSPARENT)
        contentDescription = "close"
        setVisible(false)
    }
    private val homeIcon = androidx.appcompat.R.drawable.abc_ic_ab_back_material

    init {
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END))
    }

    fun setTheme(theme: HCTheme) {
        val background = context.resolveColor(theme.chatArea.backgroundColor)
        setBackgroundColor(background)
        setTitleTextColor(contrastColor(background))
    }

    fun setCloseButtonListener(listener: () -> Unit) = closeButton.setOnClickListener { listener() }

    fun setHomeButtonListener(listener: () -> Unit) = setNavigationOnClickListener { listener() }

    fun setHomeButtonVisible(visible: Boolean) {
        if (visible) setNavigationIcon(homeIcon) else navigationIcon = null
    }

    fun setCloseButtonVisible(visible: Boolean) = closeButton.setVisible(visible)
}
