/*
 * Declares a queue of Runnable tasks that can be added, with or without an int priority, and
 * removed.
 */
package com.obmerex.core.blueprint;

public interface iThreadPoll {
    public void AddTask(Runnable task, int priority);
    public void AddTask(Runnable task);
    public void RemoveAllTask();
    public void RemoveTask(Runnable task);
}
