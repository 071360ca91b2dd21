/*
 * Runs process-wide setup once on application start. In order, it initialises NoteManager, runs
 * codesignCheck, initialises dHttp, WXApiHolder, ChannelConfig with the channel reported by
 * ChannelHelper, and Analytics. On terminate it releases dHttp.
 */
package me.iweek.rili;

import android.app.Application;

import com.wangdongxu.dhttp.dHttp;

import me.iweek.apiList.ChannelHelper;
import me.iweek.core.ChannelConfig;
import me.iweek.lib.codesignCheck;
import me.iweek.rili.plugs.note.NoteManager;
import me.iweek.rili.util.Analytics;
import me.iweek.rili.wxapi.WXApiHolder;

public class MainApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		NoteManager.init(this);
		codesignCheck.check(this);
		dHttp.init(this);
		WXApiHolder.init(this);
		ChannelConfig.init(this, ChannelHelper.getChannel(this));
		Analytics.init(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		dHttp.release();
	}
}
