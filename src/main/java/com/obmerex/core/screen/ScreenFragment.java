/*
 * Base support-library Fragment for screens: it builds its view from a layout resource or from
 * onCreateScreen, tracks the orientation it requests from the activity, and routes work to the UI
 * or logic thread. Tasks given to UpdateUI before a view exists wait in TaskUIWorker, and
 * onCreateView posts them once it makes a view. Listeners from setOnViewCreated and tasks from
 * callLater wait for onGlobalLayout, which fires each listener once and runs one callLater task
 * per layout pass. Navigation goes through the main activity from systemInfo and acts only when
 * that activity implements iFragmentActivity; child screens use the child fragment manager.
 */
package com.obmerex.core.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.obmerex.core.activity.AppCompatCore;
import com.obmerex.core.blueprint.iFragmentActivity;
import com.obmerex.core.executor.LogicThread;
import com.obmerex.core.listener.MessageListener;
import com.obmerex.core.listener.OnCreationComplete;
import com.obmerex.core.listener.ScreenListener;
import com.obmerex.core.system.systemInfo;
import com.obmerex.core.util.KeyboardUtil;
import com.obmerex.core.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ScreenFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener, MessageListener
{
    /**
     * The no-argument constructor leaves _layoutID at Integer.MIN_VALUE, so onCreateView falls
     * back to onCreateScreen.
     */
    public ScreenFragment() { }

    /**
     * Stores the layout resource that onCreateView inflates. The lint suppression covers this
     * non-default constructor, because the framework recreates fragments through the no-argument
     * one, and an id passed here is not restored then.
     */
    @SuppressLint("ValidFragment")
    public ScreenFragment(int layoutID)
    {
        _layoutID = layoutID;
    }

    /**
     * Integer.MIN_VALUE marks that no layout was given; any value of zero or less routes view
     * creation to onCreateScreen.
     */
    protected int _layoutID = Integer.MIN_VALUE;
    /**
     * Set by CheckConfigOrientationChange when the requested orientation differs from the
     * activity's; onCreateView then returns null once and resets it.
     */
    protected boolean _OrientationRequestChange = false;

    protected String ScreenName = null;

    /**
     * The view returned by onCreateView: UpdateUI posts to it when it is set and queues tasks when
     * it is not, and onDestroyView clears it.
     */
    protected View _CurrentView;

    /**
     * Saved in onCreateView for InflateView and InflateViewNoParent; calling those earlier ends in
     * their caught exception and a null result.
     */
    protected ViewGroup _Container;
    protected LayoutInflater _Inflater;

    /**
     * Hardware keyboard exposure as of the last configuration change, read by isKeyboardShow.
     */
    protected boolean _IsKeyboardShow = false;
    /**
     * Set on each configuration change and reset when the view is destroyed.
     */
    protected boolean _IsConfigChange = false;

    protected OnCreationComplete creationCompleteListener;

    /**
     * Guards onResume so that creationCompleteListener fires only on the first resume of this
     * instance.
     */
    protected boolean viewCreated = false;

    public void setScreenName(String s)
    {
        ScreenName = s;
    }

    public String getScreenName()
    {
        return ScreenName;
    }

    public View getCurrentView()
    {
        return _CurrentView;
    }

    public void setCurrentView(View currentView)
    {
        _CurrentView = currentView;
    }

    /**
     * The fragment's view, as getView() gives it; throws IllegalStateException when there is none
     * (before onCreateView, after onDestroyView, or when onCreateView returned null).
     */
    public View requireView()
    {
        View view = getView();
        if (view == null)
            throw new IllegalStateException("Fragment " + this + " has no view");
        return view;
    }

    public int getLayoutId()
    {
        return _layoutID;
    }

    /**
     * Requests portrait: records it for SetLastOrientation, flags whether the request changes the
     * activity's orientation, then locks it.
     */
    protected void setCanUsePortraitOrientation()
    {
        NowOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // This must run before the lock, because it compares the target with the activity's
        // current request, and after the lock the two would always match.
        CheckConfigOrientationChange(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ScreenUtil.LockPortraitOrientation(getActivity());
    }

    protected void setCanUseLandscapeOrientation()
    {
        NowOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        CheckConfigOrientationChange(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ScreenUtil.LockLandscapeOrientation(getActivity());
    }

    /**
     * Records SENSOR and unlocks the orientation, so the device sensor decides.
     */
    protected void setCanUseBothOrientation()
    {
        NowOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        CheckConfigOrientationChange(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        ScreenUtil.UnLockOrientation(getActivity());
    }

    /**
     * Re-applies the orientation last chosen through a setCanUse method; any other stored value
     * falls back to portrait.
     */
    protected void SetLastOrientation()
    {
        switch (NowOrientation)
        {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                setCanUseLandscapeOrientation();
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                setCanUsePortraitOrientation();
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                setCanUseBothOrientation();
                break;
            default:
                setCanUsePortraitOrientation();
        }
    }

    /**
     * Last orientation chosen by a setCanUse method, starting as portrait; onHiddenChanged
     * re-applies it when the screen is shown again.
     */
    protected int NowOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Showing the screen re-applies its orientation before onScreenActive runs; hiding only
        // calls onScreenDeActive.
        if (!hidden)
        {
            SetLastOrientation();
            onScreenActive();
        }
        else
        {
            onScreenDeActive();
        }
    }

    // Marks whether requesting this orientation will make the activity rebuild the view.
    protected void CheckConfigOrientationChange(int NowScreenOrientataion)
    {
        // getActivity is dereferenced, so the fragment must be attached. A current request that
        // already satisfies the target counts as no change: a LANDSCAPE target with the activity
        // at SENSOR_LANDSCAPE leaves the flag false, while a PORTRAIT target with the activity at
        // LANDSCAPE sets it true.
        int currentOrientation = getActivity().getRequestedOrientation();

        if (currentOrientation == NowScreenOrientataion)
        {
            _OrientationRequestChange = false;
        }
        else if (NowScreenOrientataion == ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        {
            if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                    || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                _OrientationRequestChange = false;
            else
                _OrientationRequestChange = true;
        }
        else if (NowScreenOrientataion == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
                    || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                _OrientationRequestChange = false;
            else
                _OrientationRequestChange = true;
        }
        else if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
                || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            _OrientationRequestChange = false;
        else
            _OrientationRequestChange = true;
    }

    /**
     * Listeners waiting for the next layout pass; the list is created lazily and set back to null
     * after they run, so each listener fires once.
     */
    protected ArrayList<ScreenListener> ViewInfalteTable;
    /**
     * Null handlers are ignored. A handler registered after the view exists still fires on the
     * next layout pass.
     */
    public void setOnViewCreated(ScreenListener handler)
    {
       if(handler != null)
       {
           if(ViewInfalteTable == null)
               ViewInfalteTable = new ArrayList<>();
           ViewInfalteTable.add(handler);
       }
    }

    /**
     * Runs at most one deferred task per layout pass, oldest first, on the main activity's UI
     * thread when there is one.
     */
    protected void InvokeCallLater()
    {
        if(!CallLaterTable.isEmpty())
        {
            Runnable task = CallLaterTable.remove(0);
            UpdateUIImmediately(task);
        }
    }

    /**
     * Deferred tasks are drained one per onGlobalLayout call, so three queued tasks need three
     * layout passes.
     */
    protected ArrayList<Runnable> CallLaterTable = new ArrayList<>();
    protected void callLater(Runnable task)
    {
        if(task != null)
            CallLaterTable.add(task);
    }

    /**
     * Calls each registered listener with this fragment, then drops the list, so later layout
     * passes skip this step until a new listener registers.
     */
    protected void InvokeViewCreatedListener()
    {
        if(ViewInfalteTable != null)
        {
            for(ScreenListener listener : ViewInfalteTable)
                listener.OnViewFinishInflate(this);
            ViewInfalteTable.clear();
            ViewInfalteTable = null;
        }
    }

    /**
     * Tasks given to UpdateUI while no view exists; onCreateView posts them in order once it makes
     * a view, and the navigation methods discard them.
     */
    protected ArrayList<Runnable> TaskUIWorker;
    public void UpdateUI(Runnable task)
    {
        UpdateUI(task, 0);
    }

    /**
     * With a view, the task goes onto that view's message queue, delayed when timeMillis is
     * positive; zero or a negative value posts it without delay. Without a view, the delay is
     * dropped and the task waits in TaskUIWorker.
     */
    public void UpdateUI(Runnable task, int timeMillis)
    {
        if (task == null) return;
        View currentView = getCurrentView();
        if (currentView != null)
        {
            if (timeMillis > 0)
                currentView.postDelayed(task, timeMillis);
            else
                currentView.post(task);
        }
        else
        {
            if (TaskUIWorker == null)
                TaskUIWorker = new ArrayList<>();
            TaskUIWorker.add(task);
        }
    }

    /**
     * runOnUiThread executes the task at once when called on the UI thread and posts it otherwise;
     * without a main activity, the call falls back to UpdateUI's posting or queueing.
     */
    public void UpdateUIImmediately(Runnable task)
    {
        if (task == null) return;
        Activity activity = systemInfo.getMainActivity();
        if (activity != null)
        {
            activity.runOnUiThread(task);
        }
        else
        {
            UpdateUI(task);
        }
    }

    /**
     * Hands the task to the shared logic thread from systemInfo; when there is no thread, the task
     * is silently dropped.
     */
    public void UpdateLogic(Runnable task)
    {
        if (task == null) return;
        LogicThread thread = systemInfo.getLogicThread();
        if (thread != null)
            thread.AddTask(task);
    }

    public void UpdateLogic(Runnable task, int priority)
    {
        if (task == null) return;
        LogicThread thread = systemInfo.getLogicThread();
        // As in the overload without priority, the task is dropped when no logic thread is available.
        if (thread != null)
            thread.AddTask(task, priority);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A pending orientation change yields no view for this pass and consumes the flag, so the
        // next call builds normally.
        if (_OrientationRequestChange)
        {
            _OrientationRequestChange = false;
            return null;
        }
        _Container = container;
        _Inflater = inflater;
        View currentView;
        // A positive layout id is inflated against the container without being attached to it;
        // otherwise the subclass builds the view in onCreateScreen.
        if (_layoutID > 0)
            currentView = InflateView(_layoutID);
        else
            currentView = onCreateScreen(savedInstanceState);
            
        _CurrentView = currentView;
        if (_CurrentView != null)
        {
            // Registers for layout passes, which drive the view-created listeners and the
            // callLater queue.
            _CurrentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            if (TaskUIWorker != null)
            {
                // Queued tasks are posted oldest first, and the queue is then discarded so later
                // UpdateUI calls post directly.
                while (!TaskUIWorker.isEmpty())
                {
                    Runnable task = TaskUIWorker.remove(0);
                    _CurrentView.post(task);
                }
                TaskUIWorker.clear();
                TaskUIWorker = null;
            }
        }
        return currentView;
    }

    /**
     * Override this to build the view in code when no layout id was given; returning null leaves
     * the fragment without a view.
     */
    public View onCreateScreen(Bundle savedInstanceState)
    {
        return null;
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState)
    {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    /**
     * Replaces Root's click and touch listeners so that either one hides the soft keyboard; the
     * touch handler returns false, so the event is not consumed and the click still happens.
     */
    protected void HideKeyboardWhenTouch(View Root)
    {
        Root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                KeyboardUtil.HideKeyboard(v);
            }
        });
        Root.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent m)
            {
                KeyboardUtil.HideKeyboard(v);
                return false;
            }
        });
    }

    /**
     * Same wiring as HideKeyboardWhenTouch but shows the keyboard; calling both on one view keeps
     * only the later listeners.
     */
    protected void ShowKeyboardWhenTouch(View Root)
    {
        Root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                KeyboardUtil.ShowKeyboard(v);
            }
        });
        Root.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent m)
            {
                KeyboardUtil.ShowKeyboard(v);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        // Resets the flag that onConfigurationChanged set.
        if (_IsConfigChange)
            _IsConfigChange = false;
        // The layout listener goes with the view, and UpdateUI queues tasks for the next view.
        if (_CurrentView != null)
            _CurrentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        _CurrentView = null;
        super.onDestroyView();
    }

    /**
     * Reads the live configuration's Configuration.ORIENTATION_ value, not the ActivityInfo
     * request held in NowOrientation.
     */
    protected int getCurrentOrientation()
    {
        return this.getResources().getConfiguration().orientation;
    }

    protected boolean IsLandScapeOrientation()
    {
        return getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected boolean IsPortraitOrientation()
    {
        return getCurrentOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Marks the change, then runs the orientation hook before the keyboard state is updated.
        super.onConfigurationChanged(newConfig);
        _IsConfigChange = true;
        onScreenOrientationChange(newConfig);
        onKeyboardChange(newConfig);
    }

    public void onScreenOrientationChange(Configuration newConfig)
    {
    }

    /**
     * Only hardware keyboard exposure is checked: KEYBOARDHIDDEN_NO counts as shown, and YES or
     * UNDEFINED count as hidden.
     */
    protected void onKeyboardChange(Configuration newConfig)
    {
        if (newConfig.hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_NO)
        {
            _IsKeyboardShow = true;
        }
        else
        {
            _IsKeyboardShow = false;
        }
    }

    /**
     * Empty hooks that onHiddenChanged calls when the screen is shown or hidden.
     */
    protected void onScreenActive()
    {

    }

    protected void onScreenDeActive()
    {

    }

    /**
     * MessageListener callbacks with empty bodies, for subclasses to override.
     */
    @Override
    public void receiveData(Object data)
    {

    }

    @Override
    public void receiveData()
    {

    }

    /**
     * Uses _Container only for layout parameters, without attaching the view. Returns null for an
     * id of zero or less, or, after printing the stack trace, when inflation throws.
     */
    protected View InflateView(int layoutID)
    {
        if (layoutID > 0)
        {
            try
            {
                return _Inflater.inflate(layoutID, _Container, false);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Inflates with no parent, so the layout attributes on the XML root are not applied; it
     * returns null in the same cases as InflateView.
     */
    protected View InflateViewNoParent(int layoutID)
    {
        if (layoutID > 0)
        {
            try
            {
                return _Inflater.inflate(layoutID, null, false);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Acts only when the main activity implements iFragmentActivity and does nothing otherwise;
     * queued UI tasks are discarded before the activity switches fragments.
     */
    public void IntentScreen(ScreenFragment nextScreen)
    {
        if (nextScreen == null)
            return;
        AppCompatCore mainActivity = systemInfo.getMainActivity();
        if (mainActivity != null)
        {
            if (mainActivity instanceof iFragmentActivity)
            {
                if (TaskUIWorker != null)
                    TaskUIWorker.clear();
                mainActivity.IntentFragment(nextScreen);
            }
        }
    }

    /**
     * Same checks and queue clearing as IntentScreen, but the activity replaces the current
     * fragment instead.
     */
    public void ReplaceScreen(ScreenFragment newScreen)
    {
        if (newScreen == null)
            return;
        AppCompatCore mainActivity = systemInfo.getMainActivity();
        if (mainActivity != null)
        {
            if (mainActivity instanceof iFragmentActivity)
            {
                if (TaskUIWorker != null)
                    TaskUIWorker.clear();
                mainActivity.ReplaceFragment(newScreen);
            }
        }
    }

    /**
     * Adds nextScreen to the child container fragmentLayoutID and records it on the child back
     * stack, so RemoveCurrentFragmentChild can pop it.
     */
    public void IntentScreenChild(ScreenFragment nextScreen, int fragmentLayoutID)
    {
        if (nextScreen == null)
            return;
        AppCompatCore mainActivity = systemInfo.getMainActivity();
        if (mainActivity != null)
        {
            if (mainActivity instanceof iFragmentActivity)
            {
                if (TaskUIWorker != null)
                    TaskUIWorker.clear();
                _ChildScreen = nextScreen;
                // The tag and the back-stack name both come from the current time in milliseconds,
                // so two calls within the same millisecond share a tag.
                String TagID = System.currentTimeMillis() + "";

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(fragmentLayoutID, nextScreen, TagID);
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

                transaction.addToBackStack(TagID);
                // commit schedules the transaction, which then runs later on the main thread.
                transaction.commit();
            }
        }
    }

    /**
     * Has the main activity remove all of its fragments, then swaps screenFragment into the child
     * container without a back-stack entry and remembers the container id.
     */
    public void ReplaceScreenChild(ScreenFragment screenFragment, int fragmentLayoutID)
    {
        if (screenFragment == null)
            return;
        AppCompatCore mainActivity = systemInfo.getMainActivity();
        if (mainActivity != null)
        {
            if (mainActivity instanceof iFragmentActivity)
            {
                if (TaskUIWorker != null)
                    TaskUIWorker.clear();
                _ChildScreen = screenFragment;
                mainActivity.RemoveAllFragment();

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(fragmentLayoutID, screenFragment);

                _ChildFragmentID = fragmentLayoutID;
                _ChildScreen = screenFragment;

                transaction.commit();
            }
        }
    }

    protected int _ChildFragmentID;

    /**
     * Pops one child back-stack entry synchronously; does nothing when the stack is empty.
     */
    public void RemoveCurrentFragmentChild()
    {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStackImmediate();
    }

    /**
     * Each pop finishes before the count is checked again, so the loop ends exactly when the stack
     * is empty.
     */
    public void RemoveCurrentFragmentAllChild()
    {
        FragmentManager fragmentManager = getChildFragmentManager();
        while (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStackImmediate();
    }

    /**
     * The last child screen set by the child navigation methods or by setChildScreen; popping the
     * child back stack does not update it.
     */
    protected ScreenFragment _ChildScreen;

    public ScreenFragment getChildScreen()
    {
        return _ChildScreen;
    }

    public void setChildScreen(ScreenFragment childScreen)
    {
        _ChildScreen = childScreen;
    }

    /**
     * Called on every layout pass of the view tree: listeners fire on the first pass after they
     * register, and deferred tasks run one per pass.
     */
    @Override
    public void onGlobalLayout()
    {
        InvokeViewCreatedListener();
        InvokeCallLater();
    }

    public void setOnCreationComplete(OnCreationComplete listener)
    {
        creationCompleteListener = listener;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Fires only on the first resume, so a listener set after that resume is never called from
        // here.
        if (!viewCreated)
        {
            if(creationCompleteListener!=null)
                creationCompleteListener.CreationComplete();
            viewCreated = true;
        }
    }

    /**
     * When true, goback defers to the activity's back handling; when false, goback asks the main
     * activity to remove its current fragment.
     */
    protected boolean overrideBack = true;

    public void setOverrideBack(boolean b)
    {
        overrideBack = b;
    }

    /**
     * The override path dereferences getActivity, so the fragment must be attached.
     */
    public void goback()
    {
        if (overrideBack)
            getActivity().onBackPressed();
        else
        {
            AppCompatCore mainActivity = systemInfo.getMainActivity();
            if(mainActivity !=null && mainActivity instanceof iFragmentActivity) {
                mainActivity.RemoveCurrentFragment();
            }

        }

    }

    /**
     * Each overload forwards to the main activity without a null check or an iFragmentActivity
     * check, so a missing main activity throws NullPointerException.
     */
    protected void SendDataToAnotherFragment(String key, String value)
    {
        systemInfo.getMainActivity().SendDataToAnotherFragment(key, value);
    }

    protected void SendDataToAnotherFragment(String key, int value)
    {
        systemInfo.getMainActivity().SendDataToAnotherFragment(key, value);
    }

    protected void SendDataToAnotherFragment(String key, double value)
    {
        systemInfo.getMainActivity().SendDataToAnotherFragment(key, value);
    }

    protected void SendDataToAnotherFragment(String key, boolean value)
    {
        systemInfo.getMainActivity().SendDataToAnotherFragment(key, value);
    }

    protected void SendDataToAnotherFragment(String key, HashMap hashmap)
    {
        systemInfo.getMainActivity().SendDataToAnotherFragment(key, hashmap);
    }

    protected void SendDataToAnotherFragment(String key, Object object)
    {
        systemInfo.getMainActivity().SendDataToAnotherFragment(key, object);
    }

    /**
     * Empty receivers for subclasses to override; this class itself never calls them.
     */
    public void ReceiveDataFromAnotherFragment(String jsonData)
    {

    }

    public void ReceiveDataFromAnotherFragment(int jsonData)
    {

    }

    public void ReceiveDataFromAnotherFragment(double jsonData)
    {

    }

    public void ReceiveDataFromAnotherFragment(boolean jsonData)
    {

    }

    public void ReceiveDataFromAnotherFragment(HashMap jsonData)
    {

    }

    public void ReceiveDataFromAnotherFragment(Object object)
    {

    }

    /**
     * Reflects only the last configuration change, and is false until the first one arrives.
     */
    public boolean isKeyboardShow()
    {
        return _IsKeyboardShow;
    }
}
