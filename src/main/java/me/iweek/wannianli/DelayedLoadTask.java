package me.iweek.wannianli;

import me.iweek.ui.CalendarViews;

/** Brings the list to the selected month and its title once it is laid out. */
final class DelayedLoadTask implements Runnable {
    DelayedLoadTask(WannianliActivity activity) {
    }

    @Override
    public void run() {
        CalendarViews.calendarList.showSelected();
    }
}
