// Stand-in for MPAndroidChart's ViewPortHandler (the library is not served here): the rectangle of a chart that
// its data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return content;
    }

    // A half pixel of tolerance keeps a bar that touches an edge inside.
    public boolean isInBoundsLeft(float x) {
        return x + 0.5f >= content.left;
    }

    public boolean isInBoundsRight(float x) {
        return x - 0.5f <= content.right;
    }

    public boolean isInBoundsY(float y) {
        return y + 0.5f >= content.top && y - 0.5f <= content.bottom;
    }
}
