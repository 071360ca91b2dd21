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
        assertEquals("正月", date.toLunarString());
        assertEquals("春节", DDateAlmanac.getLunarFestival(context, 2024, 2, 10));
        assertEquals("冬至", DDateAlmanac.getSolarTermName(context, 2024, 12, 21));
        assertNull(DDateAlmanac.getSolarTermName(context, 2024, 12, 20));
        assertEquals("甲辰年", DDateAlmanac.getYearGanZhi(context, date));
        assertEquals("丙寅月", DDateAlmanac.getMonthGanZhi(context, date));
        assertEquals("甲子日", DDateAlmanac.getDayGanZhi(context, DDate.create(1949, 10, 1, 0, 0, 0)));
    }
}
