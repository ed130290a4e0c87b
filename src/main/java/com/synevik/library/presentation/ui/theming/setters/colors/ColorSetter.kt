/*
 * Contract for screens that restyle their views from an HCTheme.
 */
package com.synevik.library.presentation.ui.theming.setters.colors

import com.synevik.library.core.options.design.HCTheme

interface ColorSetter {
    fun applyTheme(theme: HCTheme)
}
