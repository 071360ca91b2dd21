/*
 * Produces calendar and almanac labels for a Gregorian date: solar terms, zodiac animal, lunar
 * festivals, stem-branch pillars, the fu and jiu counting periods, Easter, and fixed or
 * weekday-based festivals. Solar terms and stem-branch values come from native methods in the
 * loaded library. Lunar conversion goes through DDate and DLunarDate. Most names are read from
 * string-array resources through a Context, while the festival tables return literal strings.
 * Every method is static and no fields are kept, so calls need no order beyond class
 * initialization.
 */
package me.iweek.DDate;

import android.content.Context;

import java.io.Serializable;

import me.iweek.lib.StringArrays;

public class DDateAlmanac implements Serializable     //传统日历对象（黄历）
{
	static {
		// Runs when the class is initialized, so the library is loaded before any native method
		// here can be called.
		System.loadLibrary("me_iweek_lib");
	}

	private static String [] loadStrings(Context c,int resId)
	{
		// The array is re-read from resources on every call with no caching, so each name lookup
		// below pays this cost.
		return c.getResources().getStringArray(resId);
	}

	public static native DDate get_solar_term(int year,int term);        //得到节气时间
	public static native int has_solar_term(int year,int month,int day);      //has_solar_term没有返回-1,有返回具体term数

	public static String getSolarTermName(Context c,int year, int month, int day)     //得到公历某天节气的名称
	{
		int n = has_solar_term(year,month,day);
		// The array is loaded even when n is -1 and null is returned.
		final String[] str_value_array = loadStrings(c,StringArrays.solarTerm);

		return n==-1? null: str_value_array[n];
	}

    public static native int [] sizhumingli(DDate n);

	public static String getAnimalYearName(Context c,int year)      //得到公历年的生肖名称
	{
		String [] str_value_array = loadStrings(c,StringArrays.animalYear);

		int n = animalYearIndex(year);

		return n==-1? null: str_value_array[n];
	}

    public static int animalYearIndex(int year)
    {
        int n=-1;

        // The chain amounts to n = (r + 11) % 12 for remainder r, e.g. 2024 gives r = 2021 % 12 =
        // 5, so n = 4. For years below 3 the Java remainder is negative, no branch matches, -1 is
        // returned and getAnimalYearName yields null.
        if ((year-3)%12==0) n=11;
        else if((year-3)%12==1) n=0;
        else if((year-3)%12==2) n=1;
        else if((year-3)%12==3) n=2;
        else if((year-3)%12==4) n=3;
        else if((year-3)%12==5) n=4;
        else if((year-3)%12==6) n=5;
        else if((year-3)%12==7) n=6;
        else if((year-3)%12==8) n=7;
        else if((year-3)%12==9) n=8;
        else if((year-3)%12==10) n=9;
        else if((year-3)%12==11) n=10;

        return n;
    }

	// 返回农历节日在 lunarFestival 数组中的下标，没有返回 -1
	private static int lunarFestivalIndex(int year, int lunarMonth, int lunarDay,int leapLunarMonth)
	{
		int n=-1;

		// Indices follow the lunarFestival array, not the order of the checks; 7/15 maps to 10
		// after 7/22. The last branch matches day 12 only when the day equals that month's length.
		// It passes month 12 when leapLunarMonth is 20 and otherwise 13, the raw index used after
		// a leap month in getLunarFestival.
		if (lunarMonth == 1&& lunarDay== 1)
			n=0;
		else if (lunarMonth == 1 && lunarDay == 15)
			n=1;
		else if (lunarMonth == 2&& lunarDay== 2)
			n=2;
		else if (lunarMonth == 5&& lunarDay== 5)
			n=3;
		else if (lunarMonth == 7&& lunarDay== 7)
			n=4;
		else if (lunarMonth == 7&& lunarDay== 22)
			n=5;
		else if (lunarMonth == 8&& lunarDay== 15)
			n=6;
		else if (lunarMonth == 9&& lunarDay== 9)
			n=7;
		else if (lunarMonth == 12&& lunarDay== 8)
			n=8;
		else if (lunarMonth == 12&& lunarDay== 23)
			n=9;
		else if (lunarMonth == 7&& lunarDay== 15)
			n=10;
		else if (lunarMonth == 12 && lunarDay == DLunarDate.lunarMonthDaysCount(year,(leapLunarMonth==20?lunarMonth:lunarMonth+1)))
			n=11;

		return n;
	}

