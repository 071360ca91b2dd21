package me.iweek.jni;

/**
 * 统计数据版本控制
 * 
 */
public class JNIServer$StaticDataVer {
        /** 统计数据的保存位置 */
        public static final String STATIDATA_SP_NAME = "STATIDATA";

        /** 启动时的系统时间 */
        public static long START_CURRENT_TIME = 0;

        /** 统计版本号的键 */
        public static final String STATIDATA_VERSION_CODE = "ver_code";

        private JNIServer$StaticDataVer() {
        }
}
