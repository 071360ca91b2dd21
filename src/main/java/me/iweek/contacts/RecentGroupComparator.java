package me.iweek.contacts;

import java.util.Comparator;

import me.iweek.DDate.DDate;

/** The next birthday first: today's, then the days after it through the year, then those before it. */
class RecentGroupComparator implements Comparator<RecentBirthdayGroup> {
    private final int today;

    RecentGroupComparator(BirthdayMainActivity activity) {
        DDate date = DDate.today();
        today = date.month * 100 + date.day;
    }

    @Override
    public int compare(RecentBirthdayGroup a, RecentBirthdayGroup b) {
        return dayKey(a.date) - dayKey(b.date);
    }

    private int dayKey(DDate date) {
        int key = date.month * 100 + date.day;
        return key < today ? key + 1300 : key;
    }
}
