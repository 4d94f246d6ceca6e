/*
 * Callbacks for a timer's start, each tick with a long value, finish and cancellation.
 */
package com.obmerex.core.listener;

public interface TimerListener
{
    void onFinish();
    void onStart();
    void onCancel();
    void onTick(long tick);
}
