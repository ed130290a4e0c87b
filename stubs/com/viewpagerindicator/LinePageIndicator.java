// Stand-in for ViewPagerIndicator's LinePageIndicator, on the androidx ViewPager the project hands it (the library
// is served only as an apklib on the old support ViewPager): one short line per page of the pager, the current
// page's in the selected colour. It follows the pager by registering itself on it, and passes every page change
// on to the listener set on it.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Measures to just fit one line of lineWidth per page, with gap between them, plus padding, and
 * always draws the row centred.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    private int current;
    private float lineWidth;
    private final float gap;

    /**
     * XML attributes reach only View here, while the library reads line width, gap, stroke,
     * colours and centring from them.
     */
    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 12 * density;
        gap = 4 * density;
        selected.setColor(Color.DKGRAY);
        unselected.setColor(Color.LTGRAY);
        setStrokeWidth(density);
    }

    /**
     * The library throws IllegalStateException for a pager without an adapter and replaces the
     * pager's single listener, while this stub takes any pager and adds itself beside other
     * listeners.
     */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        current = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** The thickness of the lines, in pixels. */
    public void setStrokeWidth(float width) {
        selected.setStrokeWidth(width);
        unselected.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    /** The length of each line, in pixels. */
    public void setLineWidth(float width) {
        lineWidth = width;
        requestLayout();
        invalidate();
    }

    public void setSelectedColor(int color) {
        selected.setColor(color);
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselected.setColor(color);
        invalidate();
    }

    private int pageCount() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) (count * lineWidth + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) selected.getStrokeWidth() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float total = count * lineWidth + (count - 1) * gap;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawLine(x, y, x + lineWidth, y, i == current ? selected : unselected);
            x += lineWidth + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        requestLayout();
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
