/*
 * Builds each month row of the calendar list on demand. The first time a row is needed it inflates
 * a title and six week rows of seven cells, and later calls reuse that view through convertView.
 * Each call then works out the weekday of the 1st and the month's length. It colours days from the
 * EventQuery holiday rows and marks today from DateState. Finally it fills every cell, taking the
 * lunar line from lunarText's fallback chain.
 */
package me.iweek.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import me.iweek.DDate.DDate;
import me.iweek.DDate.DDateAlmanac;
import me.iweek.data.EventQuery;
import me.iweek.date.CalendarFactory;
import me.iweek.date.CalendarPosition;
import me.iweek.ui.DateState;
import me.iweek.wannianli.R;
import me.iweek.wannianli.WannianliActivity;

/**
 * One row a month ({@link CalendarPosition}): its name, then six weeks from Sunday of cells with
 * the solar day and the lunar day, festival or solar term. Today, holidays and workdays have their
 * own background.
 */
public class CalendarAdapter extends BaseAdapter {
    private final WannianliActivity activity;

    public CalendarAdapter(WannianliActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return CalendarPosition.COUNT;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout monthView = (LinearLayout) convertView;
        if (monthView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            monthView = (LinearLayout) inflater.inflate(R.layout.calendar_month, parent, false);
            // Every seventh cell starts a new week layout; week w is child 1 + w because child 0
            // is the title TextView set below.
            for (int i = 0; i < 42; i++) {
                if (i % 7 == 0) {
                    monthView.addView(new LinearLayout(activity));
                }
                inflater.inflate(R.layout.calendar_cell, (ViewGroup) monthView.getChildAt(1 + i / 7));
            }
        }
        int year = CalendarPosition.yearOf(position);
        int month = CalendarPosition.monthOf(position);
        ((TextView) monthView.getChildAt(0)).setText(activity.getString(R.string.calendar_title, year, month));
        Calendar calendar = CalendarFactory.getCalendar();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Sunday gives 0 and Saturday 6; for example, if the 1st is a Wednesday (DAY_OF_WEEK 4)
        // the offset is 3, so cell 3 shows day 1.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Indexed by day of month, so slot 0 is unused; a day left at 0 gets background colour 0,
        // which is transparent.
        int[] colors = new int[days + 1];
        for (String[] holiday : EventQuery.getHolidays(activity, year, month)) {
            // Fills days start through end - 1, and stops at the month's last day even when a
            // row's end lies beyond it.
            for (int day = Integer.parseInt(holiday[0]); day < Integer.parseInt(holiday[1]) && day <= days; day++) {
                colors[day] = activity.getResources().getColor("workday".equals(holiday[3])
                        ? R.color.calendar_workday : R.color.calendar_holiday);
            }
        }
        // Runs after the holiday loop, so today's colour wins over a holiday or workday colour on
        // the same day.
        if (year == DateState.currentYear && month == DateState.currentMonth) {
            colors[DateState.currentDay] = activity.getResources().getColor(R.color.calendar_today);
        }
        for (int i = 0; i < 42; i++) {
            ViewGroup week = (ViewGroup) monthView.getChildAt(1 + i / 7);
            // A week shows only if its first cell comes before the end of the month; with offset 3
            // and 31 days, the week starting at cell 35 is hidden, leaving five rows.
            week.setVisibility(i - i % 7 < offset + days ? View.VISIBLE : View.GONE);
            ViewGroup cell = (ViewGroup) week.getChildAt(i % 7);
            // Cells before the 1st give a day of 0 or less, and cells after the last day give more
            // than days; both stay blank and uncoloured.
            int day = i - offset + 1;
            boolean inMonth = day >= 1 && day <= days;
            ((TextView) cell.getChildAt(0)).setText(inMonth ? String.valueOf(day) : "");
            ((TextView) cell.getChildAt(1)).setText(inMonth ? lunarText(year, month, day) : "");
            cell.setBackgroundColor(inMonth ? colors[day] : 0);
        }
        return monthView;
    }

    /** A festival, else the solar term, else the lunar day (the month's name on its first day). */
    private String lunarText(int year, int month, int day) {
        // Tried in order: lunar festival, fixed festival, solar term, and last the lunar date
        // string, so the first non-null name wins.
        String text = DDateAlmanac.getLunarFestival(activity, year, month, day);
        if (text == null) {
            text = DDateAlmanac.getFixedFestival(year, month, day);
        }
        if (text == null) {
            text = DDateAlmanac.getSolarTermName(activity, year, month, day);
        }
        return text != null ? text : DDate.create(year, month, day, 0, 0, 0).toLunarString();
    }
}