	public static String getLunarFestival(Context c,int year, int month, int day)    //得到公历某天农历节日名称
	{
		DLunarDate ldate = DDate.create(year,month,day,0,0,0).toLunarDate();       //构造公历
		int leapLunarMonth = DLunarDate.lunarYearLeapMonth(ldate.year);         //得到闰月月份
		// The raw month index counts a leap month as an extra month. Example: with leap 6, raw 7
		// is the leap copy and raw 8 becomes ordinary month 7.
		int m = (ldate.month > leapLunarMonth ? ldate.month - 1 : ldate.month); //普通月份

		int n = lunarFestivalIndex(ldate.year, m, ldate.day,leapLunarMonth);

		// Days in the leap copy are dropped even when m and day would match a festival.
		if (ldate.month==leapLunarMonth+1)  //不包括闰月的农历节日
			n=-1;

		final String[] str_value_array = loadStrings(c,StringArrays.lunarFestival);

		return n == -1 ? null : str_value_array[n];
	}

	public static String getEasterName(Context c,int year, int month, int day)       //得到西方复活节及周五
	{
		String str_value=null;
		// This copy is shifted two days back for the Friday test. The Sunday test below calls
		// getEasterSunday again to get unshifted values.
		DDate n = getEasterSunday(year);
		//复活节前最后一个周五从复活节减去两天得到
		n.dateDayCompute(-2);

		if(month==getEasterSunday(year).month&&day==getEasterSunday(year).day)
			str_value=loadStrings(c,StringArrays.easterDay)[0];
		else if(month==n.month&&day==n.day)      //复活节日前最后一个星期五
			str_value=loadStrings(c,StringArrays.easterDay)[1];//周五

		return  str_value;
	}

	public static DDate getEasterSunday(int year)    //计算复活节日期
	{
		// now() only supplies an object: year and time are overwritten here, and month and day are
		// always set below.
		DDate n= DDate.now();
		n.year=year;
		n.second = 0;
		n.minute = 0;
		n.hour = 0;
		int a = 0, b = 0, c = 0, e = 0;
		int d=0;
		int f = 0;

		// Example 2024: a=10, b=0, c=1, d=(190+24)%30=4, e=(0+4+24+5)%7=5, f=9. Since f<10 this
		// gives March 31.
		a = year % 19;
		b = year % 4;
		c = year % 7;
		d = (a * 19 + 24) % 30;
		e = (b * 2 + c * 4 + d * 6 + 5) % 7;
		f = d + e;
		/*处理例外情况 */
		if (f < 10) {
			n.month= 3;
			n.day=f+22;
		}
		else {
			n.month=4;

			// Two exceptions pull late April dates back. f-9 = 26 becomes April 19, and f-9 = 25
			// with d = 28, e = 6 and a > 10 becomes April 18.
			if ((f - 9) == 26)
				n.day=19;
			else if (((f - 9) == 25) && (d == 28) && (e == 6) && (a > 10))
				n.day=18;
			else
				n.day=f - 9;
		}
		return n;
	}

	//特殊纪念日

	public static String getParentDay(int year, int month,int day)      //母亲节
	{
		String str_value=null;
		DDate n= DDate.create(year,month,day,0,0,0);
		// A Sunday falling on days 8–14 of May is the second Sunday. dateWeekday() value 7 is
		// treated as Sunday.
		if(year>=1913&&month==5)
			if(day>=8&&day <= 14)
				if(n.dateWeekday()==7) //星期天
					str_value="母亲节";
		// Has no year threshold. A Sunday on June 15–21 is the third Sunday, and it cannot clash
		// with the May branch.
		if(month==6&&day>=15&&day<=21)      //父亲节
			if(n.dateWeekday()==7) //星期天
				str_value="父亲节";
		return  str_value;
	}

