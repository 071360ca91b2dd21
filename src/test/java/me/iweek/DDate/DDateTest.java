/*
 * Checks DDate in the Asia/Shanghai zone: lunar conversion and calendar-day names, timestamps and
 * zone conversion, day and second arithmetic, week numbers and Atom-style parsing. Expected
 * strings carry +08:00 because the default zone is set before each test.
 */
package me.iweek.DDate;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DDateTest {
    private Context context;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void calendarDayShowsLunarDateTermAndFestivals() {
        DDate date = DDate.create(2024, 2, 10, 0, 0, 0);
        DLunarDate lunar = date.toLunarDate();
        assertEquals(2024, lunar.year);
        assertEquals(1, lunar.month);
        assertEquals(1, lunar.day);
        // On the first day of a lunar month toLunarString gives the month name, here the first
        // month on lunar new year's day.
        assertEquals("正月", date.toLunarString());
        assertEquals("春节", DDateAlmanac.getLunarFestival(context, 2024, 2, 10));
        assertEquals("冬至", DDateAlmanac.getSolarTermName(context, 2024, 12, 21));
        assertNull(DDateAlmanac.getSolarTermName(context, 2024, 12, 20));
        assertEquals("甲辰年", DDateAlmanac.getYearGanZhi(context, date));
        assertEquals("丙寅月", DDateAlmanac.getMonthGanZhi(context, date));
        assertEquals("甲子日", DDateAlmanac.getDayGanZhi(context, DDate.create(1949, 10, 1, 0, 0, 0)));
    }

    @Test
    public void timestampsIntervalsAndZonesRoundTrip() {
        DDate date = DDate.create(2024, 12, 31, 23, 30, 0);
        // 23:30 at +08:00 is 15:30 UTC, and 2025-01-01T00:00Z is 1735689600, so 30600 seconds
        // earlier gives 1735659000.
        assertEquals(1735659000L, date.dateToTimestamp());
        assertEquals(date.toString(), DDate.fromTimestamp(1735659000L).toString());
        DDate utc = DDate.dateParserAtom("2024-12-31T15:30:00Z");
        assertTrue(utc.isUTC);
        // A UTC date and a +08:00 date for the same instant are equal and hash alike, so equality
        // follows the instant rather than the fields.
        assertEquals(date, utc);
        assertEquals(date.hashCode(), utc.hashCode());
        DDate west = new DDate();
        west.timeZone = -5 * 3600;
        // UTCTolocaldate writes into its argument using that date's timeZone in seconds east of
        // UTC: 15:30 UTC at -18000 becomes 10:30.
        utc.UTCTolocaldate(west);
        assertEquals("2024-12-31T10:30:00-05:00", west.toString());
        DDate later = date.copy();
        // Adding 3600 seconds at 23:30 on December 31 carries into the next day, month and year.
        later.dateSecondCompute(3600);
        assertEquals("2025-01-01T00:30:00+08:00", later.toString());
        assertEquals(3600, date.dateInterval(later));
        assertTrue(later.dateCompare(date));
        assertFalse(date.dateCompare(later));
        // dateToLong packs the fields as yyyyMMddHHmmss, and longToDate reads that form back.
        assertEquals(20250101003000L, later.dateToLong());
        assertEquals(later.toString(), DDate.longToDate(later.dateToLong()).toString());
        assertTrue(Math.abs(DDate.now().dateToTimestamp() - System.currentTimeMillis() / 1000) <= 1);
    }

    @Test
    public void dayArithmeticCrossesMonthAndYearEnds() {
        DDate date = DDate.create(2024, 2, 28, 12, 0, 0);
        date.dateDayCompute(1);
        assertEquals("2024-02-29T12:00:00+08:00", date.toString());
        // dateWeekday counts Monday as 1 through Sunday as 7: 2024-02-29 was a Thursday and
        // 2023-12-31 a Sunday.
        assertEquals(4, date.dateWeekday());
        // Going back 60 days from February 29: 29 days reach January 31 and 31 more reach December
        // 31.
        date.dateDayCompute(-60);
        assertEquals("2023-12-31T12:00:00+08:00", date.toString());
        assertEquals(7, date.dateWeekday());
        assertEquals(365, date.DayOfSolarYear());
        DDate sunday = DDate.create(2024, 1, 7, 0, 0, 0);
        assertEquals(1, sunday.dateToWeek(1));
        // For Sunday, January 7, 2024, the argument moves the day between weeks: 1 puts it in week
        // 1, 7 in week 2.
        assertEquals(2, sunday.dateToWeek(7));
        assertEquals(29, DDate.dateDaysCountOfMonth(2000, 2));
        // 2000 is a leap year because it divides by 400; 2100 divides by 100 but not by 400.
        assertEquals(28, DDate.dateDaysCountOfMonth(2100, 2));
    }

    @Test
    public void parsesAtomTimesAndPlainBirthdays() {
        assertEquals("2005-11-27T13:22:36-05:30", DDate.dateParserAtom("2005-11-27T13:22:36-05:30").toString());
        // A date without a time parses as midnight in the default zone.
        assertEquals("1990-05-17T00:00:00+08:00", DDate.dateParserAtom("1990-05-17").toString());
        assertNull(DDate.dateParserAtom("--05-17"));
    }
}
