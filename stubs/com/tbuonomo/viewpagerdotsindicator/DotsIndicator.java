// Stand-in for DotsIndicator (the served 5.1.0 needs Jetpack Compose at run time, which the build doesn't have):
// one dot per page of the pager, the current page's dot wider and darker, following the pager's page changes.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dot = new RectF();
    private final float size;
    private ViewPager pager;
    private int current;
    private final ViewPager.OnPageChangeListener follower = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The wide dot jumps to the new page only once it is selected, where the library
            // widens and narrows the dots gradually as the pages scroll.
            current = position;
            requestLayout();
            invalidate();
        }
    };

    public DotsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dot size, spacing and colours are fixed here. The layout's dots attributes, which the
        // library reads for these, are ignored.
        size = 8 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(follower);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(follower);
        current = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) (count * size * 2 + size) + getPaddingLeft() + getPaddingRight();
        int height = (int) size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float total = count * size * 2 + size;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < count; i++) {
            float width = i == current ? size * 2 : size;
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            dot.set(x, y, x + width, y + size);
            canvas.drawRoundRect(dot, size / 2, size / 2, paint);
            x += width + size;
        }
    }
}
