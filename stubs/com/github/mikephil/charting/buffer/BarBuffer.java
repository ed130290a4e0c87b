// Stand-in for MPAndroidChart's BarBuffer (the library is not served here): the pixel rectangles of the bars of
// one data set, four values per bar in entry order: left, top, right, bottom.
package com.github.mikephil.charting.buffer;

public class BarBuffer {
    public final float[] buffer;

    public BarBuffer(int size) {
        buffer = new float[size];
    }
}
