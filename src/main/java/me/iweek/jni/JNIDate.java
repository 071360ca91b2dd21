/*
 * Static bridge to the native DDate library, which is loaded on class initialization; it exposes
 * lunarToSolarDate and public static solarYear, solarMonth and solarDay fields.
 */
package me.iweek.jni;

/**
 * 
 * @Description:C代码电子万年历接口
 */
public final class JNIDate {

    private JNIDate() {
    }

    static {
	System.loadLibrary("DDate");
    }

    /**
     * 年,月,日
     */
    public static int solarYear, solarMonth, solarDay;

    /**
     * 阴阳转换日期
     */
    public native static void lunarToSolarDate(int year, int month, int day);

}
