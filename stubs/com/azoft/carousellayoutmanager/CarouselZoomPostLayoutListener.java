// Stand-in for CarouselLayoutManager's zoom listener (the library is not served here): the centre item at full
// size, each item beside it smaller by its distance from the centre, and the nearer items drawn over the farther.
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {
    @Override
    public void transformChild(View child, float offset, int orientation) {
        float scale = (float) (2 * (2 * -Math.atan(Math.abs(offset) + 1.0) / Math.PI + 1));
        child.setScaleX(scale);
        child.setScaleY(scale);
        // Each item moves toward the centre by what its scaling took off its near side.
        float size = orientation == CarouselLayoutManager.HORIZONTAL ? child.getWidth() : child.getHeight();
        float shift = Math.signum(offset) * size * (1 - scale) / 2f;
        if (orientation == CarouselLayoutManager.HORIZONTAL) {
            child.setTranslationX(-shift);
        } else {
            child.setTranslationY(-shift);
        }
    }
}
