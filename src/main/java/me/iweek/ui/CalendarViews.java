package me.iweek.ui;

import android.view.View;

import me.iweek.widget.CalendarList;

/** The main screen's views that its listeners and tasks reach. */
public final class CalendarViews {
    public static CalendarList calendarList;
    public static View footerView;
    public static View headerView;

    private CalendarViews() {
    }
}
