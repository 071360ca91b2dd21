/*
 * Resets the selection to today, scrolls the month list there and records one click under the
 * STATIDATA_CLICK_RETODAY statistic.
 */
package me.iweek.wannianli;

import android.view.View;

import me.iweek.jni.JNIServer;
import me.iweek.ui.CalendarViews;
import me.iweek.ui.DateState;

public final class TodayListener implements View.OnClickListener {
    private final WannianliActivity activity;

    public TodayListener(WannianliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DateState.selectedYear = DateState.currentYear;
        DateState.selectedMonth = DateState.currentMonth;
        DateState.selectedDay = DateState.currentDay;
        // The selection must be set first, since showSelected reads DateState to pick the row and
        // the title.
        CalendarViews.calendarList.showSelected();
        JNIServer.saveStatiData(activity, JNIServer.StatiData.STATIDATA_CLICK_RETODAY, 1);
    }
}
