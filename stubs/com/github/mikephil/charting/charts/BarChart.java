// Stand-in for MPAndroidChart's BarChart (the library is not served here): draws one bar per entry of its data
// through its renderer, with the x-axis labels from the axis formatter under or over each bar, the optional
// grid and axis lines, the left axis values and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;

import java.util.List;

/**
 * Draws bar data through a swappable renderer over a background, the axes and a legend, and works
 * out its own value ranges on each draw. It never zooms or pans, unlike the library's bar chart,
 * which lets the user scale and drag it by default.
 */
public class BarChart extends Chart implements BarDataProvider {
    private final ChartAnimator animator = new ChartAnimator();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint();
    private final Paint gridBackgroundPaint = new Paint();
    private DataRenderer renderer = new BarChartRenderer(this, animator, mViewPortHandler);
    private BarData data;
    /**
     * This starts on, so the grey grid background is drawn unless it is turned off. The library's
     * bar chart starts with it off.
     */
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private boolean touchEnabled = true;
    private float xMin, xMax, yMin, yMax;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    {
        linePaint.setColor(Color.GRAY);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    @Override
    public BarData getBarData() {
        return data;
    }

    public void setRenderer(DataRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    /** With touch off the chart takes no touches, so they reach the views under it. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** This chart never zooms, so there is no double-tap zoom to switch. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected boolean hasData() {
        if (data == null) {
            return false;
        }
        for (IBarDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        for (IBarDataSet set : data.getDataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }

    @Override
    public float getPixelX(float x) {
        RectF r = mViewPortHandler.getContentRect();
        return r.left + (x - xMin) / (xMax - xMin) * r.width();
    }

    @Override
    public float getPixelY(float y) {
        RectF r = mViewPortHandler.getContentRect();
        return r.bottom - (y - yMin) / (yMax - yMin) * r.height();
    }

    /**
     * The x range runs half a bar past the outer bars; the y range holds 0 and 10 % room over the tallest bar, or
     * runs up to the value axis's maximum where one is set.
     */
    private void computeRanges() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = 0f;
        yMax = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        xMin -= data.getBarWidth() / 2f;
        xMax += data.getBarWidth() / 2f;
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }
        yMax += (yMax - yMin) * 0.1f;
        if (axisLeft.getAxisMaximum() != null) {
            yMax = axisLeft.getAxisMaximum();
        }
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
    }

    private boolean xLabelsAt(boolean bottom) {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled()) {
            return false;
        }
        // Only the bottom and top positions get x labels in this stub. The library also places
        // labels for its both-sided and inside positions.
        return xAxis.getPosition() == (bottom ? XAxis.XAxisPosition.BOTTOM : XAxis.XAxisPosition.TOP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            return;
        }
        computeRanges();
        float text = mTextPaint.getTextSize() * 1.6f;
        float left = getPaddingLeft() + (axisLeft.isDrawLabelsEnabled() ? mTextPaint.measureText("0000") : dp(4));
        float right = getWidth() - getPaddingRight() - (axisRight.isDrawLabelsEnabled() ? mTextPaint.measureText("0000") : dp(4));
        float top = getPaddingTop() + (xLabelsAt(false) ? text : dp(4));
        float bottom = getHeight() - getPaddingBottom() - legendHeight() - (xLabelsAt(true) ? text : dp(4));
        mViewPortHandler.setContent(left, top, right, bottom);

        if (drawGridBackground) {
            canvas.drawRect(left, top, right, bottom, gridBackgroundPaint);
        }
        drawAxes(canvas, left, top, right, bottom);
        renderer.drawData(canvas);
        renderer.drawValues(canvas);
    }

    private void drawAxes(Canvas canvas, float left, float top, float right, float bottom) {
        List<IBarDataSet> sets = data.getDataSets();
        IBarDataSet first = sets.get(0);
        Typeface chartFont = mTextPaint.getTypeface();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(xAxis.getTypeface() != null ? xAxis.getTypeface() : chartFont);
        for (int j = 0; j < first.getEntryCount(); j++) {
            float x = first.getEntryForIndex(j).getX();
            float px = getPixelX(x);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, top, px, bottom, linePaint);
            }
            if (xLabelsAt(true) || xLabelsAt(false)) {
                String label = xAxis.getFormattedLabel(x);
                if (xLabelsAt(true)) {
                    canvas.drawText(label, px, bottom + mTextPaint.getTextSize() * 1.2f, mTextPaint);
                }
                if (xLabelsAt(false)) {
                    canvas.drawText(label, px, top - mTextPaint.getTextSize() * 0.4f, mTextPaint);
                }
            }
        }
        mTextPaint.setTypeface(axisLeft.getTypeface() != null ? axisLeft.getTypeface() : chartFont);
        // This stub always draws five evenly spaced values and ignores the axis's label count. The
        // library takes the count from the axis, which is six by default.
        for (int i = 0; i <= 4; i++) {
            float value = yMin + (yMax - yMin) * i / 4f;
            float py = getPixelY(value);
            if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
                canvas.drawLine(left, py, right, py, linePaint);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(value), left - dp(2), py, mTextPaint);
            }
            // The right axis repeats the left axis's values, because this stub keeps a single y
            // range. In the library the right axis has a range of its own.
            if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisRight.getFormattedLabel(value), right + dp(2), py, mTextPaint);
            }
        }
        mTextPaint.setTypeface(chartFont);
        if (drawBorders) {
            Paint border = new Paint(linePaint);
            border.setStyle(Paint.Style.STROKE);
            canvas.drawRect(left, top, right, bottom, border);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
            canvas.drawLine(left, y, right, y, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, linePaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(right, top, right, bottom, linePaint);
        }
    }
}
