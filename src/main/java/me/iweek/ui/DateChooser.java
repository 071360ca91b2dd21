/*
 * Opens a date picker on the date held in DateState, with nothing earlier than January 1 of
 * CalendarPosition.FIRST_YEAR. When the positive button is pressed, it writes the picked date back
 * to DateState and has the calendar list show it.
 */
package me.iweek.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

import me.iweek.date.CalendarFactory;
import me.iweek.date.CalendarPosition;

/** Picks a date within the month list (the picker ends with 2100 as the list does); the list then shows its month. */
public class DateChooser extends DatePickerDialog {

    public DateChooser(Activity activity) {
        // DatePicker months run 0 to 11 while DateState holds 1 to 12, so 1 is subtracted. No
        // listener is passed; onClick handles the choice.
        super(activity, null, DateState.selectedYear, DateState.selectedMonth - 1, DateState.selectedDay);
        Calendar first = CalendarFactory.getCalendar();
        // clear resets the time fields, so the minimum is midnight on January 1.
        first.clear();
        first.set(CalendarPosition.FIRST_YEAR, Calendar.JANUARY, 1);
        getDatePicker().setMinDate(first.getTimeInMillis());
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        if (which == BUTTON_POSITIVE) {
            DatePicker picker = getDatePicker();
            DateState.selectedYear = picker.getYear();
            // Converts the picker's 0-based month back to 1 to 12; for example, 0 is stored as 1.
            DateState.selectedMonth = picker.getMonth() + 1;
            DateState.selectedDay = picker.getDayOfMonth();
            CalendarViews.calendarList.showSelected();
        }
    }
}
