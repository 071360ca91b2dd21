/*
 * Moves the month list one month back; moveMonth ignores a move before the list's first month.
 */
package me.iweek.wannianli;

import android.view.View;

import me.iweek.ui.CalendarViews;

final class PrevMonthListener implements View.OnClickListener {
    PrevMonthListener(WannianliActivity activity) {
    }

    @Override
    public void onClick(View view) {
        CalendarViews.calendarList.moveMonth(-1);
    }
}