	public static String getDisabledDay(int year, int month,int day)  //全国助残日 5月的第三个星期日
	{
		String str_value=null;
		DDate n= DDate.create(year,month,day,0,0,0);
		if(year>=1991&&month==5)
			if(day>=15&&day <= 21)
				if(n.dateWeekday()==7)
					str_value="助残日";
		return  str_value;
	}

	public static String getThanksgiving(int year, int month,int day)  //感恩节 11月的第四个星期四
	{
		String str_value=null;
		DDate n= DDate.create(year,month,day,0,0,0);
		// A Thursday falling on days 22–28 is the fourth Thursday.
		if(year>=1941&&month==11)
			if(day>=22&&day <= 28)
				if(n.dateWeekday()==4)
					str_value="感恩节";
		return  str_value;
	}

    public static String getYearGanZhi(Context c,DDate n)  //年干支
    {
        // The native result is indexed by FourPillarIndex ordinals. The % 10 and % 12 keep indices
        // inside the stem and branch arrays.
        int n_i[] = sizhumingli(n);
        int yearTianGan = n_i[FourPillarIndex.yearTianGan.ordinal()];
        int yearDizhi = n_i[FourPillarIndex.yearDizhi.ordinal()];
        final String[] str_value_dz = loadStrings(c,StringArrays.dzs);
        final String[] str_value_tg = loadStrings(c,StringArrays.tgs);

        // Stem name comes first, then branch, inside the year format. The month and day variants
        // below differ only in pillar and suffix. Each call repeats the native call and both
        // resource loads.
        return String.format("%1$s年",str_value_tg[yearTianGan%10]+str_value_dz[yearDizhi%12]);
    }

    public static String getMonthGanZhi(Context c,DDate n)  //月干支
    {
        int n_i[] = sizhumingli(n);
        int monthTianGan = n_i[FourPillarIndex.monthTianGan.ordinal()];
        int monthDizhi = n_i[FourPillarIndex.monthDizhi.ordinal()];
        final String[] str_value_dz = loadStrings(c,StringArrays.dzs);
        final String[] str_value_tg = loadStrings(c,StringArrays.tgs);

        return String.format("%1$s月",str_value_tg[monthTianGan%10]+str_value_dz[monthDizhi%12]);
    }

    public static String getDayGanZhi(Context c,DDate n)  //日干支
    {
        int n_i[] = sizhumingli(n);
        int dayTianGan = n_i[FourPillarIndex.dayTianGan.ordinal()];
        int dayDizhi = n_i[FourPillarIndex.dayDizhi.ordinal()];
        final String[] str_value_dz = loadStrings(c,StringArrays.dzs);
        final String[] str_value_tg = loadStrings(c,StringArrays.tgs);

        return String.format("%1$s日",str_value_tg[dayTianGan%10]+str_value_dz[dayDizhi%12]);
    }

    //数伏（初伏，中伏，末伏，根据公式算出，遵循公式）
    public static String getShuFuName(Context c,int year,int month,int day)
    {
        final String[] shufuCount = loadStrings(c,StringArrays.shufuCount);
        final String[] shufuMol=loadStrings(c,StringArrays.shufuMol);//得到数字

        int n;
        DDate n_date = DDate.create(year,month,day,0,0,0);
        n_date.isUTC=true;
        // Each call gets a fresh date from get_solar_term, because moveToFuDay shifts and returns
        // the object it is given.
        DDate st_11 = moveToFuDay(get_solar_term(year,11),2);//   得到夏至第三个庚日
        DDate st_14 = moveToFuDay(get_solar_term(year,14),0);//   得到立秋第一个庚日

        // Both ends fall on days with the same stem, so the gap in whole days is a multiple of 10,
        // here 20 or 30.
        int diff_count=(int) (st_11.dateInterval(st_14)/(24*3600));//计算初伏，末伏相隔天数

        // Intervals are made whole days by dividing by 24*3600. n counts from the first fu day and
        // n_14 from the later one.
        n=(int) (st_11.dateInterval(n_date)/(24*3600));
        int n_14=(int) (st_14.dateInterval(n_date)/(24*3600));

        String str_value ;
        // Within the first span, days 0–9 use count index 0 and days 10–19 use index 1. With a
        // 30-day span, days 20–29 stay at index 1 but take the numeral from offset 10. Example:
        // n=23 uses shufuCount[1] and shufuMol[13].
        if(n>-1&&n<diff_count){
            if(diff_count==30&& (n>19)&&n<30)
                str_value=shufuCount[n/10-1]+shufuMol[n%10+10];
            else
                str_value=shufuCount[n/10]+shufuMol[n%10];

        }
        else if((n>=diff_count)&&(n_14>-1&&n_14<10)){
            // Dates past the first span and within 10 days of st_14 use count index 2. Everything
            // else gives "".
            str_value=shufuCount[n_14/10+2]+shufuMol[n_14%10];
        }
        else
            str_value="";
        return str_value;
    }

