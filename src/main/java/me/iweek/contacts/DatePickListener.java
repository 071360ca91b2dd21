/*
 * A click inflates a DatePicker and seeds it with the editing entry's date. It then shows the
 * picker in a confirm dialog.
 */
package me.iweek.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import me.iweek.DDate.DDate;
import me.iweek.wannianli.R;
import me.iweek.widget.Dialogs;

/** Picks the entry's date in a dialog and shows it. */
class DatePickListener implements View.OnClickListener {
    private final BirthdayRemindActivity activity;
    private final LayoutInflater inflater;

    DatePickListener(BirthdayRemindActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public void onClick(View v) {
        final DatePicker picker = (DatePicker) inflater.inflate(R.layout.birthday_date_picker, null);
        final DDate date = activity.editingEntry.getDate();
        // DatePicker months run from 0 while DDate months run from 1; for example, March (3) is
        // passed as 2.
        picker.updateDate(date.year, date.month - 1, date.day);
        // On confirm, the picked values are written into the same DDate that getDate returned.
        // That date is handed back through setDate, and dateView shows it in the yyyy年MM月dd日
        // format.
        Dialogs.showCustom(activity, "选择日期", picker, "确定", (dialog, which) -> {
            date.year = picker.getYear();
            date.month = picker.getMonth() + 1;
            date.day = picker.getDayOfMonth();
            activity.editingEntry.setDate(date);
            activity.dateView.setText(date.format("yyyy年MM月dd日"));
        }, true);
    }
}
