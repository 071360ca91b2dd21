package me.iweek.date;

import java.util.Calendar;

import me.iweek.DDate.DLunarDate;

/** Month lengths and week columns, from the calendar engine. Lunar months are numbered 1..12; the leap month apart. */
public final class MonthCalc {

    private MonthCalc() {
    }

    /** The day's column in a week running Monday (0) to Sunday (6). */
    public static int getDayOfWeek(Calendar calendar) {
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /** Days of the lunar year's leap month, 0 when it has none. */
    public static int getLeapMonthDays(int lunarYear) {
        int leapMonth = DLunarDate.lunarYearLeapMonth(lunarYear);
        return leapMonth == 20 ? 0 : DLunarDate.lunarMonthDaysCount(lunarYear, leapMonth + 1);
    }

    public static int getLunarMonthDays(int lunarYear, int lunarMonth) {
        return DLunarDate.lunarMonthDaysCount(lunarYear, engineMonth(lunarYear, lunarMonth));
    }

    /** The engine's number of an ordinary lunar month: one more after the year's leap month. */
    static int engineMonth(int lunarYear, int lunarMonth) {
        return lunarMonth > DLunarDate.lunarYearLeapMonth(lunarYear) ? lunarMonth + 1 : lunarMonth;
    }
}
