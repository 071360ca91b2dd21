package me.iweek.apiList;

import android.content.Context;

import me.iweek.jni.JNIServer;
import me.iweek.rili.plugs.note.NoteManager;

/** The server's API addresses and settings, by key, from the configuration PollService stores. */
public final class ApiList {

    private ApiList() {
    }

    /** The stored value, or "" when the server gave none. */
    public static String get(String key) {
        return NoteManager.getContext().getSharedPreferences(JNIServer.Poll.POLL_SP_NAME, Context.MODE_PRIVATE)
                .getString(key, "");
    }
}
