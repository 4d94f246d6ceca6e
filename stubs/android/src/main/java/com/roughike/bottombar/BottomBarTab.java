// Stand-in for the BottomBar library, written for this app: a tab with its label (android:text or
// android:title in the layout XML) and a badge that shows a count.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarTab extends LinearLayout {
    private final TextView badge;

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sorted by attribute id, as obtainStyledAttributes wants.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text, android.R.attr.title});
        CharSequence text = a.getText(0) != null ? a.getText(0) : a.getText(1);
        a.recycle();

        TextView label = new TextView(context);
        label.setText(text);
        addView(label);
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        badge.setPadding(padding, 0, padding, 0);
        badge.setVisibility(GONE);
        addView(badge);
    }

    public void setBadgeCount(int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
