// Stand-in for MPAndroidChart's YAxis (the library is not served here): the left or right value axis of a chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
