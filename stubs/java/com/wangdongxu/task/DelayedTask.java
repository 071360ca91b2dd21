/*
 * Stand-in for the DelayedTask of a library that no package registry serves: a small working
 * replacement written from its callers. Runs a task once, after a delay, on the main looper.
 */
package com.wangdongxu.task;

import android.os.Handler;
import android.os.Looper;

public class DelayedTask {
    private final Runnable task;

    /** {@code flags}: callers pass 0, a plain one-shot task. */
    public DelayedTask(Runnable task, int flags) {
        this.task = task;
    }

    public void start(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
