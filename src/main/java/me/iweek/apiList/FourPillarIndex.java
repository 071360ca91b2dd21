package me.iweek.apiList;

import android.content.Context;

import me.iweek.util.AppUtil;

/** The app's version code, read once at start. */
public final class FourPillarIndex {
    private static int versionCode;

    private FourPillarIndex() {
    }

    public static void init(Context context) {
        versionCode = AppUtil.getVersionCode(context);
    }

    public static int getVersionCode() {
        return versionCode;
    }
}
