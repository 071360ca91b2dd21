package me.iweek.rili.b;

import android.content.Context;
import android.content.SharedPreferences;

/** The same preferences as {@link me.iweek.rili.util.Prefs}, under the name the push receiver uses. */
public final class Prefs {

    private Prefs() {
    }

    public static SharedPreferences.Editor edit(Context context) {
        return me.iweek.rili.util.Prefs.edit(context);
    }
}
