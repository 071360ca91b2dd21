package me.iweek.rili;

import com.wangdongxu.util.DelayTimer;

/** The splash's time is up: on to the main screen. */
public class SplashTimerCallback implements DelayTimer.Callback {
    private final SplashScreenActivity activity;

    public SplashTimerCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimer(DelayTimer timer) {
        activity.goToMain();
    }
}
