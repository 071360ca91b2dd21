package me.iweek.rili;

import android.view.View;

import com.wangdongxu.util.DelayTimer;

/** The splash's go button: stops the count and goes on to the main screen at once. */
public class SplashGoClickListener implements View.OnClickListener {
    private final SplashScreenActivity activity;
    private final DelayTimer countTimer;

    public SplashGoClickListener(SplashScreenActivity activity, String startTime, DelayTimer countTimer) {
        this.activity = activity;
        this.countTimer = countTimer;
    }

    @Override
    public void onClick(View view) {
        countTimer.cancel();
        activity.goToMain();
    }
}
