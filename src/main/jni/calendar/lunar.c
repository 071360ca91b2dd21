#include "calendar.h"

#define FIRST_YEAR 1900
#define LAST_YEAR 2100

/* Lunar years 1900..2100: bits 15..4 = months 1..12 have 30 days (else 29), bits 3..0 = the leap
 * month (0: none), bit 16 = the leap month has 30 days. Lunar 1900-01-01 is 1900-01-31. */
static const int lunar_info[] = {
    0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
    0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
    0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
    0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
    0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
    0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
    0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
    0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
    0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
    0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
    0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
    0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
    0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
    0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
    0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
    0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
    0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
    0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
    0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
    0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
    0x0d520
};

/* The leap month's ordinary number (it comes right after that month), or 20 when there is none. */
int cal_lunar_leap_month(int year)
{
    int leap = year < FIRST_YEAR || year > LAST_YEAR ? 0 : lunar_info[year - FIRST_YEAR] & 0xf;
    return leap ? leap : 20;
}

/* Months are numbered 1..L, L+1 = the leap month L, L+2..13; 0 days for a month that does not exist. */
int cal_lunar_month_days(int year, int month)
{
    int leap = cal_lunar_leap_month(year);
    if (year < FIRST_YEAR || year > LAST_YEAR || month < 1 || month > (leap == 20 ? 12 : 13))
        return 0;
    int info = lunar_info[year - FIRST_YEAR];
    if (month == leap + 1)
        return info & 0x10000 ? 30 : 29;
    return info & (0x10000 >> (month > leap ? month - 1 : month)) ? 30 : 29;
}

static int year_days(int year)
{
    int days = 0, month;
    for (month = 1; month <= 13; month++)
        days += cal_lunar_month_days(year, month);
    return days;
}

/* Returns 0 when the date is outside the table. */
int cal_solar_to_lunar(int year, int month, int day, int *lunarYear, int *lunarMonth, int *lunarDay)
{
    long offset = cal_days_from_civil(year, month, day) - cal_days_from_civil(FIRST_YEAR, 1, 31);
    int y, m;
    if (offset < 0)
        return 0;
    for (y = FIRST_YEAR; y <= LAST_YEAR && offset >= year_days(y); y++)
        offset -= year_days(y);
    if (y > LAST_YEAR)
        return 0;
    for (m = 1; offset >= cal_lunar_month_days(y, m); m++)
        offset -= cal_lunar_month_days(y, m);
    *lunarYear = y;
    *lunarMonth = m;
    *lunarDay = (int) offset + 1;
    return 1;
}

/* Returns 0 when the lunar date does not exist in the table. */
int cal_lunar_to_solar(int lunarYear, int lunarMonth, int lunarDay, int *year, int *month, int *day)
{
    long days = cal_days_from_civil(FIRST_YEAR, 1, 31) + lunarDay - 1;
    int y, m;
    if (lunarDay < 1 || lunarDay > cal_lunar_month_days(lunarYear, lunarMonth))
        return 0;
    for (y = FIRST_YEAR; y < lunarYear; y++)
        days += year_days(y);
    for (m = 1; m < lunarMonth; m++)
        days += cal_lunar_month_days(lunarYear, m);
    cal_civil_from_days(days, year, month, day);
    return 1;
}
