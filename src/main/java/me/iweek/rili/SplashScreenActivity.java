/*
 * Full-screen splash that shows an image loaded from the "imgUrl" extra, scaled with center-crop.
 * A DelayTimer with SplashTimerCallback starts with a 3000 ms delay. The go button's listener
 * receives the "startTime" extra and the same timer. goToMain opens WannianliActivity with a fade
 * transition and closes the splash.
 */
package me.iweek.rili;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.wangdongxu.util.DelayTimer;

import me.iweek.wannianli.WannianliActivity;
import me.iweek.rili.staticView.urlImageView;
import me.iweek.wannianli.R;

public class SplashScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		Bundle extras = getIntent().getExtras();
		// Requires extras on the launching intent; without them this call throws a
		// NullPointerException.
		String imgUrl = extras.getString("imgUrl");
		final String startTime = extras.getString("startTime");

		urlImageView imgView = (urlImageView) findViewById(R.id.splashScreen_parent);
		imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgView.setImageUrl(imgUrl);

		// The timer is started here and the same instance is then shared with the button listener.
		final DelayTimer countTimer = new DelayTimer(
				new SplashTimerCallback(SplashScreenActivity.this), 0);
		countTimer.start(3000);

		findViewById(R.id.splashScreen_goButton).setOnClickListener(
				new SplashGoClickListener(SplashScreenActivity.this, startTime,
						countTimer));

	}

	final void goToMain() {
		Intent intent = new Intent();
		intent.setClass(SplashScreenActivity.this, WannianliActivity.class);
		startActivity(intent);
		// Called right after startActivity so the fade and hold animations apply to this
		// transition.
		overridePendingTransition(R.anim.fade, R.anim.hold);
		SplashScreenActivity.this.finish();
	}

}
