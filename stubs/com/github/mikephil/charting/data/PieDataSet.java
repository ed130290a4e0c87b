// Stand-in for MPAndroidChart's PieDataSet (the library is not served here): the slices of a pie and the space
// between them.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpaceDp;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** The gap between two slices, in dp. */
    public void setSliceSpace(float space) {
        sliceSpaceDp = space;
    }

    public float getSliceSpace() {
        return sliceSpaceDp;
    }
}
