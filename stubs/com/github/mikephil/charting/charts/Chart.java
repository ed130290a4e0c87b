// Stand-in for MPAndroidChart's Chart base view (the library is not served here): what the bar and the pie chart
// share, their description, legend, content rectangle and the text shown while no data is set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base of the bar and pie views. Without data it draws a no-data text; with data it draws a
 * one-row legend along the bottom and leaves the rest to subclasses.
 */
public abstract class Chart extends View {
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private final Legend legend = new Legend();

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setColor(Color.DKGRAY);
    }

    public Description getDescription() {
        return description;
    }

    /** A null description draws none. */
    public void setDescription(Description description) {
        // The description is only stored and never drawn in this stub, unlike the library, which
        // draws its text in the chart's bottom-right corner.
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected abstract boolean hasData();

    /** Adds a colour and a label per legend row. */
    protected abstract void collectLegend(List<Integer> colors, List<String> labels);

    /** The height the legend takes at the bottom, 0 when it is off. */
    protected float legendHeight() {
        return legend.isEnabled() && hasData() ? mTextPaint.getTextSize() * 2f : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        if (legendHeight() > 0) {
            List<Integer> colors = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            collectLegend(colors, labels);
            Paint box = new Paint();
            float size = mTextPaint.getTextSize();
            float x = getPaddingLeft();
            float y = getHeight() - getPaddingBottom() - size / 2f;
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < colors.size(); i++) {
                box.setColor(colors.get(i));
                canvas.drawRect(x, y - size, x + size, y, box);
                x += size * 1.5f;
                String label = labels.get(i) == null ? "" : labels.get(i);
                canvas.drawText(label, x, y, mTextPaint);
                x += mTextPaint.measureText(label) + size;
            }
        }
    }
}
