/*
 * Feeds single-finger MotionEvents to TouchGestureHandler and records what it reports to a
 * GestureListener. A move that stays within the touch slop yields no drag. Once past the slop,
 * moves yield drags, and the release ends in a fling.
 */
package com.synevik.library.utils.views.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Touch events turned into drags and flings for the picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class TouchGestureHandlerTest {

    /**
     * Sums the dx of each drag and counts onDrag calls. flingX stays NaN until onFling runs, and
     * NaN < 0 is false, so the last assertion also requires that a fling was reported.
     */
    static class Recorder implements GestureListener {
        float dragX;
        int drags;
        float flingX = Float.NaN;

        @Override public void onScaleChanged(float scaleFactor, float focusX, float focusY) {}
        @Override public void onDrag(float dx, float dy) { drags++; dragX += dx; }
        @Override public void onFling(float startX, float startY, float velocityX, float velocityY) { flingX = velocityX; }
    }

    @Test
    public void movesPastTheSlopDragAndAFastReleaseFlings() {
        Recorder recorder = new Recorder();
        TouchGestureHandler handler = new TouchGestureHandler(RuntimeEnvironment.getApplication(), recorder);
        int slop = ViewConfiguration.get(RuntimeEnvironment.getApplication()).getScaledTouchSlop();

        handler.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Half the slop away from the down point, which is too short to start a drag.
        handler.onTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 100 + slop / 2f, 100, 0));
        assertEquals(0, recorder.drags);

        handler.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + 2 * slop, 100, 0));
        handler.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 300, 100, 0));
        handler.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 500, 100, 0));

        // The two moves past the slop are the two drags, and together they cover x 100 to 300, so
        // dragX is 200; the up event at 500 adds no drag.
        assertEquals(2, recorder.drags);
        assertEquals(200, recorder.dragX, 0.01);
        assertTrue(recorder.flingX < 0);
    }
}
