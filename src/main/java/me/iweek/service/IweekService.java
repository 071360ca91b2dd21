/*
 * Background worker that, for action "0", refreshes the calendar widget and, when
 * AppUtil.canUpload allows, sends usage counters and crash reports in one POST. Counter names come
 * from the declared fields of JNIServer.StatiData. Each nonzero counter in the STATIDATA
 * preferences is appended as key=value& and reset, and the joined string is passed through
 * JNIServer.encode and URL-encoded. In non-debug builds, crash files under the app's storage path
 * are added as numbered fields and then deleted. Intents are handled one at a time on the
 * IntentService worker thread.
 */
package me.iweek.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iweek.appwidget.CalendarWidget;
import me.iweek.net.http.HttpClient;
import me.iweek.util.AppUtil;
import me.iweek.jni.JNIServer;

import org.apache.http.message.BasicNameValuePair;

public final class IweekService extends IntentService {

	/**
	 * Appends one counter to the query-style string and subtracts the sent amount from the stored
	 * value, so only counts not yet reported remain. Example: key "start" stored as 3 gives
	 * "start=3&" and leaves 3 - 3 = 0 if nothing changed in between. A zero counter adds nothing
	 * and is not written.
	 */
	private static String drainStatCounter(SharedPreferences sp, String key, String serverData) {
		int value = sp.getInt(key, 0);
		if (value != 0) {
			serverData = serverData + key + "=" + value + "&";
			sp.edit().putInt(key, sp.getInt(key, 0) - value).commit();
		}
		return serverData;
	}

	public IweekService() {
		super("WanService");
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
    protected final void onHandleIntent(Intent intent) {
        // The action string is parsed as a number. A null or non-numeric action throws
        // NumberFormatException, and any number other than 0 does nothing.
        switch (Integer.valueOf(intent.getAction())) {
        case 0:
            CalendarWidget.sendUpdate(this);
            boolean sendStaticData = AppUtil.canUpload(this);
            if (sendStaticData) {
            	 String url = JNIServer.serverUrl(this);
                 SharedPreferences sp = getSharedPreferences("STATIDATA",
                     Context.MODE_PRIVATE);
                 String serverData = "";
                 try {
                     // Each declared field's value is read as a key name; the Class argument is
                     // ignored for static fields. An array-typed field contributes every element
                     // as a separate key. An exception stops the scan, but counters already
                     // drained are still sent below.
                     for (Field f : JNIServer.StatiData.class.getDeclaredFields()) {
                         Object object = f.get(JNIServer.StatiData.class);
                         if (object.getClass().isArray()) {
                             final int N = Array.getLength(object);
                             for (int i = 0; i < N; ++i) {
                                 serverData = drainStatCounter(sp, String.valueOf(Array.get(object, i)),
                                     serverData);
                             }
                         } else {
                             serverData = drainStatCounter(sp, String.valueOf(object), serverData);
                         }
                     }
                 } catch (Exception exp) {
                     exp.printStackTrace();
                 }

                 List<BasicNameValuePair> httppara = new ArrayList<BasicNameValuePair>();
                 // The counter string is encoded by JNIServer.encode, then URL-encoded with the
                 // one-argument URLEncoder.encode, which uses the platform default charset.
                 httppara.add(new BasicNameValuePair("StatisticalData", URLEncoder.encode(JNIServer
                     .encode(serverData))));

                 // Crash reports are attached only when the manifest metadata DEBUG is false.
                 if (!AppUtil.getMetaData(this).getBoolean("DEBUG")) {
                     String path = AppUtil.getStoragePath(this, "/.Iweek/crash/");
                     File errorPath = new File(path);
                     String[] fileNames = errorPath.list(new CrashFileFilter(this));
                     // File.list returns null when the directory does not exist, so a missing
                     // crash folder skips this block.
                     if (fileNames != null && fileNames.length > 0) {
                         ArrayList<String> namelist = new ArrayList<String>();
                         namelist.addAll(Arrays.asList(fileNames));
                         try {
                             httppara.add(new BasicNameValuePair("errorcount", String.valueOf(namelist
                                 .size())));
                             for (String fileName : namelist) {
                                 // Field prefixes are numbered from 1, so the first file's fields
                                 // are error1_name, error1_reason and error1_cs.
                                 String index = "error" + (namelist.indexOf(fileName) + 1) + "_";
                                 String content = AppUtil.readFile(path + fileName);
                                 // A crash file is split on '|': part 0 is sent as cs and part 1
                                 // as name and reason. When part 1 is the text "null", the text of
                                 // part 0 before its first "at" is used instead, e.g.
                                 // "java.lang.Error\n\tat x" gives "java.lang.Error\n\t". A throw
                                 // here ends the loop for the remaining files.
                                 String[] strs = content.split("\\|");
                                 if (strs[1].equals("null")) {
                                     strs[1] = strs[0].substring(0, strs[0].indexOf("at"));
                                 }
                                 httppara.add(new BasicNameValuePair(index + "name", strs[1]));
                                 httppara.add(new BasicNameValuePair(index + "reason", strs[1]));
                                 httppara.add(new BasicNameValuePair(index + "cs", strs[0]));
                                 // Each file is deleted once its fields are queued, before the
                                 // POST below is made.
                                 new File(path + fileName).delete();
                             }

                         } catch (Exception e) {
                             e.printStackTrace();
                         }

                     }

                 }
                 // The update endpoint gets JNIServer.serverUrl as its u parameter, the same query
                 // PollService uses for its GET.
                 HttpClient.post(this, "http://app.example/m/update.php?u=" + url, httppara);
            }
            break;
        }
    }

}
