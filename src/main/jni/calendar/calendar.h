/* The calendar engine shared by libme_iweek_lib and libDDate. Days are counted from 1970-01-01. */
#ifndef CALENDAR_H
#define CALENDAR_H

long cal_days_from_civil(int year, int month, int day);
void cal_civil_from_days(long days, int *year, int *month, int *day);
int cal_weekday(long days);
int cal_days_in_month(int year, int month);
int cal_lunar_leap_month(int year);
int cal_lunar_month_days(int year, int month);
int cal_solar_to_lunar(int year, int month, int day, int *lunarYear, int *lunarMonth, int *lunarDay);
int cal_lunar_to_solar(int lunarYear, int lunarMonth, int lunarDay, int *year, int *month, int *day);
double cal_solar_term(int year, int term);
int cal_has_solar_term(int year, int month, int day);
void cal_four_pillars(int year, int month, int day, int hour, int minute, int pillars[8]);

#endif
