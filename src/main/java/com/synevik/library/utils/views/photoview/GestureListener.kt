package com.synevik.library.utils.views.photoview

/** What TouchGestureHandler reports: pinch scale, drag deltas and fling velocity (already negated). */
interface GestureListener : ScaleChangeListener, DragListener {
    fun onFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float)
}
