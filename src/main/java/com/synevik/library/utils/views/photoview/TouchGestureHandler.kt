/*
 * Turns raw touch events into scale, drag and fling callbacks on one GestureListener. Each event
 * goes through onTouchEvent, which feeds the ScaleGestureDetector first and then a small state
 * machine that follows one tracked pointer. A down event starts a VelocityTracker and records the
 * touch point. Moves become drags once the touch slop is crossed, and an up event may end in a
 * fling. When the tracked finger lifts while others stay down, tracking passes to a remaining
 * finger, and the pointer index is recomputed after every event for use on the next one.
 */
package com.synevik.library.utils.views.photoview

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

class TouchGestureHandler(
    context: Context,
    private val listener: GestureListener
) {

    private val minFlingVelocity: Float
    private val touchSlop: Float
    private val scaleDetector: ScaleGestureDetector

    /**
     * Non-null only from a down event until the following up or cancel, which recycle it.
     */
    private var velocityTracker: VelocityTracker? = null
    private var dragging = false
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Recomputed at the end of each event from activePointerId, so it is read while handling the
     * next event; findPointerIndex gives -1 when the id is absent, and getActiveX/getActiveY fall
     * back to ev.x/ev.y if reading that index throws.
     */
    private var activePointerIndex = 0
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    val isScaleInProgress: Boolean
        get() = scaleDetector.isInProgress

    val isDragging: Boolean
        get() = dragging

    init {
        val config = ViewConfiguration.get(context)
        minFlingVelocity = config.scaledMinimumFlingVelocity.toFloat()
        touchSlop = config.scaledTouchSlop.toFloat()
        scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val scaleFactor = detector.scaleFactor
                // Returning false here also leaves the detector's reference span unchanged, so the
                // next factor is measured from the last accepted one.
                if (java.lang.Float.isNaN(scaleFactor) || java.lang.Float.isInfinite(scaleFactor))
                    return false

                val focusX = detector.focusX
                val focusY = detector.focusY
                listener.onScaleChanged(scaleFactor, focusX, focusY)
                return true
            }

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {}
        })
    }

    /**
     * The scale detector sees every event before drag handling, so one pinch can raise both scale
     * and drag callbacks; an IllegalArgumentException from either is swallowed and the event is
     * still reported as handled.
     */
    fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            scaleDetector.onTouchEvent(ev)
            handleTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            true
        }
    }

    private fun getActiveX(ev: MotionEvent): Float {
        return try {
            ev.getX(activePointerIndex)
        } catch (e: Exception) {
            ev.x
        }
    }

    private fun getActiveY(ev: MotionEvent): Float {
        return try {
            ev.getY(activePointerIndex)
        } catch (e: Exception) {
            ev.y
        }
    }

    private fun handleTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(ev)
                lastTouchX = getActiveX(ev)
                lastTouchY = getActiveY(ev)
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val x = getActiveX(ev)
                val y = getActiveY(ev)
                val dx = x - lastTouchX
                val dy = y - lastTouchY

                // lastTouchX and lastTouchY stay at the down point until dragging starts, so slop
                // is measured from there.
                if (!dragging) {
                    // Example with a touch slop of 8: a move of dx 3, dy 4 gives a distance of 5,
                    // so no drag starts; a move of 6, 8 gives 10, so dragging starts and onDrag
                    // receives the whole (6, 8) from the down point.
                    val dist = sqrt((dx * dx + dy * dy).toDouble())
                    dragging = dist >= touchSlop
                }

                if (dragging) {
                    listener.onDrag(dx, dy)
                    lastTouchX = x
                    lastTouchY = y

                    // Samples are added only while dragging, so fling velocity ignores movement
                    // inside the slop.
                    velocityTracker?.addMovement(ev)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                velocityTracker?.apply {
                    recycle()
                    velocityTracker = null
                }
            }
            MotionEvent.ACTION_UP -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                if (dragging) {
                    velocityTracker?.let {
                        lastTouchX = getActiveX(ev)
                        lastTouchY = getActiveY(ev)

                        // Compute velocity in pixels per second
                        it.addMovement(ev)
                        it.computeCurrentVelocity(1000)

                        val vX = it.xVelocity
                        val vY = it.yVelocity

                        // If the velocity reaches the minimum fling velocity, perform a fling
                        if (max(abs(vX), abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastTouchX, lastTouchY, -vX, -vY)
                        }
                    }
                }
                velocityTracker?.apply {
                    recycle()
                    velocityTracker = null
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // If the lifted finger was the tracked one, tracking moves to pointer 1 or 0,
                // whichever is not lifting, and the last point resets to it so the next move does
                // not jump.
                val pointerIndex = getActionPointerIndex(ev.action)
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    val newIndex = if (pointerIndex == 0) 1 else 0
                    activePointerId = ev.getPointerId(newIndex)
                    lastTouchX = ev.getX(newIndex)
                    lastTouchY = ev.getY(newIndex)
                }
            }
        }

        // Falls back to pointer id 0 when no pointer is tracked.
        activePointerIndex = ev.findPointerIndex(
            if (activePointerId != MotionEvent.INVALID_POINTER_ID) activePointerId else 0
        )
        return true
    }

    private fun getActionPointerIndex(action: Int): Int {
        return (action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
    }

}
