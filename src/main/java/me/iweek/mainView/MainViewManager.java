package me.iweek.mainView;

import android.app.Activity;

/** The screens opened over the main view. */
public final class MainViewManager {

    private MainViewManager() {
    }

    /** Takes the screen off: it finishes. */
    public static void removeActivity(Activity activity) {
        activity.finish();
    }
}
