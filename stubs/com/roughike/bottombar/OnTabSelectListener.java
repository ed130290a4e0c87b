// Stand-in for BottomBar's OnTabSelectListener (the library is not served here): another tab became the selected one.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
