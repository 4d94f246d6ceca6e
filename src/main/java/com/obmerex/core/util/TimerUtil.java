package com.obmerex.core.util;

import com.obmerex.core.listener.TimerListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a java.util.Timer that calls the listener on each tick; with interval above zero it
 * finishes after interval + 1 ticks.
 */
public class TimerUtil {
    private long interval, CountingInterval, totalTime;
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
     * totalTime is the tick period and the first delay in milliseconds; interval is the tick
     * count, and zero or less means no automatic finish.
     */
    public void prepareTimer(long totalTime, long interval) {
        this.totalTime = totalTime;
        this.interval = interval;
    }

    private void OnTick(){
        if(isStart) {
            listener.onTick(interval);

            if(interval > 0) {
                // Post-decrement compares the old value, so interval 3 gives ticks seeing 3, 2, 1,
                // 0 and onFinish on the fourth tick.
                if((CountingInterval--) < 1) {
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
            CountingInterval = interval;
            listener.onStart();
            isStart = true;
            // A fresh Timer is needed each start because a cancelled Timer cannot schedule again.
            timer = new Timer(name);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    OnTick();
                }
            }, totalTime, totalTime);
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
