package me.iweek.DDate;

/** Positions in the array from DDateAlmanac.sizhumingli: stem then branch of year, month, day, hour. */
public enum FourPillarIndex {
    yearTianGan, yearDizhi, monthTianGan, monthDizhi, dayTianGan, dayDizhi, hourTianGan, hourDizhi
}
