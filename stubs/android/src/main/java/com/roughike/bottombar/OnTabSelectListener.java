// Stand-in for the BottomBar library, written for this app: told the id of the selected tab.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
