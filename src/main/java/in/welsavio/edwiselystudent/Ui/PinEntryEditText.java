/*
 * Draws the code field itself. The constructor removes the background and cursor, and onDraw,
 * which does not call super, replaces normal text drawing with one line and at most one character
 * per slot, both in the current text colour. The slot count comes from the first length filter,
 * which android:maxLength installs.
 */
package in.welsavio.edwiselystudent.Ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * One-time-code box: draws one underlined slot per digit and each typed digit centred over its
 * slot. The slot count is the field's android:maxLength, 4 when none is set.
 */
public class PinEntryEditText extends AppCompatEditText {

    private static final int DEFAULT_LENGTH = 4;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density converts the dp sizes of the stroke and the gaps into pixels.
     */
    private final float density;

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        setBackground(null);
        setCursorVisible(false);
    }

    private int getPinLength() {
        // Returns the limit of the first LengthFilter found among the field's input filters.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return DEFAULT_LENGTH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int slots = getPinLength();
        float space = 8 * density;
        // Example: width 300 px, no padding, density 2, 4 slots gives a space of 16, so slotWidth
        // is (300 - 48) / 4 = 63.
        float slotWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - space * (slots - 1)) / slots;
        float bottom = getHeight() - getPaddingBottom();
        // getText() may be null, and an empty sequence then draws lines only.
        CharSequence text = getText() == null ? "" : getText();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        linePaint.setColor(getCurrentTextColor());
        for (int i = 0; i < slots; i++) {
            float left = getPaddingLeft() + i * (slotWidth + space);
            canvas.drawLine(left, bottom, left + slotWidth, bottom, linePaint);
            // Slots past the typed length get only their line, and characters beyond the slot
            // count are not drawn.
            if (i < text.length()) {
                float width = textPaint.measureText(text, i, i + 1);
                // Centres the character in its slot and places its baseline two stroke widths
                // above the line.
                canvas.drawText(text, i, i + 1, left + (slotWidth - width) / 2, bottom - 2 * linePaint.getStrokeWidth(), textPaint);
            }
        }
    }
}
