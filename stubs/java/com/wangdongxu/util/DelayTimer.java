/*
 * Stand-in for the DelayTimer of a library that no package registry serves: a small working
 * replacement written from its callers. A one-shot timer on the main looper.
 */
package com.wangdongxu.util;

import android.os.Handler;
import android.os.Looper;

public class DelayTimer {

    public interface Callback {
        void onTimer(DelayTimer timer);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fire;

    /** {@code flags}: callers pass 0, a plain one-shot timer. */
    public DelayTimer(final Callback callback, int flags) {
        fire = new Runnable() {
            @Override
            public void run() {
                callback.onTimer(DelayTimer.this);
            }
        };
    }

    public void start(long delayMillis) {
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(fire);
    }
}
