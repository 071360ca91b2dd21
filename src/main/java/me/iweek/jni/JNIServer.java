/*
 * Static helpers that keep usage counters and build a server URL. saveStatiData adds to integer
 * counters in the "STATIDATA" preference file. serverUrl gathers device, locale, channel and debug
 * details, passes them to a native method from the "Server" library, and URL-encodes the result.
 * The nested Poll, StatiData and StaticDataVer classes hold only string keys and one mutable
 * timestamp used with those preferences.
 */
package me.iweek.jni;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Locale;

import me.iweek.apiList.ChannelHelper;
import me.iweek.util.AppUtil;

/**
 * 
 * @Description: 服务器配置相关的参数
 */
public final class JNIServer implements Serializable {

    /**
     * Private constructor: only the static members are meant for use.
     */
    private JNIServer() {
    }

    private static final long serialVersionUID = 2563987520535078776L;

    /**
     * 累加保存统计数据. Read-modify-write with no locking, so concurrent calls with the same name
     * can lose increments. Missing keys start at 0.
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
	// commit() writes synchronously. Example: a stored value of 4 plus an addValue of 2 saves 6.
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

	// The DEBUG meta-data flag becomes the integer 1 or 0 passed to the native code.
	boolean debugMode = AppUtil.getMetaData(context).getBoolean("DEBUG");
	// Build.VERSION.SDK is the API level as a string; the language is the two-letter code of the
	// default locale.
	String url = serverUrl(mTelephonyManager, mWifiManager,
		"wannianli",
		AppUtil.getSystemId(context), Build.VERSION.SDK,
		Build.MODEL, Locale.getDefault().getLanguage(),
		ChannelHelper.getChannel(context), debugMode ? 1:0);
	
	// The whole URL is form-encoded with the platform default charset, so ':', '/' and '?' become
	// %-escapes and spaces become '+'.
	return URLEncoder.encode(url);
    }

    /**
     * 获取网络访问地址
     */
    private native static String serverUrl(TelephonyManager mTelephonyManager,
	    WifiManager wifiManager, String app_id, String system_id,
	    String android_version, String phone_type, String language,
	    String channelId, int isDebug);

    /**
     * Native string encoder from the same library; it is static, so no instance is needed.
     */
    public  native static String encode(String value);

    static {
	// Runs when the class initializes, before any native method here can be called.
	System.loadLibrary("Server");
    }


/**
 * 
 * @Description: 无操作的轮询接口
 */
public static class Poll {
        /** 是否需要请求标记 */
        public static final String POLL_NEEDREQ = "need_poll_request";
        /** 轮询时间 */
        public static final String POLL_LAST_TIME = "poll_last_time";
        /** 左右值之间的分隔符 */
        public static final String SPLIT = "|";

        /** 轮询相关的保存位置 */
        public static final String POLL_SP_NAME = "interfaces";

        // -----------------------------------------------------------------------
        // 节假日

        public static final String HOLIDAY = "holiday";

        /**
         * 节假日 holiday文件
         */
        public static final String HOLIDAY_FILE_NAME = HOLIDAY + ".xml";

        /**
         * 节假日 最后更新时间
         */
        public static final String POLL_HOLIDAY_LAST_TIME = "poll_holiday_last_time";

        /**
         * 节假日 是否需要更新的标识
         */
        public static final String POLL_HOLIDAY_NEEDREQ = "need_poll_holiday_request";

        /** 节假日更新周期 */
        public static final String HOLIDAY_CYCLE = "holidaycycle";

        // -----------------------------------------------------------------------
        // 内容更新接口

        public static final String WORKDAY = "workday";

        public static final String UPDATE_CYCLE = "updatecycle";

        /**
         * 内容XML节点的Attr相关（链接、标题、内容）
         */
        public static final String CONTENT_LINK = "href";

        /** 内容标题 */
        public static final String CONTENT_TITLE = "title";

        /** 内容主体 */
        public static final String CONTENT_BODY = "body";

        /**
         * Private constructor: Poll only holds preference keys. The SPLIT value "|" separates left
         * and right values, and HOLIDAY_FILE_NAME resolves to "holiday.xml".
         */
        private Poll() {
        }
}

/**
 * 
 * @Description: 统计相关
 */
public static class StatiData {
        // -----------------------------------------------------------------------
        // 基础统计

        /** 启动次数 */
        public static final String STATIDATA_APP_START = "start";
        /** 累计使用时间 */
        public static final String STATIDATA_APP_USE_TIME = "use_time";

        // -----------------------------------------------------------------------
        // 阳历相关

        /** DatePicker找日期的点击次数 */
        public static final String STATIDATA_CLICK_DATEPICKER = "click_"
            + "datePicker";

        /** 点击回今天的次数 */
        public static final String STATIDATA_CLICK_RETODAY = "click_" + "reToday";

        /** 查看黄历次数 */
        public static final String STATIDATA_CLICK_YIJI = "click_" + "yiji";

        // -----------------------------------------------------------------------
        // 农历相关

        /** 相对阳历的滑动切换次数 */
        public static final String STATIDATA_SWIPE_LUNAR = "swipe_" + "lunar";

        // -----------------------------------------------------------------------
        // 关于相关

        /** 点击关于事件的次数 */
        public static final String STATIDATA_CLICK_ABOUT = "click_" + "about";
        // -----------------------------------------------------------------------
        // 吉日相关

        /** 吉日仪式的选择次数 */
        public static final String[] STATIDATA_CLICK_JIRI_ARRAYS = {
            "click_" + "jiri_" + "jiaqu", "click_" + "jiri_" + "ruzhai",
            "click_" + "jiri_" + "chuxing", "click_" + "jiri_" + "kaishi",
            "click_" + "jiri_" + "dingmeng", "click_" + "jiri_"
            + "clear" };

        /**
         * The keys above are compile-time constants; for example, "click_" + "datePicker" folds to
         * "click_datePicker", and the six jiri keys end with "click_jiri_clear".
         */
        private StatiData() {
        }
}

/**
 * 统计数据版本控制
 * 
 */
public static class StaticDataVer {
        /** 统计数据的保存位置 */
        public static final String STATIDATA_SP_NAME = "STATIDATA";

        /** 启动时的系统时间 */
        public static long START_CURRENT_TIME = 0;

        /** 统计版本号的键 */
        public static final String STATIDATA_VERSION_CODE = "ver_code";

        /**
         * STATIDATA_SP_NAME names the same preference file that saveStatiData writes, so both
         * access the same counters. START_CURRENT_TIME is a mutable static that stays 0 until
         * assigned.
         */
        private StaticDataVer() {
        }
}
}
