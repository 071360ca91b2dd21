/*
 * Pins DDateAlmanac lookups to known dates: festival and solar-term names, year and month pillars
 * around their turning points, and the day counts of the fu and jiu periods. Each lookup gives a
 * name on its day and null or an empty string on nearby days.
 */
package me.iweek.DDate;

import static me.iweek.DDate.DDateAlmanac.*;
import static org.junit.Assert.*;

import android.content.Context;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DDateAlmanacTest {
    private Context context;

    @Before
    public void setUp() {
        // TimeZone.setDefault is JVM-wide and the other DDate test classes set other zones, so
        // each sets its own before every test.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void festivalsFallOnTheirDaysOnly() {
        assertEquals("国庆节", getFixedFestival(2024, 10, 1));
        // The same month and day in 1949 gives null, so fixed festivals depend on the year as
        // well.
        assertNull(getFixedFestival(1949, 10, 1));
        assertEquals("圣诞节", getWesternFestival(2024, 12, 25));
        assertNull(getWesternFestival(2024, 12, 26));
        assertEquals("复活节", getEasterName(context, 2024, 3, 31));
        assertEquals("受难日", getEasterName(context, 2024, 3, 29));
        // Easter 2024 fell on March 31 and Good Friday two days before; the Saturday between has
        // no name.
        assertNull(getEasterName(context, 2024, 3, 30));
        assertEquals("母亲节", getParentDay(2024, 5, 12));
        assertEquals("父亲节", getParentDay(2024, 6, 16));
        // Mother's Day is the second Sunday of May and Father's Day the third of June; May 19 is
        // the third Sunday of May, so it gives null.
        assertNull(getParentDay(2024, 5, 19));
        assertEquals("感恩节", getThanksgiving(2024, 11, 28));
        // Thanksgiving 2024 is the fourth Thursday of November; November 21 is the third.
        assertNull(getThanksgiving(2024, 11, 21));
        assertEquals("中秋节", getLunarFestival(context, 2024, 9, 17));
        // 2023 has a leap second month: the fourth month's eighth day is 2023-05-26
        assertEquals("佛诞", getBuddhaBirthday(2023, 5, 26));
        // April 27 is the eighth day of the third month, which begins April 20 as DLunarDateTest
        // checks, so it gives null.
        assertNull(getBuddhaBirthday(2023, 4, 27));
        assertEquals("龙", getAnimalYearName(context, 2024));
        assertEquals("小寒", getSolarTermName(context, 2024, 1, 6));
    }

    @Test
    public void pillarsTurnAtLiChunAndTheJieTerms() {
        assertEquals("癸卯年", getYearGanZhi(context, DDate.create(2024, 2, 4, 16, 0, 0)));
        assertEquals("乙丑月", getMonthGanZhi(context, DDate.create(2024, 2, 4, 16, 0, 0)));
        // The year pillar turns between 16:00 and 17:00 on 2024-02-04, at Lichun, before lunar new
        // year on February 10.
        assertEquals("甲辰年", getYearGanZhi(context, DDate.create(2024, 2, 4, 17, 0, 0)));
        assertEquals("甲子月", getMonthGanZhi(context, DDate.create(2024, 1, 5, 12, 0, 0)));
        // The month pillar turns at the jie term Xiaohan, January 6, 2024 as checked above: the
        // 5th is still in the 甲子 month, the 7th in 乙丑.
        assertEquals("乙丑月", getMonthGanZhi(context, DDate.create(2024, 1, 7, 12, 0, 0)));
        assertArrayEquals(new int[]{5, 1, 9, 9, 0, 0, 6, 6}, sizhumingli(DDate.create(1949, 10, 1, 12, 0, 0)));
    }

    @Test
    public void shuFuAndShuJiuCountFromTheirTerms() {
        // These return an empty string outside their periods, unlike the festival lookups, which
        // return null.
        assertEquals("", getShuFuName(context, 2024, 7, 14));
        assertEquals("初伏第1天", getShuFuName(context, 2024, 7, 15));
        assertEquals("中伏第1天", getShuFuName(context, 2024, 7, 25));
        assertEquals("中伏第20天", getShuFuName(context, 2024, 8, 13));
        // 2024's middle fu lasts 20 days, July 25 to August 13, so the last fu starts August 14
        // and its tenth day is August 23.
        assertEquals("末伏第10天", getShuFuName(context, 2024, 8, 23));
        assertEquals("", getShuFuName(context, 2024, 8, 24));
        assertEquals("", getShuJiuName(context, 2024, 12, 20));
        assertEquals("一九第1天", getShuJiuName(context, 2024, 12, 21));
        // Counting starts at the winter solstice, December 21, 2024: January 1, 2025 is day 12,
        // which is the third day of the second nine.
        assertEquals("二九第3天", getShuJiuName(context, 2025, 1, 1));
        // Nine nines are 81 days, so the last is March 11, 2025, and March 12 falls outside.
        assertEquals("九九第9天", getShuJiuName(context, 2025, 3, 11));
        assertEquals("", getShuJiuName(context, 2025, 3, 12));
    }
}
