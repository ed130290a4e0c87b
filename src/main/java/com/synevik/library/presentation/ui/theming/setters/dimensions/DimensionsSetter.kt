package com.synevik.library.presentation.ui.theming.setters.dimensions

/** Marks a screen whose sizes come from the theme. */
interface DimensionsSetter
