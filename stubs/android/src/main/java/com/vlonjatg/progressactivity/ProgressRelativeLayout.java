// Stand-in for the progress-activity library's ProgressRelativeLayout, written for this app: shows
// a spinner or an error view in place of the children declared in the layout XML.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library, this stub has only the loading, content and error states. It has no
 * showEmpty and no overloads that take the ids of views to leave alone.
 */
public class ProgressRelativeLayout extends RelativeLayout {
    private final Map<View, Integer> hiddenContent = new HashMap<>();
    private ProgressBar progressBar;
    private LinearLayout errorView;
    private ImageView errorIcon;
    private TextView errorTitle;
    private TextView errorDescription;
    private Button errorButton;

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        hideContent();
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.GRAY));
            addView(progressBar, centered());
        }
        progressBar.setVisibility(VISIBLE);
    }

    public void showContent() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        for (Map.Entry<View, Integer> entry : hiddenContent.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        hiddenContent.clear();
    }

    public void showError(int iconRes, String title, String description, String buttonText,
                          View.OnClickListener listener) {
        hideContent();
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (errorView == null) {
            errorView = new LinearLayout(getContext());
            errorView.setOrientation(LinearLayout.VERTICAL);
            errorView.setGravity(Gravity.CENTER_HORIZONTAL);
            errorIcon = new ImageView(getContext());
            errorView.addView(errorIcon);
            errorTitle = new TextView(getContext());
            errorView.addView(errorTitle);
            errorDescription = new TextView(getContext());
            errorDescription.setGravity(Gravity.CENTER);
            errorView.addView(errorDescription);
            errorButton = new Button(getContext());
            errorButton.setAllCaps(false);
            errorView.addView(errorButton);
            addView(errorView, centered());
        }
        errorIcon.setImageResource(iconRes);
        errorTitle.setText(title);
        errorDescription.setText(description);
        errorButton.setText(buttonText);
        errorButton.setOnClickListener(listener);
        errorView.setVisibility(VISIBLE);
    }

    // Content is every child but the spinner and the error view; each keeps its visibility for showContent.
    private void hideContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progressBar && child != errorView && !hiddenContent.containsKey(child)) {
                hiddenContent.put(child, child.getVisibility());
                child.setVisibility(INVISIBLE);
            }
        }
    }

    private static LayoutParams centered() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        return params;
    }
}
