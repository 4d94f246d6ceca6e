package com.obmerex.core.executor;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * One worker thread that runs queued tasks one at a time, off the UI thread. Following the
 * iThreadPoll contract, a task with a higher priority runs before the lower ones still waiting;
 * tasks of equal priority run in the order they were added.
 */
public class LogicThread {
    private final PriorityBlockingQueue<Task> Queue = new PriorityBlockingQueue<>();
    /**
     * Only changed inside the synchronized AddTask, so two tasks never share an order number and
     * equal priorities stay first in, first out.
     */
    private long Sequence = 0;

    public LogicThread() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Queue.take().Job.run();
                    } catch (InterruptedException e) {
                        // Interrupting the worker is the only way out of the loop.
                        return;
                    }
                }
            }
        }, "LogicThread");
        // The worker must not keep the process alive on its own.
        worker.setDaemon(true);
        worker.start();
    }

    public void AddTask(Runnable task) {
        AddTask(task, 0);
    }

    public synchronized void AddTask(Runnable task, int priority) {
        Queue.add(new Task(task, priority, Sequence++));
    }

    private static class Task implements Comparable<Task> {
        final Runnable Job;
        final int Priority;
        final long Order;

        Task(Runnable job, int priority, long order) {
            Job = job;
            Priority = priority;
            Order = order;
        }

        @Override
        public int compareTo(Task other) {
            // Higher priority sorts first, e.g. a task with priority 5 is taken before one with 0.
            if (Priority != other.Priority)
                return Priority > other.Priority ? -1 : 1;
            // With equal priority the order number decides, e.g. sequence 3 runs before 7.
            return Order < other.Order ? -1 : (Order == other.Order ? 0 : 1);
        }
    }
}
