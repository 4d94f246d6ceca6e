package com.obmerex.core.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Reads and locks the orientation of an activity.
 */
public class ScreenUtil {

    /**
     * Returns the Configuration orientation: 1 = portrait, 2 = landscape.
     */
    public static int getCurrentOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }

    public static void LockPortraitOrientation(Activity activity) {
        // Holds portrait whatever the sensor reports; if the activity is in landscape, this change
        // recreates it unless it handles configuration changes itself.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void LockLandscapeOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Lets the sensor turn the screen again, the mode ScreenFragment records as "both".
     */
    public static void UnLockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
