// Stand-in for MPAndroidChart's BarDataProvider (the library is not served here): the chart as its bar renderer
// sees it, its data and where a value lands on screen.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider {
    BarData getBarData();

    /** The pixel column of x value x. */
    float getPixelX(float x);

    /** The pixel row of y value y. */
    float getPixelY(float y);
}
