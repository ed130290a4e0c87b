// Stand-in for MPAndroidChart's Description (the library is not served here). No caller gives a description
// text, so there is nothing to draw; callers only switch it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
