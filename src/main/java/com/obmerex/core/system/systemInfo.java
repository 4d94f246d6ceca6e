/*
 * Static access point for the registered main activity and logic thread, plus shortcuts that
 * create a new cpuInfo or memInfo per call. setMainActivity and setLogicThread must be called
 * before the run helpers or IsScreenOn, which otherwise do nothing or return false.
 */
package com.obmerex.core.system;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;

import com.obmerex.core.activity.AppCompatCore;
import com.obmerex.core.executor.LogicThread;
import com.obmerex.core.util.ActivityUtil;

public class systemInfo {
    /**
     * Held statically until replaced, so it outlives any single call; setMainActivity(null)
     * releases it.
     */
    private static AppCompatCore MainActivity;
    private static LogicThread Logic;

    public systemInfo() {
    }

    public static int getTotalCpuCore() {
        return new cpuInfo().getTotalCpuCore();
    }

    public static double getFreeMemory(Context context) {
        return new memInfo().getFreeMemory(context);
    }

    public static double getTotalMemory() {
        return new memInfo().getTotalMemory();
    }

    public static void setMainActivity(AppCompatCore m) {
        MainActivity = m;
    }

    public static AppCompatCore getMainActivity() {
        return MainActivity;
    }

    public static void setLogicThread(LogicThread t) {
        Logic = t;
    }

    public static LogicThread getLogicThread() {
        return Logic;
    }

    /**
     *  It will run a Runnable on the logical thread
     */
    public static void runOnLogicThread(java.lang.Runnable r) {
        // A null thread or Runnable drops the task silently; otherwise AddTask queues it.
        if (Logic!=null && r!=null) {
            Logic.AddTask(r);
        }
    }

    public static void runOnUIThread(java.lang.Runnable r) {
        if (MainActivity!=null && r!=null) {
            View view = ActivityUtil.getCurrentViewFromActivity(MainActivity);
            // view.post queues r for later even when called from the UI thread; without a current
            // view, runOnUiThread is used, which runs r at once when already on the UI thread.
            if (view != null) {
                view.post(r);
            } else {
                runOnUIThreadImmediately(r);
            }
        }
    }

    public static void runOnUIThreadImmediately(java.lang.Runnable r) {
        if (MainActivity!=null && r!=null)
            MainActivity.runOnUiThread(r);
    }

    /**
     * Checks that is Screen ON;
     * @return Returns true if screen is ON
     */
    public static boolean IsScreenOn() {
        if (MainActivity != null) {
            // Uses the registered activity's PowerManager; with no activity registered the method
            // returns false.
            PowerManager pm = (PowerManager) MainActivity.getSystemService(MainActivity.POWER_SERVICE);

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) { //If API is lower than 20 (Android 4.4 and below)
                return pm.isScreenOn();
            } else {
                return pm.isInteractive();
            }
        }
        return false;
    }
}
