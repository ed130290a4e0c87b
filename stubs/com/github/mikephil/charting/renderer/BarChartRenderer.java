// Stand-in for MPAndroidChart's BarChartRenderer (the library is not served here): draws the bars of each data set
// in its colours and, when the data asks for it, each bar's value text from the set's formatter above the bar.
// drawDataSet fills mBarBuffers[index] with the bars' pixel rectangles before it draws them, so a subclass can
// read them after calling super.drawDataSet.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Unlike MPAndroidChart's renderer, this stub does not skip a data set marked invisible. It also
 * draws values without first checking that the entry count is under the chart's maximum visible
 * count, so every non-empty set's bars and all their values are drawn.
 */
public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected BarBuffer[] mBarBuffers;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        List<IBarDataSet> sets = data.getDataSets();
        if (mBarBuffers == null || mBarBuffers.length != sets.size()) {
            mBarBuffers = new BarBuffer[sets.size()];
        }
        for (int i = 0; i < sets.size(); i++) {
            if (mBarBuffers[i] == null || mBarBuffers[i].buffer.length != sets.get(i).getEntryCount() * 4) {
                mBarBuffers[i] = new BarBuffer(sets.get(i).getEntryCount() * 4);
            }
            if (sets.get(i).getEntryCount() > 0) {
                drawDataSet(c, sets.get(i), i);
            }
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        float halfWidth = mChart.getBarData().getBarWidth() / 2f;
        float[] buffer = mBarBuffers[index].buffer;
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            float y = e.getY() * mAnimator.getPhaseY();
            buffer[j * 4] = mChart.getPixelX(e.getX() - halfWidth);
            buffer[j * 4 + 1] = mChart.getPixelY(Math.max(y, 0f));
            buffer[j * 4 + 2] = mChart.getPixelX(e.getX() + halfWidth);
            buffer[j * 4 + 3] = mChart.getPixelY(Math.min(y, 0f));
        }
        for (int j = 0; j < buffer.length * mAnimator.getPhaseX(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer[j + 2]) || !mViewPortHandler.isInBoundsRight(buffer[j])) {
                continue;
            }
            barPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(buffer[j], buffer[j + 1], buffer[j + 2], buffer[j + 3], barPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null || !data.isDrawValuesEnabled() || mBarBuffers == null) {
            return;
        }
        for (int i = 0; i < data.getDataSets().size() && i < mBarBuffers.length; i++) {
            IBarDataSet set = data.getDataSets().get(i);
            valuePaint.setColor(set.getValueTextColor());
            valuePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, set.getValueTextSize(),
                    Resources.getSystem().getDisplayMetrics()));
            float[] buffer = mBarBuffers[i].buffer;
            for (int j = 0; j < set.getEntryCount() && j * 4 < buffer.length; j++) {
                BarEntry e = set.getEntryForIndex(j);
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, i, mViewPortHandler);
                // The text always sits just above the bar's top edge, and for a negative value
                // that edge is the zero line. The library instead draws a negative bar's value
                // below the bar.
                c.drawText(text == null ? "" : text, (buffer[j * 4] + buffer[j * 4 + 2]) / 2f,
                        buffer[j * 4 + 1] - valuePaint.getTextSize() / 3f, valuePaint);
            }
        }
    }
}
