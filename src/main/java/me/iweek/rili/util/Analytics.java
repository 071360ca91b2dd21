package me.iweek.rili.util;

import android.content.Context;
import android.util.Log;

/** Page statistics, kept in the log; nothing is sent anywhere. */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void onPageResume(String page) {
        Log.d(TAG, "page " + page);
    }
}
