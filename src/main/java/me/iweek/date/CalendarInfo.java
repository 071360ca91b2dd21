package me.iweek.date;

import android.content.Context;

import me.iweek.DDate.DDate;
import me.iweek.DDate.DDateAlmanac;
import me.iweek.DDate.DLunarDate;
import me.iweek.jni.JNIDate;

/** Names of a day from the calendar engine; each is null when the day has none. */
public final class CalendarInfo {

    private CalendarInfo() {
    }

    /**
     * The festival of an ordinary lunar month and day. The call carries no year, which only New
     * Year's Eve (the last day of month 12) depends on: the engine is asked in the lunar year that
     * puts the month nearest to today.
     */
    public static String getLunarFestival(Context context, int lunarMonth, int lunarDay) {
        DLunarDate today = DDate.today().toLunarDate();
        int year = today.year + Math.round((today.month - lunarMonth) / 12f);
        JNIDate.lunarToSolarDate(year, MonthCalc.engineMonth(year, lunarMonth), lunarDay);
        return JNIDate.solarYear == 0 ? null
                : DDateAlmanac.getLunarFestival(context, JNIDate.solarYear, JNIDate.solarMonth, JNIDate.solarDay);
    }

    public static String getFestival(Context context, int year, int month, int day) {
        return DDateAlmanac.getFixedFestival(year, month, day);
    }

    /** Western festivals, Easter, Mother's and Father's day, Thanksgiving. */
    public static String getSolarFestival(Context context, int year, int month, int day) {
        String name = DDateAlmanac.getWesternFestival(year, month, day);
        if (name == null) {
            name = DDateAlmanac.getEasterName(context, year, month, day);
        }
        if (name == null) {
            name = DDateAlmanac.getCommemorativeDay(year, month, day);
        }
        return name != null ? name : DDateAlmanac.getThanksgiving(year, month, day);
    }

    public static String getSolarTerm(Context context, int year, int month, int day) {
        return DDateAlmanac.getSolarTermName(context, year, month, day);
    }

    public static String getLunarDayName(Context context, int lunarDay) {
        DLunarDate lunarDate = new DLunarDate();
        lunarDate.day = lunarDay;
        return lunarDate.dayString();
    }
}
