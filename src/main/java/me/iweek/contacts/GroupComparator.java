/*
 * Orders groups by date.month ascending. Day and year are ignored, so groups in the same month
 * compare equal.
 */
package me.iweek.contacts;

import java.util.Comparator;

/** January first. */
class GroupComparator implements Comparator<BirthdayGroup> {

    GroupComparator(BirthdayActivity activity) {
    }

    @Override
    public int compare(BirthdayGroup a, BirthdayGroup b) {
        return a.date.month - b.date.month;
    }
}
