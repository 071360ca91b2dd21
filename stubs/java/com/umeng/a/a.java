/*
 * Stand-in for the analytics agent of an SDK that no package registry serves (obfuscated name
 * kept as the main screen calls it). Records nothing remote: it times the screen's sessions and
 * writes them to the log while com.umeng.common.a_2.a, the SDK's log switch, is on.
 */
package com.umeng.a;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.umeng.common.a_2;

public final class a {
    private static long resumedAt;

    private a() {
    }

    /** Starts a new session. */
    public static void a() {
        resumedAt = 0;
    }

    /** Reports the app's start. */
    public static void c(Context context) {
        log("start " + context.getPackageName());
    }

    /** onPause: ends the screen's session. */
    public static void a(Context context) {
        if (resumedAt != 0) {
            log(context.getClass().getSimpleName() + " " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
        }
        resumedAt = 0;
    }

    /** onResume: begins the screen's session. */
    public static void b(Context context) {
        resumedAt = SystemClock.elapsedRealtime();
    }

    private static void log(String message) {
        if (a_2.a) {
            Log.d("Analytics", message);
        }
    }
}
