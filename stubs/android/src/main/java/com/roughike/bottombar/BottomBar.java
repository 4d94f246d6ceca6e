// Stand-in for the BottomBar library, written for this app: a horizontal bar whose tabs are its
// children in the layout XML; a tap selects a tab, the first is selected at first.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;
    private int selectedTabId = NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(tab -> selectTab(tab.getId()));
        }
        if (getChildCount() > 0) {
            selectTab(getChildAt(0).getId());
        }
    }

    public BottomBarTab getTabWithId(int tabId) {
        return findViewById(tabId);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        listener.onTabSelected(selectedTabId);
    }

    private void selectTab(int tabId) {
        selectedTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(tab.getId() == tabId);
            tab.setAlpha(tab.getId() == tabId ? 1f : 0.6f);
        }
        if (listener != null) {
            listener.onTabSelected(tabId);
        }
    }
}
