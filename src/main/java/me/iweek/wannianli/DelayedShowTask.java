package me.iweek.wannianli;

import me.iweek.ui.Animations;
import me.iweek.ui.CalendarViews;

/** Opens the list on the date given by the widget once it is laid out, sliding it in. */
final class DelayedShowTask implements Runnable {
    DelayedShowTask(WannianliActivity activity) {
    }

    @Override
    public void run() {
        CalendarViews.calendarList.showSelected();
        CalendarViews.calendarList.startAnimation(Animations.slideAnimation);
    }
}
