// Stand-in for MPAndroidChart's Legend (the library is not served here): when enabled, the chart draws one colour
// box and label per data set (bars) or per slice (pie) under its data.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
