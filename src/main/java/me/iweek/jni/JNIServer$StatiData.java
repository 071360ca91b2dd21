package me.iweek.jni;

/**
 * 
 * @Description: 统计相关
 */
public class JNIServer$StatiData {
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

        private JNIServer$StatiData() {
        }
}
