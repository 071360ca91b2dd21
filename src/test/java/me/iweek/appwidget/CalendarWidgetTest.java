/*
 * Drives CalendarWidget through Robolectric's widget shadow and compares the month grid with the
 * date library: cell visibility, day numbers and colours, the lower lunar or festival line,
 * holiday and today marks, the date a cell opens, paging by status broadcasts, and the holiday
 * file. gridRules checks MonthCalc and LunarDate directly. Paging carries over from one sendStatus
 * to the next, so the order of broadcasts matters.
 */
package me.iweek.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import me.iweek.DDate.DDate;
import me.iweek.DDate.DDateAlmanac;
import me.iweek.date.LunarDate;
import me.iweek.date.MonthCalc;
import me.iweek.util.AppUtil;
import me.iweek.wannianli.R;
import me.iweek.wannianli.WannianliActivity;

@RunWith(RobolectricTestRunner.class)
public class CalendarWidgetTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Calendar now = Calendar.getInstance();
    /**
     * Read once when the test instance is made, in the default zone, with the month converted to
     * 1..12.
     */
    private final int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1, today = now.get(Calendar.DAY_OF_MONTH);

    private View createWidget() {
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context));
        // Each call creates a fresh widget and inflates its views, so it shows the provider's
        // current state, such as the month reached by earlier broadcasts.
        return manager.getViewFor(manager.createWidget(CalendarWidget.class, R.layout.calendar_widget));
    }

    private <T extends View> T view(View root, String prefix, int index) {
        return root.findViewById(AppUtil.getResourceId(context, prefix, "id", index));
    }

    /**
     * The expected lower line is the first non-null name in this order, lunar festival first and
     * solar term last, otherwise the lunar date; the order is the priority checked against the
     * widget.
     */
    private String dayText(int day) {
        String[] names = { DDateAlmanac.getLunarFestival(context, year, month, day), DDateAlmanac.getFixedFestival(year, month, day),
                DDateAlmanac.getWesternFestival(year, month, day), DDateAlmanac.getEasterName(context, year, month, day),
                DDateAlmanac.getParentDay(year, month, day), DDateAlmanac.getThanksgiving(year, month, day),
                DDateAlmanac.getSolarTermName(context, year, month, day) };
        for (String name : names) {
            if (name != null) {
                return name;
            }
        }
        return DDate.create(year, month, day, 0, 0, 0).toLunarString();
    }

    private void sendStatus(int status) {
        // The status extra picks the step (0 back a month, 1 forward, 2 the current month, as the
        // paging test shows); idling lets the receiver run before the next step.
        context.sendBroadcast(new Intent("calendar_widget").setClass(context, CalendarWidget.class).putExtra("status", status));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) createWidget().findViewById(R.id.calendar_widget_title)).getText().toString();
    }

    @Test
    public void updateFillsTheCurrentMonthAndACellOpensItsDate() {
        View root = createWidget();
        // The grid starts on Monday: DayOfWeek values 1 to 7 become offsets 0 to 6. A month
        // starting on a Wednesday has offset 2, so day 1 sits in cell 3.
        int offset = LocalDate.of(year, month, 1).getDayOfWeek().getValue() - 1;
        int days = LocalDate.of(year, month, 1).lengthOfMonth();
        int red = context.getColor(R.color.default_weeknamecolor);
        assertEquals(year + "年" + month + "月", ((TextView) root.findViewById(R.id.calendar_widget_title)).getText().toString());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.calendar_widget_today).getVisibility());
        // 37 cells cover the largest case, offset 6 plus 31 days.
        for (int i = 0; i < 37; i++) {
            int day = i - offset + 1;
            boolean used = day >= 1 && day <= days;
            assertEquals(used ? View.VISIBLE : View.INVISIBLE, view(root, "calendar_widget_cell_", i + 1).getVisibility());
            if (used) {
                TextView solar = view(root, "calendar_widget_gongli_", i + 1);
                assertEquals(String.valueOf(day), solar.getText().toString());
                // Columns 5 and 6 of each row are Saturday and Sunday, drawn in the week-name
                // colour; other days are black.
                assertEquals(i % 7 >= 5 ? red : Color.BLACK, solar.getCurrentTextColor());
                assertEquals(dayText(day), ((TextView) view(root, "calendar_widget_nongli_", i + 1)).getText().toString());
                ImageView mark = view(root, "calendar_widget_holiday_", i + 1);
                assertEquals(day == today ? View.VISIBLE : View.INVISIBLE, mark.getVisibility());
            }
        }
        // The today mark reuses the holiday image view with the calendar_today_bg drawable; offset
        // + today is today's 1-based cell.
        assertEquals(R.drawable.calendar_today_bg,
                shadowOf(((ImageView) view(root, "calendar_widget_holiday_", offset + today)).getDrawable()).getCreatedFromResId());

        // Cell offset + days holds the month's last day, so the click must open that date.
        view(root, "calendar_widget_cell_", offset + days).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WannianliActivity.class.getName(), started.getComponent().getClassName());
        // Packing year, month and day as yyyymmdd compares all three in one assertion, e.g.
        // 2024-02-29 gives 20240229.
        assertEquals(year * 10000 + month * 100 + days, started.getIntExtra("app_widget_year", 0) * 10000
                + started.getIntExtra("app_widget_month", 0) * 100 + started.getIntExtra("app_widget_day", 0));
    }

    private String lunarText(int y, int m, int day) {
        sendStatus(2);
        // Status 2 returns to the current month, then one back step per month of difference: from
        // June 2025 to March 2023 that is 2025*12+6 - (2023*12+3) = 27 steps.
        for (int i = year * 12 + month - (y * 12 + m); i > 0; i--) {
            sendStatus(0);
        }
        int offset = LocalDate.of(y, m, 1).getDayOfWeek().getValue() - 1;
        // A new widget is created after paging, so it shows the target month, where offset + day
        // is that day's cell.
        return ((TextView) view(createWidget(), "calendar_widget_nongli_", offset + day)).getText().toString();
    }

    @Test
    public void statusBroadcastsPageAcrossTheYearEndAndBack() {
        sendStatus(0);
        sendStatus(1);
        // Back then forward lands on the current month again, where the today button stays hidden.
        assertEquals(View.INVISIBLE, createWidget().findViewById(R.id.calendar_widget_today).getVisibility());
        // 除夕 on 腊月廿九; 2023-03-23 is the leap second month's second day
        assertEquals("除夕", lunarText(2026, 2, 16));
        assertEquals("初二", lunarText(2023, 3, 23));
        sendStatus(2);
        // From the current month, month back steps reach December of the previous year: June needs
        // 6.
        for (int i = 0; i < month; i++) {
            sendStatus(0);
        }
        assertEquals((year - 1) + "年12月", title());
        sendStatus(1);
        assertEquals(year + "年1月", title());
        sendStatus(2);
        assertEquals(year + "年" + month + "月", title());
    }

    @Test
    public void holidayFileMarksItsDays() {
        // The marked days, first to first + 3, avoid today, whose cell shows the today image in
        // the same view: today after the 15th uses days 2 to 5, otherwise 20 to 23.
        int first = today > 15 ? 2 : 20;
        AppUtil.saveFile(context, "<holidays><holiday year=\"" + year + "\" month=\"" + month + "\" start=\"" + first + "\" end=\""
                + (first + 2) + "\" name=\"h\" type=\"holiday\"/><holiday year=\"" + year + "\" month=\"" + month + "\" start=\""
                + (first + 3) + "\" end=\"" + (first + 4) + "\" name=\"w\" type=\"workday\"/></holidays>", "holiday.xml");
        View root = createWidget();
        int offset = LocalDate.of(year, month, 1).getDayOfWeek().getValue() - 1;
        // The holiday entry from first to first + 2 marks only first and first + 1, so its end day
        // is not marked; the workday entry marks first + 3 only.
        int[] expected = { R.drawable.holiday_icon, R.drawable.holiday_icon, 0, R.drawable.workday_icon };
        for (int k = 0; k < expected.length; k++) {
            ImageView mark = view(root, "calendar_widget_holiday_", offset + first + k);
            TextView solar = view(root, "calendar_widget_gongli_", offset + first + k);
            assertEquals(expected[k] == 0 ? View.INVISIBLE : View.VISIBLE, mark.getVisibility());
            if (expected[k] != 0) {
                assertEquals(expected[k], shadowOf(mark.getDrawable()).getCreatedFromResId());
                // Holiday days take the weekend colour, while the workday stays black even when it
                // falls in a weekend column.
                assertEquals(k < 2 ? context.getColor(R.color.default_weeknamecolor) : Color.BLACK, solar.getCurrentTextColor());
            }
        }
    }

    @Test
    public void gridRules() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.SEPTEMBER, 1);
        // getDayOfWeek counts Monday as 0: September 1, 2024 was a Sunday (6) and September 1,
        // 2025 a Monday (0).
        assertEquals(6, MonthCalc.getDayOfWeek(calendar));
        calendar.set(2025, Calendar.SEPTEMBER, 1);
        assertEquals(0, MonthCalc.getDayOfWeek(calendar));
        // lunar 2025 has a leap sixth month (29 days); its seventh month has 30
        assertEquals(29, MonthCalc.getLeapMonthDays(2025));
        // 2024 has no leap month, which gives 0.
        assertEquals(0, MonthCalc.getLeapMonthDays(2024));
        assertEquals(30, MonthCalc.getLunarMonthDays(2025, 7));
        // LunarDate takes a solar date: August 1, 2025 is the eighth day of the leap sixth month,
        // and September 1, 2025 the tenth day of the seventh.
        LunarDate inLeap = new LunarDate(2025, 8, 1), after = new LunarDate(2025, 9, 1);
        assertEquals("2025 6 8 true", inLeap.year + " " + inLeap.month + " " + inLeap.day + " " + inLeap.leap);
        assertEquals("2025 7 10 false", after.year + " " + after.month + " " + after.day + " " + after.leap);
    }
}
