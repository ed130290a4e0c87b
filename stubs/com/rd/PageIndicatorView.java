// Stand-in for PageIndicatorView (the library is not served here). The project only declares a field of this type
// and calls nothing on it, so the stand-in is an empty view that a layout can hold.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
