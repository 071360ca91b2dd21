package me.iweek.date;

/** Rows of the month list: one a month, from January of FIRST_YEAR to December of LAST_YEAR. */
public final class CalendarPosition {
    public static final int FIRST_YEAR = 1901;
    public static final int LAST_YEAR = 2100;
    public static final int COUNT = (LAST_YEAR - FIRST_YEAR + 1) * 12;

    private CalendarPosition() {
    }

    public static int indexOf(int year, int month) {
        return (year - FIRST_YEAR) * 12 + month - 1;
    }

    public static int yearOf(int index) {
        return FIRST_YEAR + index / 12;
    }

    public static int monthOf(int index) {
        return index % 12 + 1;
    }
}
