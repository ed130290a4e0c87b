// Stand-in for MPAndroidChart's ComponentBase (the library is not served here): a part of a chart that can be
// switched off, and the font of its texts.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {
    private boolean enabled = true;
    private Typeface typeface;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** The font of this part's texts, or null for the chart's own. */
    public Typeface getTypeface() {
        return typeface;
    }
}
