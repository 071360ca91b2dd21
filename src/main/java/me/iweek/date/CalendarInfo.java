package me.iweek.date;

import android.content.Context;

import me.iweek.DDate.DDateAlmanac;
import me.iweek.DDate.DLunarDate;

/** Names of a day from the calendar engine; each is null when the day has none. */
public final class CalendarInfo {

    private CalendarInfo() {
    }

    /** Western festivals, Easter, Mother's and Father's day, Thanksgiving. */
    public static String getSolarFestival(Context context, int year, int month, int day) {
        String name = DDateAlmanac.getWesternFestival(year, month, day);
        if (name == null) {
            name = DDateAlmanac.getEasterName(context, year, month, day);
        }
        if (name == null) {
            name = DDateAlmanac.getParentDay(year, month, day);
        }
        return name != null ? name : DDateAlmanac.getThanksgiving(year, month, day);
    }

    public static String getLunarDayName(Context context, int lunarDay) {
        DLunarDate lunarDate = new DLunarDate();
        lunarDate.day = lunarDay;
        return lunarDate.dayString();
    }
}
