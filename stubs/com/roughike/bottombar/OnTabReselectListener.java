// Stand-in for BottomBar's OnTabReselectListener (the library is not served here): the selected tab was tapped again.
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