    /**
     * Moves n forward to a day whose stem index mod 10 is 6. fuDayPos adds 10 days per step, and
     * any other fuDayPos value leaves c at 0.
     */
    private static DDate moveToFuDay(DDate n,int fuDayPos) //fuDayPos  第三个庚日 -> 2
    {
        int n_i[] = sizhumingli(n);
        int tgIndex = n_i[FourPillarIndex.dayTianGan.ordinal()];
        tgIndex=tgIndex%10;
        int c = 0;
        // For stems above 6 the gap wraps: stem 8 needs 10-8+6 = 8 days. For stems up to 6 it is
        // 6-stem, so a start day already at 6 counts as the first match. Stem 3 with fuDayPos 2
        // gives 3+20 = 23.
        if(tgIndex>6){
            switch (fuDayPos){
                case 0:
                    c = 10-tgIndex+6;
                    break;
                case 1:
                    c = 10+10-tgIndex+6;
                    break;
                case 2:
                    c = 10+10+10-tgIndex+6;
                    break;
            }
        }else{
            switch (fuDayPos){
                case 0:
                    c = 6-tgIndex;
                    break;
                case 1:
                    c = 6-tgIndex+10;
                    break;
                case 2:
                    c = 6-tgIndex+10+10;
                    break;
            }
        }
        // The argument itself is shifted and returned.
        n.dateDayCompute(c);

        return n;
    }

    //数九
    public static String getShuJiuName(Context c,int year,int month,int day)
    {
        final String[] shuJiuCount = loadStrings(c,StringArrays.shujiuCount);
        final String[] shuJiuMol=loadStrings(c,StringArrays.shujiuMol);//得到数字

        int n;
        String str_value ="";
        DDate n_date = DDate.create(year,month,day,0,0,0);
        n_date.isUTC=true;

        // 12月以外从上一年的冬至开始算
        if(month!=12) year=year-1;
        // year is changed only after n_date is built, so the target keeps its own year while the
        // start comes from the previous December's term 23.
        DDate st_23 = get_solar_term(year,23);
        n=(int)(st_23.dateInterval(n_date)/(24*3600));

        // Day 0–80 of the count falls into nine blocks of nine. Example: n=40 gives shuJiuCount[4]
        // with shuJiuMol[4]. December days before the term give negative n and "".
        if(n>-1&&n<81){
            str_value=shuJiuCount[n/9]+shuJiuMol[n%9];
        }else
            str_value="";

        return  str_value;
    }

