/*
 * Runs when the welcome timer fires. If the welcome activity reports a new version, it records the
 * current version code and opens the guide; otherwise it opens the ad splash. It then finishes the
 * welcome screen.
 */
package me.iweek.rili;

import android.content.Intent;

import com.wangdongxu.util.DelayTimer;

import me.iweek.rili.guide.GuideMainActivity;
import me.iweek.rili.util.Prefs;
import me.iweek.util.AppUtil;

/** After the welcome screen: the guide once for each new version code, else the ad splash. */
public class WelcomeTimerCallback implements DelayTimer.Callback {
    private final WelcomeActivity activity;

    public WelcomeTimerCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimer(DelayTimer timer) {
        Class<?> next = SplashAdActivity.class;
        if (activity.isNewVersion()) {
            // Stores the current code under "versionCode" in the "rili" preferences. apply writes
            // it to disk in the background.
            Prefs.edit(activity).putInt("versionCode", AppUtil.getVersionCode(activity)).apply();
            next = GuideMainActivity.class;
        }
        activity.startActivity(new Intent(activity, next));
        // Finishing the welcome screen means Back does not return to it.
        activity.finish();
    }
}
