// Stand-in for MPAndroidChart's ChartAnimator (the library is not served here). No caller animates a chart, so
// both phases stay at 1: every bar is drawn at its full height.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
