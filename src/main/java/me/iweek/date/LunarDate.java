package me.iweek.date;

import android.content.Context;

import me.iweek.DDate.DDate;
import me.iweek.DDate.DLunarDate;

/**
 * A solar date's lunar date. {@code month} is 1..12 with {@code leap} set in the leap month (the
 * engine numbers that one month higher); {@code day} is free for the caller to advance.
 */
public class LunarDate {

    public int year;
    public int month;
    public int day;
    public boolean leap;

    private final DLunarDate lunarDate;

    public LunarDate(int solarYear, int solarMonth, int solarDay) {
        lunarDate = DDate.create(solarYear, solarMonth, solarDay, 0, 0, 0).toLunarDate();
        int leapMonth = DLunarDate.lunarYearLeapMonth(lunarDate.year);
        year = lunarDate.year;
        leap = lunarDate.month == leapMonth + 1;
        month = lunarDate.month > leapMonth ? lunarDate.month - 1 : lunarDate.month;
        day = lunarDate.day;
    }

    public String getMonthName(Context context) {
        return lunarDate.monthString();
    }
}
