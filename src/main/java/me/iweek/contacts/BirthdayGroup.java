package me.iweek.contacts;

import me.iweek.DDate.DDate;
import me.iweek.model.RemindEntryList;

/** The birthdays of one month (the month of {@code date}). */
class BirthdayGroup {
    final DDate date;
    final RemindEntryList entries = new RemindEntryList();

    BirthdayGroup(BirthdayActivity activity, DDate date) {
        this.date = date;
    }
}
