/*
 * Callback receiving a scale factor and the focus point it applies around.
 */
package com.synevik.library.utils.views.photoview

interface ScaleChangeListener {
    fun onScaleChanged(scaleFactor: Float, focusX: Float, focusY: Float)
}
