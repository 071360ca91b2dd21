package me.iweek.util;

import android.content.Context;

import me.iweek.jni.JNIServer;

public final class DatabaseHelper {

    private DatabaseHelper() {
    }

    /** The stored data came from another version: fetch the configuration and the holidays again. */
    public static void update(Context context) {
        context.getSharedPreferences(JNIServer.Poll.POLL_SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(JNIServer.Poll.POLL_NEEDREQ, true)
                .putBoolean(JNIServer.Poll.POLL_HOLIDAY_NEEDREQ, true).commit();
    }
}
