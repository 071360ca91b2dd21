package me.iweek.jni;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Locale;

import me.iweek.util.AppUtil;

/**
 * 
 * @Description: 服务器配置相关的参数
 */
public final class JNIServer implements Serializable {

    private JNIServer() {
    }

    /**
     * Read-modify-write with no locking, so concurrent calls with the same name can lose
     * increments. Missing keys start at 0.
     */
    private static final long serialVersionUID = 2563987520535078776L;

    /**
     * 累加保存统计数据
     * 
     * @param stati_name
     *            统计内容名称
     * @param addValue
     *            需要增加次数
     */
    public static void saveStatiData(Context context, String stati_name,
	    int addValue) {
	SharedPreferences sp = context.getSharedPreferences("STATIDATA", Context.MODE_PRIVATE);
	int value = sp
		.getInt(stati_name, 0);
	value += addValue;
	SharedPreferences.Editor editor = sp.edit();
	editor.putInt(stati_name, value).commit();
    }

    /**
     * 获取配置文件访问的URL地址
     */
    public static String serverUrl(Context context) {
	TelephonyManager mTelephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
	WifiManager mWifiManager = (WifiManager) context
		.getSystemService(Context.WIFI_SERVICE);

	boolean debugMode = AppUtil.getMetaData(context).getBoolean("DEBUG");
	String url = serverUrl(mTelephonyManager, mWifiManager,
		"wannianli",
		AppUtil.getSystemId(context), Build.VERSION.SDK,
		Build.MODEL, Locale.getDefault().getLanguage(),
		AppUtil.getChannelId(context), debugMode ? 1:0);
	
	return URLEncoder.encode(url);
    }

    /**
     * 获取网络访问地址
     */
    private native static String serverUrl(TelephonyManager mTelephonyManager,
	    WifiManager wifiManager, String app_id, String system_id,
	    String android_version, String phone_type, String language,
	    String channelId, int isDebug);

    public  native static String encode(String value);

    static {
	System.loadLibrary("Server");
    }

}
