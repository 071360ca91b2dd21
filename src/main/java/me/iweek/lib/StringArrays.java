/*
 * Gives the almanac string-array resource ids as static fields, so callers reach them through this
 * class rather than through R. The fields are not final and can be reassigned.
 */
package me.iweek.lib;

import me.iweek.wannianli.R;

/** The string arrays that DDateAlmanac loads (res/values/almanac.xml). */
public class StringArrays {
    public static int solarTerm = R.array.solarTerm;
    public static int animalYear = R.array.animalYear;
    public static int lunarFestival = R.array.lunarFestival;
    public static int easterDay = R.array.easterDay;
    public static int dzs = R.array.dzs;
    public static int tgs = R.array.tgs;
    public static int shufuCount = R.array.shufuCount;
    public static int shufuMol = R.array.shufuMol;
    public static int shujiuCount = R.array.shujiuCount;
    public static int shujiuMol = R.array.shujiuMol;
}
