/*
 * Callback for a fling between two motion events, given both velocities.
 */
package com.synevik.library.utils.views.photoview

import android.view.MotionEvent

interface FlingListener {

    fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean

}
