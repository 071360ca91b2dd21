/*
 * Entry screen that picks its layout by install channel and starts a 450 ms DelayTimer with
 * WelcomeTimerCallback. The timer is cancelled and cleared when the activity is destroyed.
 * isNewVersion compares the installed version code with the one stored under "versionCode".
 */
package me.iweek.rili;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.wangdongxu.util.DelayTimer;

import me.iweek.apiList.ChannelHelper;
import me.iweek.rili.util.Analytics;
import me.iweek.rili.util.Prefs;
import me.iweek.rili.util.Utils;
import me.iweek.util.AppUtil;
import me.iweek.wannianli.R;

public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls equals on the channel value, so getChannel must not return null.
		if(ChannelHelper.getChannel(this).equals("shanping")){
			setContentView(R.layout.welcomescreen_qudao);
			View icon=findViewById(R.id.welcomescreen_icon);
			int screenWidth=getResources().getDisplayMetrics().widthPixels;
			// The icon's top edge is half the screen width minus half its own height. For example,
			// with a width of 1080 px and a 100 dp height of 300 px, the result is 540 - 150 = 390
			// px from the top.
			int topMargin=screenWidth/2-Utils.dip2px(this, 100)/2;
			RelativeLayout.LayoutParams iconParams= new RelativeLayout.LayoutParams(Utils.dip2px(this, 80),Utils.dip2px(this, 100));
			iconParams.setMargins(0, topMargin, 0, 0);
			iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			icon.setLayoutParams(iconParams);
		}else {
			setContentView(R.layout.welcomescreen);
		}
		timer = new DelayTimer(new WelcomeTimerCallback(this), 0);
		timer.start(450);
	};

	private DelayTimer timer=null;

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageResume("欢迎页面");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer and dropping the reference keeps it from outliving the activity.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * A missing stored code reads as 0, so any positive installed code counts as new. An equal
	 * code returns false.
	 */
	final boolean isNewVersion() {
		int currentVersionCode = AppUtil.getVersionCode(this);
		int lastVersionCode = Prefs
				.get(this).getInt("versionCode", 0);

		return (currentVersionCode > lastVersionCode);
	}
}
