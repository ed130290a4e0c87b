/*
 * Ticks sit evenly between the horizontal padding, inset by the thumb radius, and a touch's x is
 * rounded to the nearest tick. ACTION_DOWN picks the pin to drag, and draggingLeft holds that
 * choice until UP or CANCEL. Every move goes through setPins, which stores both indices, redraws
 * and calls the listener, but only when a pin actually changed. leftIndex starts at 0 and
 * rightIndex at the last tick, so a new bar spans the whole range.
 */
package in.welsavio.edwiselystudent.Utils.rang_bar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import in.welsavio.edwiselystudent.R;

/**
 * Horizontal bar of ticks with two pins, left and right, that snap to ticks; the left pin never
 * passes the right one. The ticks and their values come from android:entries (a string array);
 * without it there are two ticks valued "0" and "1". Dragging moves the pin nearer the finger.
 */
public class RangeBar extends View {

    /**
     * onTouchStarted and onTouchEnded bracket one gesture. onRangeChangeListener fires on each
     * tick change in between, and on setRangePinsByIndices. It gets the entry labels, or the index
     * as text when there is no label.
     */
    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);

        void onTouchStarted(RangeBar rangeBar);

        void onTouchEnded(RangeBar rangeBar);
    }

    /**
     * Null when the entries attribute is absent.
     */
    private final CharSequence[] labels;
    private final int tickCount;
    private int leftIndex;
    private int rightIndex;
    private boolean draggingLeft;
    private OnRangeBarChangeListener listener;
    private final float thumbRadius;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        labels = a.getTextArray(0);
        a.recycle();
        // At least two ticks, so the divisor tickCount - 1 in xOf and indexAt is never zero. A
        // one-item array gives two ticks, and the second one's value is "1".
        tickCount = labels == null ? 2 : Math.max(labels.length, 2);
        rightIndex = tickCount - 1;
        float density = context.getResources().getDisplayMetrics().density;
        // The thumb radius, in pixels. It insets both ends of the track so the end pins are not
        // clipped, and it sets the measured height.
        thumbRadius = 10 * density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(3 * density);
        activePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        activePaint.setStrokeWidth(3 * density);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    /**
     * Throws IllegalArgumentException unless 0 <= left <= right < number of ticks.
     */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        if (leftPinIndex < 0 || rightPinIndex >= tickCount || leftPinIndex > rightPinIndex) {
            throw new IllegalArgumentException("Pin indices " + leftPinIndex + ", " + rightPinIndex + " are out of range 0.." + (tickCount - 1));
        }
        setPins(leftPinIndex, rightPinIndex);
    }

    private String valueAt(int index) {
        // With labels {"A","B"}, index 1 gives "B". Without labels, index 3 gives "3".
        return labels != null && index < labels.length ? labels[index].toString() : String.valueOf(index);
    }

    private void setPins(int left, int right) {
        // Skipping unchanged pins keeps the listener quiet while ACTION_MOVE stays on the same
        // tick.
        if (left == leftIndex && right == rightIndex) {
            return;
        }
        leftIndex = left;
        rightIndex = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, left, right, valueAt(left), valueAt(right));
        }
    }

    private float xOf(int index) {
        float start = getPaddingLeft() + thumbRadius;
        float end = getWidth() - getPaddingRight() - thumbRadius;
        // Padding 0, width 220 and radius 10 give start 10 and end 210. With 5 ticks, index 2 sits
        // at 10 + 200 * 2 / 4 = 110.
        return start + (end - start) * index / (tickCount - 1);
    }

    private int indexAt(float x) {
        float start = getPaddingLeft() + thumbRadius;
        float end = getWidth() - getPaddingRight() - thumbRadius;
        // A width narrower than two radii, or 0 before layout, maps every touch to tick 0.
        // Otherwise, with the numbers above, x = 160 gives 150 / 200 * 4 = 3.
        int index = end <= start ? 0 : Math.round((x - start) / (end - start) * (tickCount - 1));
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is four thumb radii plus vertical padding; resolveSize fits it to the
        // parent's limit.
        int height = (int) (4 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(xOf(0), y, xOf(tickCount - 1), y, barPaint);
        for (int i = 0; i < tickCount; i++) {
            canvas.drawCircle(xOf(i), y, thumbRadius / 4, barPaint);
        }
        // The active segment and the pins are drawn after the grey track and ticks, so they cover
        // them.
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, activePaint);
        canvas.drawCircle(xOf(leftIndex), y, thumbRadius, activePaint);
        canvas.drawCircle(xOf(rightIndex), y, thumbRadius, activePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture while a pin is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                float toLeft = Math.abs(x - xOf(leftIndex));
                float toRight = Math.abs(x - xOf(rightIndex));
                // When both pins share a tick the distances are equal. A touch left of that tick
                // then takes the left pin, and any other takes the right, so the pins can be
                // pulled apart in either direction.
                draggingLeft = toLeft < toRight || (toLeft == toRight && x < xOf(leftIndex));
                if (listener != null) {
                    listener.onTouchStarted(this);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL still apply the last x before the parent may intercept again.
                moveTo(x);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onTouchEnded(this);
                }
                return true;
            default:
                return false;
        }
    }

    private void moveTo(float x) {
        int index = indexAt(x);
        if (draggingLeft) {
            // A pin stops at the other pin's tick rather than crossing it.
            setPins(Math.min(index, rightIndex), rightIndex);
        } else {
            setPins(leftIndex, Math.max(index, leftIndex));
        }
    }
}