    // 节日日期
    public static String getFixedFestival(int year, int month, int day){
        String str_value = null;

        // First match wins, and dates before a branch's year threshold fall through and give null.
        // No two branches share a month and day, so order does not change results.
        if (month == 1 && day == 1)
            str_value = "\u5143\u65e6";
        else if (month == 3 && day == 8)
            str_value = "\u5987\u5973\u8282";
        else if (year>=1979 &&month == 3 && day == 12)
            str_value = "\u690d\u6811\u8282";
        else if (year>=2002 &&month == 3 && day == 21)      // 世界睡眠日
            str_value = "\u7761\u7720\u65e5";
        else if (year>=1889&&month == 5 && day == 1)
            str_value = "\u52b3\u52a8\u8282";
        else if (year>=1919 &&month == 5 && day == 4)
            str_value = "\u9752\u5e74\u8282";
        else if (year>=1925&&month == 5 && day == 30)                      //五卅运动日
            str_value = "\u4e94\u5345\u8fd0\u52a8\u65e5";
        else if (year>=1996&&month == 6 && day == 6)
            str_value = "\u7231\u773c\u65e5";
        else if (year>=1997&&month == 7 && day == 1)
            str_value = "\u9999\u6e2f\u56de\u5f52";
        else if (year>=1937&&month == 7 && day == 7)
            str_value = "\u4e03\u4e03\u4e8b\u53d8";
        else if (year>=1933&&month == 8 && day == 1)
            str_value = "\u5efa\u519b\u8282";
        else if (year>=1985&&month == 9 && day == 10)
            str_value = "\u6559\u5e08\u8282";
        else if (year>=2010&&month == 9 && day == 12)               //示爱节
            str_value = "\u793a\u7231\u8282";
        else if (month == 9 && day == 18)
            str_value = "9\u00b718\u4e8b\u53d8";
        else if (month == 9 && day == 20)                           // 爱牙日
            str_value = "\u7231\u7259\u65e5";
        else if (year>=1950&&month == 10 && day == 1)
            str_value = "\u56fd\u5e86\u8282";
        else if (year>=2014&&month == 10 && day == 17)                //扶贫日
            str_value = "\u6276\u8d2b\u65e5";
        else if (year>=2000&&month == 11 && day == 8)
            str_value = "\u8bb0\u8005\u8282";
        else if (year>=2000&&month == 11 && day == 11)
            str_value = "\u5149\u68cd\u8282";
        else if (year>=1937&&month == 12 && day == 13)
            str_value = "\u5357\u4eac\u5927\u5c60\u6740";
        else if (year>=1999&&month == 12 && day == 20)
            str_value = "\u6fb3\u95e8\u56de\u5f52";

        return  str_value;

    }

      //国际节日
  public static String getWesternFestival(int year, int month, int day){
        String str_value = null;
        // Returns null when no month/day pair matches. Only one entry has a year threshold.
        if (month == 2 && day == 14)
            str_value = "\u60c5\u4eba\u8282";
        else if(year>=1980&&month == 3 && day == 14)
            str_value = "\u767d\u8272\u60c5\u4eba\u8282";
        else if (month == 4 && day == 1)
            str_value = "\u611a\u4eba\u8282";
        else if (month == 10 && day == 31)
            str_value = "\u4e07\u5723\u591c";
        else if (month == 11 && day == 1)
            str_value = "\u4e07\u5723\u8282";
        else if (month == 12 && day == 24)
            str_value = "\u5e73\u5b89\u591c";
        else if (month == 12 && day == 25)
            str_value = "\u5723\u8bde\u8282";

        return  str_value;

    }

