/*
 * Keeps the application context in a static field for note code. getContext returns null until
 * init has run.
 */
package me.iweek.rili.plugs.note;

import android.content.Context;

public final class NoteManager {
    static Context context;

    private NoteManager() {
    }

    public static void init(Context context) {
        NoteManager.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
