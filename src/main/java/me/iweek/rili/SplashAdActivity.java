/*
 * First screen that either shows a splash ad or goes straight to WannianliActivity, depending on
 * how long ago it was last opened. It acts as its own SplashADListener. Only ad dismissal or
 * failure leads on to the main screen. Every launch records the current time so the next launch
 * can compare against it.
 */
package me.iweek.rili;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import me.iweek.DDate.DDate;
import me.iweek.wannianli.WannianliActivity;
import me.iweek.rili.util.Prefs;
import me.iweek.wannianli.R;

public class SplashAdActivity extends Activity implements SplashADListener {

    /**
     * Set only on the ad branch; on the direct branch it stays null.
     */
    private SplashAD splashAd;
    private ViewGroup splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = Prefs.get(this);
        // A missing "openTime" key reads as timestamp 0.
        DDate openTime = DDate.fromTimestamp(sp.getLong("openTime", 0));
        // The ad is shown only when more than 5 * 60 = 300 has passed since the last recorded
        // open; otherwise the app goes straight to the main screen.
        if (openTime.dateInterval(DDate.now()) > 5 * 60) {
            setContentView(R.layout.splash_ad_view);
            splashContainer = (ViewGroup) findViewById(R.id.splash_container);
            // The ad leaves this screen through onADDismissed or onNoAD, both of which open
            // the main screen.
            splashAd = new SplashAD(this, splashContainer,
                    "YOUR_APP_ID", "YOUR_SPLASH_POS_ID",
                    this);
        } else {
            startActivity(new Intent(SplashAdActivity.this, WannianliActivity.class));
            // Finishing here takes the splash out of the back stack, so back from the main screen
            // does not return to it.
            finish();
        }

        // Written on both branches, so the interval measures time since this screen last started,
        // not since an ad was last shown.
        Prefs.edit(this).putLong("openTime", DDate.now().dateToTimestamp())
                .apply();

    }

    @Override
    public void onADDismissed() {
        goToMain();
    }

    @Override
    public void onNoAD(int reason) {
        goToMain();
    }

    /**
     * Showing or clicking the ad needs no action here; the screen only moves on when the ad is
     * dismissed or fails.
     */
    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {

    }

    private void goToMain() {
        startActivity(new Intent(SplashAdActivity.this, WannianliActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed, so these keys cannot leave the ad screen before the ad
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
