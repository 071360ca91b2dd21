/*
 * Holds a calendar date and time in public fields, together with a UTC offset in seconds and a
 * flag that marks the value as UTC. Date arithmetic, timestamp conversion, parsing, weekday and
 * lunar conversion are native methods that read and write these fields directly. The Java side
 * adds formatting, copying, factory helpers and a bridge to Calendar. The static initializer loads
 * the native library when the class is first initialized, which binds the native methods before
 * any of them can run.
 */
package me.iweek.DDate;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DDate implements Serializable {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    /**
     * Offset east of UTC in seconds. For example, a +8h zone stores 28800.
     */
    public int timeZone;
    public boolean isUTC;
    static {
        System.loadLibrary("me_iweek_lib");
    }
    public native void UTCTolocaldate(DDate ddate);
    public native DLunarDate toLunarDate();
    public native long dateToLong();
    public native long dateToTimestamp();
    public native long dateInterval(DDate ddate);
    public native boolean dateCompare(DDate ddate);
    public native void dateDayCompute(long days);
    public native void dateSecondCompute(long seconds);
    public native int dateToWeek(int firstDay);
    public native int dateWeekday();
    public native void timestampToDate(long time);
    public static native DDate longToDate(long time);
    public static native DDate dateParserAtom(String date_string);
    public native int DayOfSolarYear();
    public static native int dateDaysCountOfMonth(int year,int month);
    public static native DDate now();
    /**
     * Starts from 1900-01-01 00:00:00 in the device's zone, so a bare instance is never left with
     * zero fields.
     */
    public DDate() {
        reset();
    }
    public String toString(){
        return formatIso8601();
    }
    /**
     * In 12-hour mode the hour picks a period-of-day prefix. For example, hour 15 gives the
     * afternoon prefix with 15-12=03, and hour 20 gives the evening prefix with 08. Hours 0 and 24
     * are both shown as midnight 12, and any hour outside 0 to 24 falls through unpadded.
     */
    public String formatTime(Context ctx){
        String mi = minute<10?"0"+minute:""+minute;
        if (DateFormat.is24HourFormat(ctx)){
            return String.format("%s:%s",String.format("%02d",hour),mi);
        }
        if(hour==0||hour==24){
            return String.format("%s:%s","半夜12",mi);
        }
        if(hour>0&&hour<6){
            return String.format("%s:%s",String.format("凌晨%02d",hour),mi);
        }
        if(hour>=6&&hour<12){
            return String.format("%s:%s",String.format("上午%02d",hour),mi);
        }
        if(hour==12){
            return String.format("%s:%s","中午12",mi);
        }
        if(hour>12&&hour<18){
            return String.format("%s:%s",String.format("下午%02d",hour-12),mi);
        }
        if(hour==18){
            return String.format("%s:%s","傍晚6",mi);
        }
        if(hour>18&&hour<24){
            return String.format("%s:%s",String.format("晚上%02d",hour-12),mi);
        }
        return String.format("%s:%s",""+hour,mi);
    }
    public String formatIso8601(){
        //2005-11-27T13:22:36+08:05
        int absZone = Math.abs(timeZone);
        // The sign and offset come from timeZone unless isUTC is set, which forces +00:00. For
        // example, -19800 gives 19800/3600=5 and 19800%3600/60=30, so "-05:30". Leftover seconds
        // of the offset are dropped.
        return String.format("%04d-%02d-%02dT%02d:%02d:%02d%s%02d:%02d",
                year,month,day,hour,minute,second,timeZone<0&&!isUTC?"-":"+",
                isUTC?0:absZone/3600,!isUTC?absZone%3600/60:0);
    }
    public void reset(){
        year=1900;
        month=1;
        day=1;
        hour=0;
        minute=0;
        second=0;
        // getRawOffset excludes daylight saving, so during DST this is the standard offset.
        timeZone = Calendar.getInstance().getTimeZone().getRawOffset()/1000;
        isUTC = false;
    }
    public DDate copy(){
        DDate temp = new DDate();
        temp.copyFrom(this);
        return temp;
    }
    public void copyFrom(DDate ddate) {
        year = ddate.year;
        month = ddate.month;
        day = ddate.day;
        hour = ddate.hour;
        minute = ddate.minute;
        second = ddate.second;
        timeZone = ddate.timeZone;
        isUTC = ddate.isUTC;
    }
    public void setDateTime(int year,int month,int day,int hour,int minute,int second) {
        this.year =year;
        this.month=month;
        this.day=day;
        this.hour=hour;
        this.minute=minute;
        this.second=second;
    }
    @Override
    public boolean equals(Object o) {
        // Two DDate values are equal when the native interval between them is zero, not when their
        // fields match. Any other type falls back to identity.
        if(o instanceof DDate){
            DDate t = (DDate)o;
            return dateInterval(t)==0;
        }
        return super.equals(o);
    }
    @Override
    public int hashCode() {
        return Long.hashCode(dateToTimestamp());
    }

    public DDate toLocal(){
        DDate ddate = new DDate();
        UTCTolocaldate(ddate);
        return ddate;
    }

    /**
     * Only the date and time fields are set, so timeZone stays the device offset from reset and
     * isUTC stays false.
     */
    public static DDate create(int year,int month,int day,int hour,int minute,int second){
        DDate n = new DDate();
        n.setDateTime(year,month,day,hour,minute,second);
        return n;
    }
    public static DDate fromTimestamp(long timestamp){
        DDate n  = new DDate();
        n.timestampToDate(timestamp);
        return n;
    }
    public Calendar toCalendar(){
        Calendar c = Calendar.getInstance();
        // dateToTimestamp is in seconds, while Calendar expects milliseconds.
        c.setTimeInMillis(this.dateToTimestamp()*1000);
        return c;
    }
    public String format(String fmt){
        return (String)android.text.format.DateFormat.format(fmt, toCalendar());
    }
    public static String weekdayName(int weekday,boolean isAbbrevia){
        SimpleDateFormat smpFormat = new SimpleDateFormat(isAbbrevia?"EEE":"EEEE");

        Calendar calendar = Calendar.getInstance();
        // The month argument 07 is zero-based, which is August. Offsetting the day by weekday
        // therefore maps 0 to Sunday through 6 to Saturday. Only the date part of the result is
        // formatted.
        calendar.set(2013, 07, weekday + 4);  //2013-08-04是星期天
        Date d= calendar.getTime();
        return smpFormat.format(d);
    }
    public String getWeekdayName(boolean isAbbrevia){
        return weekdayName(dateWeekday(),isAbbrevia);
    }
    public int daysInMonth(){
        return dateDaysCountOfMonth(year,month);
    }
    public static DDate today(){
        // Keeps now's date and zone, and only clears the time of day.
        DDate ddate = DDate.now();
        ddate.second = 0;
        ddate.minute = 0;
        ddate.hour = 0;
        return ddate;
    }
    public DDate toDayStart(){
        DDate ddate = this.copy();
        ddate.second = 0;
        ddate.minute = 0;
        ddate.hour = 0;
        return ddate;
    }
    public String toLunarString(){
        DLunarDate ld = this.toLunarDate();
        // On the first day of a lunar month the month name is shown instead of the day name.
        return ld.day==1?ld.monthString():ld.dayString();
    }
}
