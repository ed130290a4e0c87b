package com.synevik.library.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** A spinning indicator that fades in and out. */
class HCProgressIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    fun setIndicatorColor(color: Int) {
        indeterminateTintList = ColorStateList.valueOf(color)
    }

    fun appear() {
        animate().cancel()
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(FADE_MS).start()
    }

    fun disappear() {
        animate().cancel()
        animate().alpha(0f).setDuration(FADE_MS).withEndAction { visibility = View.GONE }.start()
    }

    private companion object {
        const val FADE_MS = 200L
    }
}
