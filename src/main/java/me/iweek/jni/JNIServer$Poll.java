package me.iweek.jni;

/**
 * 
 * @Description: 无操作的轮询接口
 */
public class JNIServer$Poll {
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

        private JNIServer$Poll() {
        }
}
