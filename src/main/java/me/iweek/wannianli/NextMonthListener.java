/*
 * Moves the month list one month forward; moveMonth does nothing when that would pass the list's
 * last month.
 */
package me.iweek.wannianli;

import android.view.View;

import me.iweek.ui.CalendarViews;

final class NextMonthListener implements View.OnClickListener {
    NextMonthListener(WannianliActivity activity) {
    }

    @Override
    public void onClick(View view) {
        CalendarViews.calendarList.moveMonth(1);
    }
}
