/*
 * Covers DLunarDate month numbering, where a leap month takes the next number and shifts the later
 * months, and the inverse JNIDate.lunarToSolarDate, whose results come back in its static
 * solarYear, solarMonth and solarDay fields.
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

import me.iweek.jni.JNIDate;

@RunWith(RobolectricTestRunner.class)
public class DLunarDateTest {
    private Context context;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        context = RuntimeEnvironment.getApplication();
    }

    private static DLunarDate lunar(int year, int month, int day) {
        return DDate.create(year, month, day, 0, 0, 0).toLunarDate();
    }

    @Test
    public void leapMonthIsNumberedAfterItsOrdinaryMonth() {
        assertEquals(2, DLunarDate.lunarYearLeapMonth(2023));
        assertEquals(20, DLunarDate.lunarYearLeapMonth(2024));
        DLunarDate leap = lunar(2023, 3, 22);
        // 2023-03-22 is the first day of the leap second month, numbered 3; the ordinary third
        // month becomes 4, as April 20 shows.
        assertEquals(3, leap.month);
        assertEquals("闰二月", leap.monthString());
        // lunarMonthDaysCount uses the same shifted numbering: month 3 of 2023 is the 29-day leap
        // month.
        assertEquals(29, DLunarDate.lunarMonthDaysCount(2023, 3));
        assertEquals("三月", lunar(2023, 4, 20).monthString());
        assertEquals(4, lunar(2023, 4, 20).month);
        assertEquals("龙抬头", DDateAlmanac.getLunarFestival(context, 2023, 2, 21));
        // The second day of the leap second month gets no 龙抬头, which belongs to the ordinary
        // second month.
        assertNull(DDateAlmanac.getLunarFestival(context, 2023, 3, 23));
        // 2024 has no leap month, so month 13 does not exist and gives 0.
        assertEquals(0, DLunarDate.lunarMonthDaysCount(2024, 13));
    }

    @Test
    public void yearEndsWithTheLastDayOfTheTwelfthMonth() {
        DLunarDate eve = lunar(2024, 2, 9);
        assertEquals(2023, eve.year);
        // Because lunar 2023 has a leap month, its twelfth month is numbered 13.
        assertEquals(13, eve.month);
        assertEquals("腊月", eve.monthString());
        assertEquals("三十", eve.dayString());
        assertEquals("除夕", DDateAlmanac.getLunarFestival(context, 2024, 2, 9));
        // 除夕 is the last day of the twelfth month: the 30th in lunar 2023, the 29th in lunar 2024,
        // which is January 28, 2025.
        assertEquals("除夕", DDateAlmanac.getLunarFestival(context, 2025, 1, 28));
        assertNull(DDateAlmanac.getLunarFestival(context, 2025, 1, 27));
        assertEquals("初十", lunar(2024, 2, 19).dayString());
        assertEquals("廿一", lunar(2024, 3, 1).dayString());
    }

    @Test
    public void lunarToSolarInvertsToLunarDateWithinTheTable() {
        // The first and last entries are the ends of the conversion table; the day just outside
        // each end gives null below.
        int[][] dates = {{1900, 1, 31}, {2023, 3, 22}, {2024, 2, 9}, {2033, 12, 22}, {2101, 1, 28}};
        for (int[] date : dates) {
            DLunarDate l = lunar(date[0], date[1], date[2]);
            JNIDate.lunarToSolarDate(l.year, l.month, l.day);
            assertArrayEquals(date, new int[]{JNIDate.solarYear, JNIDate.solarMonth, JNIDate.solarDay});
        }
        assertNull(lunar(1900, 1, 30));
        assertNull(lunar(2101, 1, 29));
        JNIDate.lunarToSolarDate(2024, 13, 1);
        // An invalid month leaves solarYear 0 rather than throwing.
        assertEquals(0, JNIDate.solarYear);
    }
}
