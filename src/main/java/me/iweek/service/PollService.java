/*
 * Background poller with two actions. Action "0" fetches the update response, hands it to
 * EventQuery.handleResponse and then refreshes holiday data; action "1" refreshes holiday data
 * alone. Both record flags and timestamps in the "interfaces" preferences, which WannianliActivity
 * reads at launch to pick the action to start.
 */
package me.iweek.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import me.iweek.net.http.HttpClient;
import me.iweek.data.EventQuery;
import me.iweek.util.AppUtil;
import me.iweek.jni.JNIServer;

public final class PollService extends IntentService {

    /**
     * Downloads the file at the stored "holiday" URL and keeps a copy as holiday.xml.
     * need_poll_holiday_request is cleared when the download matches the stored copy or saving
     * succeeds. poll_holiday_last_time is stamped whenever no exception occurs, even if saving
     * failed.
     */
    private static void pollHolidayData(Context context) {
        SharedPreferences interfaces = context.getSharedPreferences("interfaces",
            Context.MODE_PRIVATE);
        
        try {
            String holiday = interfaces.getString("holiday", "");
            // With no holiday URL stored, need_poll_request is set so the next launch starts a
            // full poll rather than another holiday-only one; no timestamp is written.
            if (holiday.equals("")) {
            	interfaces.edit().putBoolean("need_poll_request", true).commit();
                return;
            }
            String str_content = AppUtil.readStream(HttpClient.get(context, holiday));
            String str_pref = AppUtil.readFile(AppUtil.getStoragePath(context, "/.Iweek/") + "holiday.xml");
            // A null result from readFile is handled like a changed file: the download is saved.
            if (str_pref != null) {
                if (str_pref.equals(str_content)) {
                	interfaces.edit().putBoolean("need_poll_holiday_request", false).commit();
                } else {
                    if (AppUtil.saveFile(context, str_content, "holiday.xml")) {
                    	interfaces.edit().putBoolean("need_poll_holiday_request", false).commit();
                    }
                }
            } else {
                if (AppUtil.saveFile(context, str_content, "holiday.xml")) {
                	interfaces.edit().putBoolean("need_poll_holiday_request", false).commit();
                }
            }
            interfaces.edit().putLong("poll_holiday_last_time", System.currentTimeMillis()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public PollService() {
		super("PollService");
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
    protected final void onHandleIntent(Intent intent) {
        // A null or non-numeric action throws NumberFormatException; numbers other than 0 and 1 do
        // nothing.
        switch (Integer.valueOf(intent.getAction())) {
        case 0:
        	SharedPreferences interfaces = this.getSharedPreferences("interfaces",
                    Context.MODE_PRIVATE);      
        	try {
                EventQuery.handleResponse(this, HttpClient.get(this, "http://app.example/m/update.php?u=" + JNIServer.serverUrl(this)));
                pollHolidayData(this);
	            // Reached only if the fetch and handleResponse do not throw. pollHolidayData
	            // catches its own exceptions, so a holiday failure does not block these writes.
	            interfaces.edit().putLong("poll_last_time", System.currentTimeMillis()).commit();
	            interfaces.edit().putBoolean("need_poll_request", false).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        break;
        case 1:
            pollHolidayData(this);
            break;
        }
    }

}
