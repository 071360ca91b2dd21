/*
 * Drives WannianliActivity under Robolectric and checks what it shows and stores: the month title,
 * the month grid scrolled to the top of the calendar list, day-cell colours and labels, and the
 * counters and preferences it writes. Most tests open the screen through start, which puts a
 * widget date in the intent and then runs two seconds of main-looper time. A date of 0/0/0 opens
 * on today. The grid helpers read the static CalendarViews.calendarList rather than a given
 * activity. After each click the looper is idled so that work posted by the click runs before the
 * title is read.
 */
package me.iweek.wannianli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.FileWriter;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.iweek.ui.CalendarViews;
import me.iweek.ui.DateChooser;
import me.iweek.ui.DateState;
import me.iweek.util.AppUtil;

@RunWith(RobolectricTestRunner.class)
public class WannianliActivityTest {
    /**
     * The application context: the preferences and storage paths the tests read and write are the
     * ones the activity under test uses.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Month is 1-based here (12 is December), unlike Calendar and the date chooser. setup() takes
     * the activity through create, start and resume; idleFor then advances the main looper's clock
     * by 2 s, running delayed posts that fall in that span.
     */
    private WannianliActivity start(int year, int month, int day) {
        Intent intent = new Intent().putExtra("app_widget_year", year).putExtra("app_widget_month", month)
                .putExtra("app_widget_day", day);
        WannianliActivity activity = Robolectric.buildActivity(WannianliActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return activity;
    }

    private static String title(WannianliActivity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Returns the month whose top edge sits exactly at DateState.topPadding, that is, the month at
     * the top of the list; fails the test if no child stands there.
     */
    private static ViewGroup visibleMonth() {
        ViewGroup list = CalendarViews.calendarList;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTop() == DateState.topPadding) {
                return (ViewGroup) list.getChildAt(i);
            }
        }
        throw new AssertionError();
    }

    /**
     * Row 0 of a month holds its title text, so the search starts at row 1. Each week row has 7
     * day cells, and a cell's first text is its day number. The first match in row order wins; a
     * day that is not found fails with the day as the message.
     */
    private static ViewGroup cell(int day) {
        ViewGroup month = visibleMonth();
        for (int i = 1; i < month.getChildCount(); i++) {
            for (int j = 0; j < 7; j++) {
                ViewGroup cell = (ViewGroup) ((ViewGroup) month.getChildAt(i)).getChildAt(j);
                if (String.valueOf(day).equals(text(cell, 0))) {
                    return cell;
                }
            }
        }
        throw new AssertionError(day);
    }

    private static String text(ViewGroup view, int child) {
        return ((TextView) view.getChildAt(child)).getText().toString();
    }

