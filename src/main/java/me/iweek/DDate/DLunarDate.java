package me.iweek.DDate;

/**
 * A lunar date, built by DDate.toLunarDate(). With a leap month L in the year, months are numbered
 * 1..L, L+1 for the leap month L, then L+2..13; lunarYearLeapMonth gives 20 when there is none.
 */
public class DLunarDate {
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    public int year;
    public int month;
    public int day;
    static {
        System.loadLibrary("me_iweek_lib");
    }
    public static native int lunarMonthDaysCount(int year, int month);
    public static native int lunarYearLeapMonth(int year);

    /** 正月 .. 腊月, or 闰X月 for the leap month. */
    public String monthString() {
        int leap = lunarYearLeapMonth(year);
        return (month == leap + 1 ? "闰" : "") + MONTH_NAMES[(month > leap ? month - 1 : month) - 1] + "月";
    }

    /** 初一 .. 初十, 十一 .. 二十, 廿一 .. 三十. */
    public String dayString() {
        if (day == 20 || day == 30)
            return DIGITS[day / 10] + "十";
        return DAY_TENS[day % 10 == 0 ? day / 10 - 1 : day / 10] + DIGITS[day % 10];
    }
}
