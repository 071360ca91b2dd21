/*
 * Opens the app's private preferences file "rili", for reading with get or for changing through
 * the editor that edit returns. Changes take effect only after apply or commit.
 */
package me.iweek.rili.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preferences. */
public final class Prefs {

    private Prefs() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("rili", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(Context context) {
        return get(context).edit();
    }
}