    /**
     * Throws ClassCastException unless the background is a ColorDrawable; the holiday test expects
     * an uncoloured cell to read as colour 0.
     */
    private static int background(ViewGroup cell) {
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    /**
     * Counters live in the STATIDATA preferences; a name that is absent reads as 0.
     */
    private int stat(String name) {
        return context.getSharedPreferences("STATIDATA", Context.MODE_PRIVATE).getInt(name, 0);
    }

    @Test
    public void opensOnTodayMovesByMonthAndReturns() throws Exception {
        WannianliActivity activity = start(0, 0, 0);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so in March it gives 2 and the title is built as the year
        // followed by "年3月".
        String today = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        assertEquals(today, title(activity));
        assertEquals(today, text(visibleMonth(), 0));
        ViewGroup todayCell = cell(now.get(Calendar.DAY_OF_MONTH));
        assertEquals(context.getResources().getColor(R.color.calendar_today), background(todayCell));
        assertTrue(text(todayCell, 1).length() > 0);

        // week2 steps to another month; the title must follow the month now at the top and differ
        // from today's.
        activity.findViewById(R.id.week2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(visibleMonth(), 0), title(activity));
        assertTrue(!today.equals(title(activity)));
        // week3 goes back to the current month and records one click_reToday.
        activity.findViewById(R.id.week3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(today, title(activity));
        assertEquals(1, stat("click_reToday"));
        // Polls the start counter for up to 50 × 100 ms = 5 s instead of reading it once, so a
        // count stored after the looper idled is still seen; if it never appears, the assertion
        // below fails with 0.
        for (int i = 0; i < 50 && stat("start") == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, stat("start"));
    }

    @Test
    public void widgetDateOpensItsMonthAndMonthsCrossTheYearEnd() {
        WannianliActivity activity = start(2024, 12, 25);
        assertEquals("2024年12月", title(activity));
        assertEquals("冬至", text(cell(21), 1));
        activity.findViewById(R.id.week2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025年1月", title(activity));
        assertEquals("2025年1月", text(visibleMonth(), 0));
        // Two steps back from January 2025 give December and then November 2024, so both
        // directions cross the year boundary.
        activity.findViewById(R.id.week1).performClick();
        activity.findViewById(R.id.week1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024年11月", text(visibleMonth(), 0));
    }

    @Test
    @Config(qualifiers = "h800dp") // a list taller than a month
    public void datePickerOnTheTitleMovesTheList() {
        WannianliActivity activity = start(2024, 12, 25);
        activity.findViewById(R.id.title).performClick();
        DateChooser chooser = (DateChooser) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month: 5 is June, and 11 below is December.
        chooser.updateDate(2030, 5, 15);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2030年6月", title(activity));
        assertEquals("2030年6月", text(visibleMonth(), 0));
        assertEquals(1, stat("click_datePicker"));
        // the list's last month also stands at the top
        activity.findViewById(R.id.title).performClick();
        chooser = (DateChooser) ShadowDialog.getLatestDialog();
        chooser.updateDate(2100, 11, 2);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2100年12月", title(activity));
        assertEquals("2100年12月", text(visibleMonth(), 0));
    }

    @Test
    public void menuKeyOpensTheMenuWhoseEntriesAct() {
        WannianliActivity activity = start(2024, 12, 25);
        // The menu key opens the menu dialog, whose grid is found by a raw id and must hold
        // exactly 3 entries.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog menu = ShadowDialog.getLatestDialog();
        ListAdapter entries = ((GridView) menu.findViewById(0x7f0900b8)).getAdapter();
        assertEquals(3, entries.getCount());
        // Entry 2 opens the about dialog with its version line. The view clicked next starts an
        // intent for the site address and leaves the menu hidden. Views got from the adapter still
        // act afterwards: entry 1 moves the month away from December 2024, and entry 0 opens a
        // DateChooser.
        entries.getView(2, null, null).performClick();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本 " + AppUtil.getVersionName(context), ((TextView) about.findViewById(0x7f090001)).getText());
        about.findViewById(0x7f090002).performClick();
        assertEquals("http://app.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(!menu.isShowing());
        entries.getView(1, null, null).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(visibleMonth(), 0), title(activity));
        assertTrue(!"2024年12月".equals(title(activity)));
        entries.getView(0, null, null).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DateChooser);
        // Back finishes the activity even though the chooser from entry 0 is the latest dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void holidayFileMarksItsDays() throws Exception {
        // The file is written and closed before start, so it is already in place when the activity
        // starts.
        try (FileWriter out = new FileWriter(AppUtil.getStoragePath(context, "/.Iweek/") + "holiday.xml")) {
            out.write("<holidays><holiday year=\"2025\" month=\"10\" start=\"1\" end=\"9\" name=\"国庆节\" type=\"holiday\"/>"
                    + "<holiday year=\"2025\" month=\"10\" start=\"11\" end=\"12\" name=\"国庆节\" type=\"workday\"/></holidays>");
        }
        start(2025, 10, 1);
        int holiday = context.getResources().getColor(R.color.calendar_holiday);
        // With start 1 and end 9, the test expects days 1 and 8 to be coloured and day 9 to stay
        // at colour 0. A range therefore runs from start up to, but not including, end; the
        // workday range 11–12 likewise colours day 11.
        assertEquals(holiday, background(cell(1)));
        assertEquals(holiday, background(cell(8)));
        assertEquals(0, background(cell(9)));
        assertEquals(context.getResources().getColor(R.color.calendar_workday), background(cell(11)));
    }

    @Test
    public void startDecidesThePollAndChecksTheDataVersion() {
        // A stored DBVer of 19, a poll just done and no pending request make start send
        // PollService the action "1". Lowering the stored DBVer to 18 makes the next start send
        // "0" and store 19 again.
        context.getSharedPreferences("checkDBVer", Context.MODE_PRIVATE).edit().putInt("DBVer", 19).commit();
        context.getSharedPreferences("interfaces", Context.MODE_PRIVATE).edit().putBoolean("need_poll_request", false)
                .putLong("poll_last_time", System.currentTimeMillis()).putInt("updatecycle", 3600).commit();
        start(2024, 12, 25);
        assertEquals("1", pollAction());
        context.getSharedPreferences("checkDBVer", Context.MODE_PRIVATE).edit().putInt("DBVer", 18).commit();
        start(2024, 12, 25);
        assertEquals("0", pollAction());
        assertEquals(19, context.getSharedPreferences("checkDBVer", Context.MODE_PRIVATE).getInt("DBVer", 0));
    }

    /**
     * getNextStartedService removes each intent it returns, so the loop drains the queue up to the
     * first PollService intent and returns that intent's action, or null once the queue is empty.
     */
    private String pollAction() {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().endsWith("PollService")) {
                return intent.getAction();
            }
        }
        return null;
    }

    @Test
    public void sohuChannelShowsTheSplashFirst() throws Exception {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "sohu");
        // The activity is built directly rather than through start, so the check below runs before
        // any looper time passes: with the sohu channel there is no title view until the 2 s of
        // posts have run.
        WannianliActivity activity = Robolectric.buildActivity(WannianliActivity.class, new Intent()).setup().get();
        assertNull(activity.findViewById(R.id.title));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(title(activity).endsWith("月"));
    }

    @Test
    public void uncaughtExceptionIsKeptAsACrashReport() {
        // Clearing the handler first makes the handler found after start the one that start
        // installed.
        Thread.setDefaultUncaughtExceptionHandler(null);
        start(2024, 12, 25);
        // The thread passed is null. The test expects exactly one file in the crash folder,
        // starting with the exception's toString and ending with "|" and the message.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(null, new IllegalStateException("boom"));
        String path = AppUtil.getStoragePath(context, "/.Iweek/crash/");
        String[] reports = new java.io.File(path).list();
        assertEquals(1, reports.length);
        String report = AppUtil.readFile(path + reports[0]);
        assertTrue(report.startsWith("java.lang.IllegalStateException: boom") && report.endsWith("|boom"));
    }
}
