package me.iweek.contacts;

import me.iweek.DDate.DDate;
import me.iweek.model.RemindEntryList;

/** The birthdays that fall on one day of the year (month and day of {@code date}). */
class RecentBirthdayGroup {
    final DDate date;
    final RemindEntryList entries = new RemindEntryList();

    RecentBirthdayGroup(BirthdayMainActivity activity, DDate date) {
        this.date = date;
    }
}
