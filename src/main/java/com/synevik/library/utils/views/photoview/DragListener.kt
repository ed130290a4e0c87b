/*
 * Callback receiving a drag's movement deltas, dx and dy.
 */
package com.synevik.library.utils.views.photoview

interface DragListener {
    fun onDrag(dx: Float, dy: Float)
}