    //其他纪念日
    public static String getCommemorativeDay(int year, int month,int day){
        String str_value = null;
        // Same pattern as the fixed table: a month/day match plus an optional minimum year,
        // otherwise null.
        if(month==1&&day==26)
            str_value="\u6d77\u5173\u65e5";
        else if(month==1&&day==27)
            str_value="\u9ebb\u98ce\u8282";
        else if(year>=1997&&month==2&&day==2)
            str_value="\u6e7f\u5730\u65e5";
        else if(year>=2000&&month==3&&day==3)
            str_value="\u7231\u8033\u65e5";
        else if(year>=1983&&month==3&&day==15)
            str_value="3.15";
        else if(month==3&&day==20)
            str_value="\u65e0\u8089\u65e5";
        else if(year>=1993&&month==3&&day==22)
            str_value="\u4e16\u754c\u6c34\u65e5";
        else if(year>=1961&&month==3&&day==23)
            str_value="\u6c14\u8c61\u65e5";
        else if(month==4&&day==2)
            str_value="\u56fe\u4e66\u65e5";
        else if(year>=1950&&month==4&&day==7)
            str_value="\u536b\u751f\u65e5";
        else if(month==4&&day==11)
            str_value="\u5e15\u91d1\u68ee\u75c5\u65e5";
        else if(year>=1970&&month==4&&day==22)
            str_value="\u5730\u7403\u65e5";
        else if(year>=1995&&month==4&&day==23)
            str_value="\u8bfb\u4e66\u65e5";
        else if(year>=2001&&month==4&&day==26)
            str_value="\u77e5\u8bc6\u4ea7\u6743\u65e5";
        else if(year>=1948&&month==5&&day==8)
            str_value="\u7ea2\u5341\u5b57\u65e5";
        else if(year>=1912&&month==5&&day==12)
            str_value="\u62a4\u58eb\u8282";
        else if(year>=1993&&month==5&&day==15)
            str_value="\u5bb6\u5ead\u65e5";
        else if(year>=1977&&month==5&&day==18)
            str_value="\u535a\u7269\u9986\u65e5";
        else if(year>=1989&&month==5&&day==31)
            str_value="\u65e0\u70df\u65e5";
        else if(year>=1950&&month==6&&day==1)
            str_value="\u513f\u7ae5\u8282";
        else if(year>=1973&&month==6&&day==5)
            str_value="\u73af\u5883\u65e5";
        else if(year>=2001&&month==6&&day==20)
            str_value="\u96be\u6c11\u65e5";
        else if(year>=1988&&month==6&&day==26)
            str_value="\u7981\u6bd2\u65e5";
        else if(year>=1991&&month==7&&day==6)
            str_value="\u63a5\u543b\u65e5";
        else if(year>=1987&&month==7&&day==11)
            str_value="\u4eba\u53e3\u65e5";
        else if(year>=1945&&month==8&&day==15)
            str_value="\u65e5\u672c\u6295\u964d";
        else if(year>=1945&&month==9&&day==3)
            str_value="\u6297\u65e5\u80dc\u5229";
        else if(year>=1966&&month==9&&day==8)
            str_value="\u626b\u76f2\u65e5";
        else if(year>=2002&&month==9&&day==21)
            str_value="\u548c\u5e73\u65e5";
        else if(year>=2000&&month==9&&day==22)
            str_value="\u65e0\u8f66\u65e5";
        else if(month==9&&day==27)
            str_value="\u65c5\u6e38\u65e5";
        else if(month==9&&day==28)
            str_value="\u5b54\u5b50\u8bde\u8fb0";
        else if(month==10&&day==9)
            str_value="\u90ae\u653f\u65e5";
        else if(year>=1981&&month==10&&day==16)
            str_value="\u7cae\u98df\u65e5";
        else if(year>=1991&&month==11&&day==14)
            str_value="\u7cd6\u5c3f\u75c5\u65e5";
        else if(year>=1942&&month==11&&day==17)
            str_value="\u5927\u5b66\u751f\u8282";
        else if(year>=1973&&month==11&&day==21)
            str_value="\u95ee\u5019\u65e5";
        else if(year>=1988&&month==12&&day==1)
            str_value="\u827e\u6ecb\u75c5\u65e5";
        else if(year>=1992&&month==12&&day==3)
            str_value="\u6b8b\u75be\u4eba\u65e5";
        else if(year>=1950&&month==12&&day==10)
            str_value="\u4eba\u6743\u65e5";

        return  str_value;
    }

    //聋人日
    public static String getDeafDay(int year, int month,int day){
        String str_value=null;
        // A Sunday on September 22–28 is the fourth Sunday of that month.
        if (DDate.create(year,month,day,0,0,0).dateWeekday() == 7)
            if(month==9&&day>=22&&day<=28)
                str_value="\u804b\u4eba\u65e5";
        return str_value;
    }

    //佛陀生日
    public static String getBuddhaBirthday(int year, int month,int day){
        String str_value=null;
        DLunarDate n=DDate.create(year, month, day, 0, 0, 0).toLunarDate();
        int leap=DLunarDate.lunarYearLeapMonth(n.year);
        // Normalizes the month as in getLunarFestival, requires ordinary month 4 and day 8, and
        // excludes the leap copy of that month.
        if((n.month>leap?n.month-1:n.month)==4&&n.month!=leap+1&&n.day==8)
            str_value = "\u4f5b\u8bde";
        return str_value;
    }
}
