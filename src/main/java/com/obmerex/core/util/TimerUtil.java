package com.obmerex.core.util;

import com.obmerex.core.listener.TimerListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a java.util.Timer that calls the listener on each tick; with repeatCount above zero it
 * finishes after repeatCount + 1 ticks.
 */
public class TimerUtil {
    private long repeatCount, repeatsLeft, period;
    private Timer timer;
    private boolean isStart = false;
    private TimerListener listener;
    private String name;

    public TimerUtil(TimerListener listener) {
        this.listener = listener;
        name = "TIMER";
    }

    public TimerUtil(TimerListener listener, String name) {
        this.listener = listener;
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    /**
     * period is the tick period and the first delay in milliseconds; repeatCount is the tick
     * count, and zero or less means no automatic finish.
     */
    public void prepareTimer(long period, long repeatCount) {
        this.period = period;
        this.repeatCount = repeatCount;
    }

    private void OnTick(){
        if(isStart) {
            listener.onTick(repeatCount);

            if(repeatCount > 0) {
                // Post-decrement compares the old value, so repeatCount 3 gives ticks seeing 3, 2, 1,
                // 0 and onFinish on the fourth tick.
                if((repeatsLeft--) < 1) {
                    listener.onFinish();
                    // Passing false stops the timer without also calling onCancel after onFinish.
                    cancelTimer(false);
                }
            }
        }
    }

    public void startTimer() {
        // A second start while running is ignored, so the count is not reset.
        if(!isStart()) {
            repeatsLeft = repeatCount;
            listener.onStart();
            isStart = true;
            // A fresh Timer is needed each start because a cancelled Timer cannot schedule again.
            timer = new Timer(name);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    OnTick();
                }
            }, period, period);
        }
    }

    public void cancelTimer() {
        cancelTimer(true);
    }

    public void cancelTimer(boolean kill) {
        // Does nothing when not running, so onCancel fires at most once per start.
        if(timer != null && isStart) {
            isStart = false;
            timer.cancel();
            timer.purge();
            if(kill)
                listener.onCancel();
        }
    }

    /**
     * Does not cancel a running timer; OnTick would then call a null listener.
     */
    public void destroy() {
        this.listener = null;
        this.timer  = null;
    }

    public boolean isStart() {
        return isStart;
    }
}
