package com.obmerex.core.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ActivityUtil {

    /**
     * Returns the view the activity set with setContentView, or null while it has none (no window
     * or decor yet, or no content set).
     */
    public static View getCurrentViewFromActivity(Activity activity) {
        Window window = activity.getWindow();
        if (window == null)
            return null;
        // peekDecorView does not create the decor the way getDecorView does, so asking early
        // leaves the window as it is.
        View decor = window.peekDecorView();
        if (decor == null)
            return null;
        ViewGroup content = decor.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0)
            return null;
        return content.getChildAt(0);
    }
}
