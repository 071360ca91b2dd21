package me.iweek.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

/** Picks a date; its month is then shown in the month list. */
public class DateChooser extends DatePickerDialog {

    public DateChooser(Activity activity) {
        super(activity, null, DateState.selectedYear, DateState.selectedMonth - 1, DateState.selectedDay);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        if (which == BUTTON_POSITIVE) {
            DatePicker picker = getDatePicker();
            DateState.selectedYear = picker.getYear();
            DateState.selectedMonth = picker.getMonth() + 1;
            DateState.selectedDay = picker.getDayOfMonth();
            CalendarViews.calendarList.showSelected();
        }
    }
}
