/*
 * Runs the same screen-stack scheme on a FragmentActivity: ReplaceFragment places a base screen
 * tagged MAIN_SCREEN, and IntentFragment hides the top screen and pushes a new one whose
 * back-stack name equals its tag. ShowCurrentFragment maps the top entry back to its fragment
 * through that name and unhides it, or unhides the base screen when the stack is empty. The
 * back-stack-changed callback also runs ShowCurrentFragment, and setMainFragmentID must be called
 * before any screen is placed.
 */
package com.obmerex.core.activity;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obmerex.core.blueprint.iFragmentActivity;
import com.obmerex.core.screen.ScreenFragment;
import com.obmerex.core.system.systemInfo;
import com.obmerex.core.util.ScreenUtil;

public class FragmentActivityCore extends FragmentActivity
        implements FragmentManager.OnBackStackChangedListener,iFragmentActivity {
    /**
     * Base screen, kept off the back stack; used whenever the stack is empty.
     */
    private ScreenFragment currentScreen;
    /**
     * Top overlay screen, or null when none is open.
     */
    private ScreenFragment currentIntentScreen;
    private int MainFragmentID;

    public void setMainFragmentID(int mainFragmentID) {
        this.MainFragmentID = mainFragmentID;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenInitail();
    }

    /**
     * Runs the orientation hook, then rebuilds only the top screen's view by detaching and
     * reattaching it, and only while systemInfo.IsScreenOn() is true.
     */
    private void ScreenInitail(){
        if (systemInfo.IsScreenOn()) {
            if(ScreenUtil.getCurrentOrientation(this) == Configuration.ORIENTATION_LANDSCAPE)
                LandscapeActive();
            else
                PortraitActive();

            if (currentIntentScreen != null)
                ReCreateViewFragment(currentIntentScreen);
            else
                ReCreateViewFragment(getCurrentScreen());
        }
    }

    public FragmentManager GetFragmentManager(){
        return getSupportFragmentManager();
    }

    public void ReplaceFragment(ScreenFragment screen) {
        if (screen != null) {
            // Clears all overlay screens so that none remain above the new base screen.
            RemoveAllFragment();
            currentScreen = screen;
            currentIntentScreen = null;
            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            tran.replace(MainFragmentID, screen, "MAIN_SCREEN");
            tran.setTransition(FragmentTransaction.TRANSIT_NONE);
            tran.commit();
        }
    }

    public void ReCreateViewFragment(ScreenFragment screen) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.detach(screen);
        tran.attach(screen);
        tran.commit();
    }

    public void RemoveCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            // As on back, the screen now on top is made visible again.
            ShowCurrentFragment();
        }
    }

    /**
     * Each popBackStackImmediate call lowers the count synchronously, which lets the loop end.
     */
    public void RemoveAllFragment() {
        FragmentManager fm = getSupportFragmentManager();
        while (fm.getBackStackEntryCount() > 0)
            fm.popBackStackImmediate();
    }

    /**
     * Relies on tag and back-stack name being equal to find the top fragment; with an empty stack
     * it hides the base screen.
     */
    public void HideCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int countFragment = fm.getBackStackEntryCount();

        if (countFragment > 0) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(countFragment - 1);
            Fragment f = fm.findFragmentByTag(entry.getName());
            if (f != null) {
                FragmentTransaction tran = fm.beginTransaction();
                tran.hide(f);
                tran.commit();
            }
        } else {
            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            tran.hide(currentScreen);
            tran.commit();
        }
    }

    public void ShowCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int completeStack = fm.getBackStackEntryCount();

        if (completeStack > 0) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(completeStack - 1);
            Fragment f = fm.findFragmentByTag(entry.getName());

            // The shown fragment becomes currentIntentScreen, so that after a pop it no longer
            // points at the removed screen.
            if (f != null && f != currentScreen && f.isHidden()) {
                FragmentTransaction tran = fm.beginTransaction();
                tran.show(f);
                tran.commit();
                currentIntentScreen = (ScreenFragment) f;
            }
        } else {
            currentIntentScreen = null;
            if (currentScreen.isHidden()) {
                FragmentTransaction tran = fm.beginTransaction();
                tran.show(currentScreen);
                tran.commit();
            }
        }
    }

    /**
     * A screen whose simple class name matches the current overlay's is ignored; any other screen
     * hides the top and is stacked.
     */
    public synchronized void IntentFragment(ScreenFragment screen) {
        if (screen != null) {
            boolean isValidScreen = false;
            String screenName;

            if (currentIntentScreen != null) {
                if (!currentIntentScreen.getClass().getSimpleName().equals(screen.getClass().getSimpleName()))
                    isValidScreen = true;
            } else
                isValidScreen = true;

            if (isValidScreen) {
                HideCurrentFragment();

                // Tag and back-stack name are always a millisecond timestamp string here, so these
                // screens have no fixed name to look up.
                screenName = "" + System.currentTimeMillis();

                FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
                tran.add(MainFragmentID, screen, screenName);
                tran.setTransition(FragmentTransaction.TRANSIT_NONE);
                tran.addToBackStack(screenName);
                tran.commit();

                currentIntentScreen = screen;
            }
        }
    }

    public ScreenFragment getCurrentScreen() {
        return currentScreen;
    }

    /**
     * When registered as the listener, this unhides the new top after every stack change; an extra
     * call does no harm because ShowCurrentFragment skips fragments that are already visible.
     */
    @Override
    public void onBackStackChanged() {
        ShowCurrentFragment();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
            if (onExitProgram())
                super.onBackPressed();
        }else {
            super.onBackPressed();
            ShowCurrentFragment();
        }
    }

    /**
     * The stack is emptied so the superclass back handling does not pop, and finish() then closes
     * the activity.
     */
    public void ExitProgram() {
        RemoveAllFragment();
        super.onBackPressed();
        this.finish();
    }

    /**
     * An override can return false to keep the activity open when back is pressed on the base
     * screen.
     */
    public boolean onExitProgram(){
        return true;
    }

    protected void LandscapeActive(){};

    protected void PortraitActive(){};
}
