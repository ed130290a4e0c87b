package in.welsavio.edwiselystudent.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shows at most COLLAPSED_LINES lines until it or its indicator is tapped, and the
 * whole text after. The indicator is shown only when the text is longer than that, and turns over
 * while expanded. New text starts collapsed.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;
    private ImageView indicator;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    public void setDrawable(ImageView indicator) {
        this.indicator = indicator;
        indicator.setOnClickListener(this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        super.setText(text, type);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        if (indicator != null) {
            indicator.setRotation(expanded ? 180 : 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null && getLayout() != null && getLayout().getLineCount() > 0) {
            boolean longer = expanded || getLayout().getEllipsisCount(getLayout().getLineCount() - 1) > 0;
            indicator.setVisibility(longer ? View.VISIBLE : View.GONE);
            if (!expanded) {
                indicator.setRotation(0);
            }
        }
    }
}
