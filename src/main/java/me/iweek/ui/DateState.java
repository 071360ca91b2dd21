package me.iweek.ui;

/** Today and the date the main screen shows; months are 1..12. */
public final class DateState {
    public static int currentYear;
    public static int currentMonth;
    public static int currentDay;
    public static int selectedYear;
    public static int selectedMonth;
    public static int selectedDay;
    /** Pixels between the top of the month list and the selected month's row. */
    public static int topPadding;

    private DateState() {
    }
}
