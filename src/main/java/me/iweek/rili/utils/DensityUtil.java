package me.iweek.rili.utils;

import android.content.Context;

import me.iweek.rili.util.Utils;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dipToPx(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }
}
