package me.iweek.date;

import java.util.Calendar;

public final class CalendarFactory {

    private CalendarFactory() {
    }

    /** Now, in the device's time zone. */
    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
