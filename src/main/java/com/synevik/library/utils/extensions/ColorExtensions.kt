package com.synevik.library.utils.extensions

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils

/** Blends the colour toward white by fraction (0..1). */
fun Int.lighten(fraction: Float): Int = ColorUtils.blendARGB(this, Color.WHITE, fraction)

/** The inverse colour, same alpha. */
fun Int.oppositeColor(): Int = (this and 0xFF000000.toInt()) or (this.inv() and 0x00FFFFFF)

fun ViewGroup.getChildOrNull(index: Int): View? = if (index in 0 until childCount) getChildAt(index) else null
