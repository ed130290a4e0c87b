// Stand-in for MPAndroidChart's IBarDataSet (the library is not served here): what a bar renderer reads of a set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    String getLabel();

    int getColor(int index);

    int getValueTextColor();

    float getValueTextSize();

    IValueFormatter getValueFormatter();
}
