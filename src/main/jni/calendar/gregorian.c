#include "calendar.h"

static long floor_div(long a, long b) { return (a - (a % b + b) % b) / b; }

/* Months outside 1..12 and days outside the month roll over into the neighbouring ones. */
long cal_days_from_civil(int year, int month, int day)
{
    long y = year + floor_div(month - 1, 12), m = month - 12 * floor_div(month - 1, 12);
    y -= m <= 2;
    long era = floor_div(y, 400), yoe = y - era * 400;
    long doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + day - 1;
    return era * 146097 + yoe * 365 + yoe / 4 - yoe / 100 + doy - 719468;
}

void cal_civil_from_days(long days, int *year, int *month, int *day)
{
    long z = days + 719468, era = floor_div(z, 146097), doe = z - era * 146097;
    long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
    long doy = doe - (365 * yoe + yoe / 4 - yoe / 100), mp = (5 * doy + 2) / 153;
    *day = doy - (153 * mp + 2) / 5 + 1;
    *month = mp < 10 ? mp + 3 : mp - 9;
    *year = yoe + era * 400 + (*month <= 2);
}

/* 1 = Monday .. 7 = Sunday; 1970-01-01 was a Thursday. */
int cal_weekday(long days) { return (int) ((days % 7 + 7 + 3) % 7) + 1; }

int cal_days_in_month(int year, int month)
{
    return (int) (cal_days_from_civil(year, month + 1, 1) - cal_days_from_civil(year, month, 1));
}
