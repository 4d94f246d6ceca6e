/*
 * Hosts one base screen plus a back stack of overlay screens inside the container set through
 * setMainFragmentID, which must be called before any screen is placed. ReplaceFragment clears the
 * stack and puts in a base screen, tracked as currentScreen. IntentFragment hides whatever is on
 * top and adds a screen as a back-stack entry whose name equals its tag, tracked as
 * currentIntentScreen. After a pop, ShowCurrentFragment uses that shared name to find and unhide
 * the new top, or the base screen when the stack is empty, while the SendDataToAnotherFragment
 * overloads deliver values to a screen found by its tag.
 */
package com.obmerex.core.activity;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.obmerex.core.blueprint.iFragmentActivity;
import com.obmerex.core.screen.ScreenFragment;
import com.obmerex.core.system.systemInfo;
import com.obmerex.core.util.ScreenUtil;

import java.util.HashMap;

public class AppCompatCore extends AppCompatActivity implements iFragmentActivity {
    /**
     * Base screen tagged MAIN_SCREEN; it is never on the back stack, so HideCurrentFragment and
     * ShowCurrentFragment fall back to it when the stack is empty.
     */
    private ScreenFragment currentScreen;
    /**
     * Screen most recently added or reshown above the base screen, or null once the stack is
     * empty; IntentFragment compares its class with the next screen's class.
     */
    private ScreenFragment currentIntentScreen;
    /**
     * Container view id used by every add and replace; it stays 0 until setMainFragmentID runs.
     */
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
     * Calls an orientation hook, then detaches and reattaches the topmost screen so its view is
     * rebuilt for the new configuration; nothing happens when systemInfo.IsScreenOn() returns
     * false.
     */
    private void ScreenInitail(){
        if (systemInfo.IsScreenOn()) {
            if(ScreenUtil.getCurrentOrientation(this) == Configuration.ORIENTATION_LANDSCAPE)
                LandscapeActive();
            else
                PortraitActive();

            // Only the top screen is rebuilt; hidden screens beneath it keep their existing views.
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
            // Popping first leaves no overlay screens above the new base screen.
            RemoveAllFragment();
            currentScreen = screen;
            currentIntentScreen = null;
            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            // The base screen goes in without addToBackStack, so pressing back on it reaches
            // onExitProgram instead of popping it.
            tran.replace(MainFragmentID, screen, "MAIN_SCREEN");
            tran.setTransition(FragmentTransaction.TRANSIT_NONE);
            tran.commit();
        }
    }

