// Stand-in for CarouselLayoutManager (the library is not served here): lays a RecyclerView's items out as a
// horizontal carousel (the code's orientation), the centre item in the middle and at most maxVisibleItems on each
// side of it, one item-width apart; with circleLayout the items wrap around, so the carousel has no ends. After
// each layout its PostLayoutListener may transform each item by its distance from the centre (in items).
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    public interface PostLayoutListener {
        /** offset: the item's distance from the centre in items, negative before it. */
        void transformChild(View child, float offset, int orientation);
    }

    private final int orientation;
    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = 2;
    private int itemWidth;
    private int itemHeight;
    /** The scroll position in pixels: the centre item's index times the item size. */
    private int scroll;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener listener) {
        postLayoutListener = listener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int itemSize() {
        return itemWidth;
    }

    /** How far, in pixels, to scroll to bring the nearest item to the centre. */
    int offsetToCenter() {
        int size = itemSize();
        if (size == 0) {
            return 0;
        }
        int nearest = Math.round(scroll / (float) size) * size;
        return nearest - scroll;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scroll = 0;
            return;
        }
        if (itemSize() == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            itemHeight = getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        fill(recycler, state.getItemCount());
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int size = itemSize();
        if (size == 0) {
            return;
        }
        if (!circleLayout) {
            scroll = Math.max(0, Math.min(scroll, (count - 1) * size));
        }
        float center = scroll / (float) size;
        int first = (int) Math.floor(center) - maxVisibleItems;
        int last = (int) Math.ceil(center) + maxVisibleItems;
        int centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int centerY = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
        for (int i = first; i <= last; i++) {
            if (!circleLayout && (i < 0 || i >= count)) {
                continue;
            }
            if (circleLayout && last - first + 1 > count && (i < center - count / 2f || i >= center + count / 2f)) {
                continue;
            }
            float offset = i - center;
            View child = recycler.getViewForPosition(((i % count) + count) % count);
            addView(child, offset > 0 ? 0 : -1);
            measureChildWithMargins(child, 0, 0);
            int shift = Math.round(offset * size);
            int left = centerX + shift - itemWidth / 2;
            int top = centerY - itemHeight / 2;
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, offset, orientation);
            }
        }
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int before = scroll;
        scroll += delta;
        fill(recycler, state.getItemCount());
        return scroll - before;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        scroll = position * itemSize();
        requestLayout();
    }
}