    /**
     * Detach then attach in one transaction tears down and recreates the fragment's view while the
     * same fragment instance and its fields stay in place.
     */
    public void ReCreateViewFragment(ScreenFragment screen) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.detach(screen);
        tran.attach(screen);
        tran.commit();
    }

    /**
     * With an empty stack nothing happens, so the base screen cannot be removed this way.
     */
    public void RemoveCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            // As on back, the screen now on top is made visible again.
            ShowCurrentFragment();
        }
    }

    /**
     * popBackStackImmediate runs synchronously, so the count drops on each pass and the loop ends;
     * currentIntentScreen is left unchanged here.
     */
    public void RemoveAllFragment() {
        FragmentManager fm = getSupportFragmentManager();
        while (fm.getBackStackEntryCount() > 0)
            fm.popBackStackImmediate();
    }

    /**
     * The do-while pops at least once: countFragment 3 pops three entries, while 0 or a negative
     * value still pops one.
     */
    public void RemoveFragment(int countFragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            do {
                fm.popBackStackImmediate();
            } while (--countFragment > 0);
            ShowCurrentFragment();
        }
    }

    /**
     * Finds the top entry's fragment by tag, which works because IntentFragment uses one string as
     * both tag and back-stack name; with an empty stack the base screen is hidden instead.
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

            // The f != currentScreen test skips the base screen, and isHidden skips fragments that
            // are already visible, in which case currentIntentScreen is left as it was.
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
     * A screen is refused when the current overlay has the same simple class name, so a second
     * screen of the same class is not stacked directly on the first; classes with equal simple
     * names in different packages also count as equal.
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
                // Hiding before adding leaves only the new screen visible in the shared container.
                HideCurrentFragment();

                // When getScreenName returns null, a millisecond timestamp string serves as both
                // tag and back-stack name.
                screenName = screen.getScreenName();
                if (screenName == null)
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

    /**
     * Returns the ScreenFragment tagged ScreenName, or null for a null name, an unknown tag or a
     * fragment of another type.
     */
    private ScreenFragment getScreen(String ScreenName){
        if(ScreenName != null){
            Fragment objFragment = getSupportFragmentManager().findFragmentByTag(ScreenName);
            if(objFragment != null &&
                    objFragment instanceof ScreenFragment) {
                return (ScreenFragment)objFragment;
            }
        }
        return null;
    }
    /**
     * Delivers Data to the screen tagged targetName; failing that, to the base screen if
     * targetName equals its getScreenName(); otherwise the data is dropped without notice.
     */
    public void SendDataToAnotherFragment(String targetName, String Data) {
            ScreenFragment screenbject = getScreen(targetName);
            if (screenbject != null)
                screenbject.ReceiveDataFromAnotherFragment(Data);
            else if(currentScreen != null && targetName != null && targetName.equals(currentScreen.getScreenName()))
                currentScreen.ReceiveDataFromAnotherFragment(Data);
    }

    public void SendDataToAnotherFragment(String targetName, int Data) {
        ScreenFragment screenbject = getScreen(targetName);
        if (screenbject != null)
            screenbject.ReceiveDataFromAnotherFragment(Data);
        else if(currentScreen != null && targetName != null && targetName.equals(currentScreen.getScreenName()))
            currentScreen.ReceiveDataFromAnotherFragment(Data);
    }

    public void SendDataToAnotherFragment(String targetName, double Data) {
        ScreenFragment screenbject = getScreen(targetName);
        if (screenbject != null)
            screenbject.ReceiveDataFromAnotherFragment(Data);
        else if(currentScreen != null && targetName != null && targetName.equals(currentScreen.getScreenName()))
            currentScreen.ReceiveDataFromAnotherFragment(Data);
    }

    public void SendDataToAnotherFragment(String targetName, boolean Data) {
        ScreenFragment screenbject = getScreen(targetName);
        if (screenbject != null)
            screenbject.ReceiveDataFromAnotherFragment(Data);
        else if(currentScreen != null && targetName != null && targetName.equals(currentScreen.getScreenName()))
            currentScreen.ReceiveDataFromAnotherFragment(Data);
    }

    public void SendDataToAnotherFragment(String targetName, HashMap Data) {
        ScreenFragment screenbject = getScreen(targetName);
        if (screenbject != null)
            screenbject.ReceiveDataFromAnotherFragment(Data);
        else if(currentScreen != null && targetName != null && targetName.equals(currentScreen.getScreenName()))
            currentScreen.ReceiveDataFromAnotherFragment(Data);
    }

    /**
     * Overloads are chosen by static type: a boxed Integer, or a HashMap held in a Map variable,
     * arrives here instead of at the int or HashMap overload.
     */
    public void SendDataToAnotherFragment(String targetName, Object Data) {
        ScreenFragment screenbject = getScreen(targetName);
        if(screenbject != null)
            screenbject.ReceiveDataFromAnotherFragment(Data);
        else if(currentScreen != null && targetName != null && targetName.equals(currentScreen.getScreenName()))
            currentScreen.ReceiveDataFromAnotherFragment(Data);
    }

    /**
     * Adds only when no overlay screen is open, always tags it with a timestamp, and does no class
     * comparison.
     */
    public synchronized void IntentFragmentShowAll(ScreenFragment screen) {
        if (screen != null && currentIntentScreen == null) {
            HideCurrentFragment();
            String screenName = "" + System.currentTimeMillis();
            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            tran.add(MainFragmentID, screen, screenName);
            tran.setTransition(FragmentTransaction.TRANSIT_NONE);
            tran.addToBackStack(screenName);
            tran.commit();
            currentIntentScreen = screen;
        }
    }

    public ScreenFragment getCurrentScreen() {
        return currentScreen;
    }

    public ScreenFragment getCurrentIntentScreen() {
        return currentIntentScreen;
    }

    @Override
    public void onBackPressed() {
        // With no entries only the base screen remains, so back runs the default handling, which
        // finishes the activity, only when onExitProgram allows it.
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
            if (onExitProgram())
                super.onBackPressed();
        }else {
            // The superclass pops the top entry before ShowCurrentFragment inspects the new top.
            super.onBackPressed();
            ShowCurrentFragment();
        }
    }

    /**
     * The stack is cleared first so super.onBackPressed has nothing to pop, and finish() ends the
     * activity in any case.
     */
    public void ExitProgram() {
        RemoveAllFragment();
        super.onBackPressed();
        this.finish();
    }

    /**
     * Returning false from an override keeps the activity open when back is pressed on the base
     * screen.
     */
    public boolean onExitProgram(){
        return true;
    }

    /**
     * Orientation hooks that ScreenInitail calls before the view is rebuilt; both are empty here
     * for subclasses to override.
     */
    protected void LandscapeActive(){};

    protected void PortraitActive(){};
}
